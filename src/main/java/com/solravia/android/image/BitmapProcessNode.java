package com.solravia.android.image;

import android.graphics.Bitmap;

/**
 * 图片处理节点，子类实现具体的处理
 */
public abstract class BitmapProcessNode {

    public Bitmap processBitmap(Bitmap bitmap) {
        return onProcessBitmap(bitmap);
    }

    /**
     * Nodes that give the same bitmap give the same id; by default each node has its own.
     */
    public String getId() {
        return getClass().getName() + "@" + System.identityHashCode(this);
    }

    protected abstract Bitmap onProcessBitmap(Bitmap bitmap);
}
