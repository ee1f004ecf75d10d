/*
 * FrameLayout that sets its height from its given width when both ratios are positive, and
 * measures like a plain FrameLayout otherwise.
 */
package com.solravia.android.controls;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 按宽高比例自动缩放的布局，宽度比例和高度比例都大于0时高度 = 宽度 * 高度比例 / 宽度比例，否则同FrameLayout
 */
public class AutoScaleLayout extends FrameLayout {
    private int widthRatio, heightRatio;        // 宽度比例和高度比例

    public AutoScaleLayout(Context context) {
        super(context);
    }

    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0) {
            // Example: width 300, widthRatio 4 and heightRatio 3 give 300 * 3 / 4 = 225;
            // multiplying first means the integer division truncates only once.
            int height = MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio;
            // EXACTLY makes the height fixed, whatever height spec the parent passed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
