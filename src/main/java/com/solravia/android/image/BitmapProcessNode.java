package com.solravia.android.image;

import android.graphics.Bitmap;

/**
 * 图片处理节点，子类实现具体的处理
 */
public abstract class BitmapProcessNode {

    public Bitmap processBitmap(Bitmap bitmap) {
        return onProcessBitmap(bitmap);
    }

    protected abstract Bitmap onProcessBitmap(Bitmap bitmap);
}
