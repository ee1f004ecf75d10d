/*
 * Pairs a media entity with a mutable selected flag, so selection is tracked without changing the
 * entity itself. Both fields can be replaced after construction.
 */
package com.solravia.android.multi_media_picker;

/**
 * 多媒体包装器，包装器添加了是否选中的逻辑，外部不需要关心此类
 */
class MultiMediaPickWrapper {
    private MultiMediaEntity multiMediaEntity;
    private boolean isSelect;

    MultiMediaPickWrapper(MultiMediaEntity multiMediaEntity, boolean isSelect) {
        this.multiMediaEntity = multiMediaEntity;
        this.isSelect = isSelect;
    }

    MultiMediaEntity getMultiMediaEntity() {
        return multiMediaEntity;
    }

    boolean isSelect() {
        return isSelect;
    }

    void setMultiMediaEntity(MultiMediaEntity multiMediaEntity) {
        this.multiMediaEntity = multiMediaEntity;
    }

    void setSelect(boolean select) {
        isSelect = select;
    }
}
