package com.solravia.android.model;

import android.view.View;

/**
 * MVVM，VM，视图模型接口
 */
public interface IViewModel {
    /**
     * 获取显示该模型的View类，该类需有(Context)构造函数
     */
    Class<? extends View> getViewClass();
}
