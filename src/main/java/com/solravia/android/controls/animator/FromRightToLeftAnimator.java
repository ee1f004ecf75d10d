/*
 * Slides a view in from the right when shown and back out to the right when dismissed, fading
 * between half and full opacity over IAnimator.DURATION. Both animations wait for
 * UiUtils.runAfterViewHaveSize so the offset uses the laid-out position and width. The listener
 * fires at the start of a show and at the stop of a dismiss.
 */
package com.solravia.android.controls.animator;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.solravia.android.utils.UiUtils;

public class FromRightToLeftAnimator implements IAnimator {
    @Override
    public FromRightToLeftAnimator onAnimateShow(final View view, final AnimationListener.Start startListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationX(+getViewLeftPosition(view), 0).alpha(0.5f, 1).duration(DURATION).onStart(startListener).start();
            }
        });
        return this;
    }

    @Override
    public FromRightToLeftAnimator onAnimateDismiss(final View view, final AnimationListener.Stop stopListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationX(0, +getViewLeftPosition(view)).alpha(1, 0.5f).duration(DURATION).onStop(stopListener).start();
            }
        });
        return this;
    }

    /**
     * Used as a positive shift; right 300, left padding 0 and width 300 give 600 px to the right
     * of the resting place.
     */
    private float getViewLeftPosition(View view) {
        return view.getRight() + view.getPaddingLeft() + view.getWidth();
    }
}
