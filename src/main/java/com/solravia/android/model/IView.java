package com.solravia.android.model;

/**
 * MVVM，V，视图类
 */
public interface IView {
    /**
     * 绑定数据
     */
    void bind(final Object object);
}
