/*
 * Adapts a BitmapProcessNode to Glide's BitmapTransformation, so Glide hands each decoded bitmap
 * to the node and uses whatever bitmap the node returns.
 */
package com.solravia.android.image.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solravia.android.U;
import com.solravia.android.image.BitmapProcessNode;

/**
 * 用于glide的图片流式处理的转换器
 */
public final class ImageTransform extends BitmapTransformation {
    private BitmapProcessNode bitmapProcessNode;

    public ImageTransform(BitmapProcessNode bitmapProcessNode) {
        super(U.appContext);
        this.bitmapProcessNode = bitmapProcessNode;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null input passes through as null, and a missing node leaves the bitmap unchanged; the
        // pool and the requested output size are not used.
        if (toTransform == null) {
            return null;
        } else if (bitmapProcessNode == null) {
            return toTransform;
        } else {
            return bitmapProcessNode.processBitmap(toTransform);
        }
    }

    /**
     * Glide keys its memory and disk caches with this id, so it names the node as well as the class.
     */
    @Override
    public String getId() {
        return getClass().getName() + (bitmapProcessNode == null ? "" : bitmapProcessNode.getId());
    }
}
