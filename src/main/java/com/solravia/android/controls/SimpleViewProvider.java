/*
 * Exposes a list of models as views: getView requires the item at a position to be an IViewModel
 * and hands it, with the recycled view and the parent's Context, to UiUtils.createView.
 */
package com.solravia.android.controls;

import android.view.View;
import android.view.ViewGroup;

import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.UiUtils;

import java.util.List;

public class SimpleViewProvider implements ViewProvider {
    private List<Object> modelList;

    public SimpleViewProvider() { }

    public SimpleViewProvider(List<Object> modelList) {
        setData(modelList);
    }

    /**
     * Null is rejected, and the list is stored by reference, so later changes to it show up on the
     * next getCount or getView call.
     */
    public final SimpleViewProvider setData(List<Object> modelList) {
        if (modelList == null) {
            throw new NullPointerException("model list cannot be null");
        }
        this.modelList = modelList;
        return this;
    }

    @Override
    public int getCount() {
        // Zero only while no data has been set, as after the no-argument constructor.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object model = modelList.get(position);
        if (!(model instanceof IViewModel)) {
            throw new IllegalStateException("model must be a instance of IViewModel");
        }
        convertView = UiUtils.createView(parent.getContext(), convertView, (IViewModel) model);
        return convertView;
    }
}
