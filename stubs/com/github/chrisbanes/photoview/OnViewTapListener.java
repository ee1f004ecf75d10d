/*
 * Stand-in (stubs/): the tap listener of the photo view the library imports under this package, which no
 * registry serves. PhotoView hands it on to uk.co.senab.photoview (com.github.chrisbanes.photoview:library:1.2.4).
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    /** A single tap on the view, at x and y in the view's coordinates. */
    void onViewTap(View view, float x, float y);
}
