/*
 * Forwards each adapter call to an inner adapter that can be swapped with setAdapter, so one list
 * view can reuse different adapters. With no inner adapter it acts as empty: zero rows, a null
 * item, id 0 and a null view.
 */
package com.solravia.android.data_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 代理列表适配器，可以修改被代理的列表适配器，来实现不同列表适配器的复用
 */
public class BaseAdapterProxy extends BaseAdapter {
    private BaseAdapter adapter;

    public BaseAdapterProxy() {}
    public BaseAdapterProxy(BaseAdapter adapter) { this.adapter = adapter; }
    public final BaseAdapter getAdapter() { return adapter; }
    /**
     * Nothing is notified here; the list only sees the new adapter's rows once this proxy reports
     * a data change.
     */
    public final void setAdapter(BaseAdapter adapter) { this.adapter = adapter; }

    @Override
    public final int getCount() { return adapter == null? 0 : adapter.getCount(); }
    @Override
    public final Object getItem(int position) { return adapter == null? null : adapter.getItem(position); }
    @Override
    public final long getItemId(int position) { return adapter == null? 0 : adapter.getItemId(position); }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return adapter == null? null : adapter.getView(position, convertView, parent);
    }
}
