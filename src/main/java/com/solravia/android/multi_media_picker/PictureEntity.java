/*
 * Adds no state; its own class alone makes it unequal to other entity types.
 */
package com.solravia.android.multi_media_picker;

/**
 * 图片多媒体对象
 */
public final class PictureEntity extends MultiMediaEntity {

    public PictureEntity(int id, String title, String filePath, long size) {
        super(id, title, filePath, size);
    }
}
