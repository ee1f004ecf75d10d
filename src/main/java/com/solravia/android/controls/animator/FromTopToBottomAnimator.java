/*
 * Slides a view down into place when shown and back up when dismissed, fading between half and
 * full opacity over IAnimator.DURATION. Both animations wait for UiUtils.runAfterViewHaveSize so
 * the offset uses the laid-out position and height. The listener fires at the start of a show and
 * at the stop of a dismiss.
 */
package com.solravia.android.controls.animator;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.solravia.android.utils.UiUtils;

public class FromTopToBottomAnimator implements IAnimator {
    @Override
    public FromTopToBottomAnimator onAnimateShow(final View view, final AnimationListener.Start startListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationY(-getViewBottomPosition(view), 0).alpha(0.5f, 1).duration(DURATION).onStart(startListener).start();
            }
        });
        return this;
    }

    @Override
    public FromTopToBottomAnimator onAnimateDismiss(final View view, final AnimationListener.Stop stopListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationY(0, -getViewBottomPosition(view)).alpha(1, 0.5f).duration(DURATION).onStop(stopListener).start();
            }
        });
        return this;
    }

    /**
     * Negated by the callers; top 100, bottom padding 0 and height 200 give -300, putting the
     * view's top 200 px above its parent's top.
     */
    private float getViewBottomPosition(View view) {
        return view.getTop() + view.getPaddingBottom() + view.getHeight();
    }
}
