/*
 * Stand-in (stubs/): the zoomable photo view the library imports under this package, which no registry serves.
 * It is uk.co.senab.photoview.PhotoView (com.github.chrisbanes.photoview:library:1.2.4), which does the zooming
 * and the tap detection; this class only takes the listener type that the library's code uses.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public void setOnViewTapListener(final OnViewTapListener listener) {
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        });
    }
}
