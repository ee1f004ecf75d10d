/*
 * Resizes a bitmap to a fixed output size by drawing it through a scale matrix onto a new
 * ARGB_8888 bitmap, and builds its id from that size so nodes with different sizes get different
 * ids.
 */
package com.solravia.android.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class ScaleBitmapNode extends BitmapProcessNode {
    private int outWidth;
    private int outHeight;

    public ScaleBitmapNode(int outWidth, int outHeight) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    @Override
    public String getId() {
        return getClass().getName() + outWidth + "x" + outHeight;
    }

    @Override
    protected Bitmap onProcessBitmap(Bitmap bitmap) {
        Bitmap targetBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the image rather than keep its aspect ratio; e.g.
        // 200x100 into 100x100 scales by 0.5 and 1.0.
        matrix.setScale(outWidth * 1.0f / bitmap.getWidth(), outHeight * 1.0f / bitmap.getHeight());
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(bitmap, matrix, null);
        return targetBitmap;
    }
}
