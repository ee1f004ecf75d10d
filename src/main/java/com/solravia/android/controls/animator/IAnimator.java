/*
 * Contract for show and dismiss animations that return the animator for chaining, plus two window
 * animation style ids and the shared 500 ms ViewAnimator duration.
 */
package com.solravia.android.controls.animator;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;
import com.solravia.android.R;

public interface IAnimator {
    int WINDOW_ANIM_BOTTOM_ID   = R.style.window_anim_bottom;
    int WINDOW_ANIM_FADE_ID     = R.style.window_anim_fade;

    int DURATION                = 500;

    IAnimator onAnimateShow(View view, AnimationListener.Start startListener);
    IAnimator onAnimateDismiss(View view, AnimationListener.Stop stopListener);
}
