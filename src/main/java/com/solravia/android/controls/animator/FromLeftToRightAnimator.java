/*
 * Slides a view in from the left when shown and back out to the left when dismissed, fading
 * between half and full opacity over IAnimator.DURATION. Both animations wait for
 * UiUtils.runAfterViewHaveSize so the offset uses the laid-out position and width. The listener
 * fires at the start of a show and at the stop of a dismiss.
 */
package com.solravia.android.controls.animator;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.solravia.android.utils.UiUtils;

public class FromLeftToRightAnimator implements IAnimator {
    @Override
    public FromLeftToRightAnimator onAnimateShow(final View view, final AnimationListener.Start startListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationX(-getViewRightPosition(view), 0).alpha(0.5f, 1).duration(DURATION).onStart(startListener).start();
            }
        });
        return this;
    }

    @Override
    public FromLeftToRightAnimator onAnimateDismiss(final View view, final AnimationListener.Stop stopListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationX(0, -getViewRightPosition(view)).alpha(1, 0.5f).duration(DURATION).onStop(stopListener).start();
            }
        });
        return this;
    }

    /**
     * Negated by the callers; left 0, right padding 0 and width 300 give a start at -300, one full
     * width to the left.
     */
    private float getViewRightPosition(View view) {
        return view.getLeft() + view.getPaddingRight() + view.getWidth();
    }
}
