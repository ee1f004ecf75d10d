/*
 * BaseAdapter base that only stores an optional empty-state view, which list code can show when
 * there is no data; the setter returns the adapter so calls can be chained.
 */
package com.solravia.android.data_adapter;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类，支持设置没有数据时显示的空布局
 */
public abstract class UlfyBaseAdapter extends BaseAdapter {
    private View emptyView;     // 没有数据时显示的空布局

    /** 设置没有数据时显示的空布局 */
    public UlfyBaseAdapter setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public boolean isHaveEmptyView() {
        return emptyView != null;
    }

    public View getEmptyView() {
        return emptyView;
    }
}
