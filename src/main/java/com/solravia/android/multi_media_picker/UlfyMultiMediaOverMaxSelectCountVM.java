/*
 * View model for the tip shown when the selection limit is exceeded. It holds the limit, builds
 * the tip text from it and names the view class that displays it.
 */
package com.solravia.android.multi_media_picker;

import android.view.View;

import com.solravia.android.model.IViewModel;

/**
 * 超出最大选择数量的提示视图模型
 */
public final class UlfyMultiMediaOverMaxSelectCountVM implements IViewModel {
    private int maxCount;

    public UlfyMultiMediaOverMaxSelectCountVM(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getTipText() {
        return "最多只能选择" + maxCount + "个";
    }

    @Override
    public Class<? extends View> getViewClass() {
        return UlfyMultiMediaOverMaxSelectCountView.class;
    }
}
