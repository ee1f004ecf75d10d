/*
 * Slides a view up into place when shown and back down when dismissed, fading between half and
 * full opacity over IAnimator.DURATION. Both animations are deferred through
 * UiUtils.runAfterViewHaveSize, so the offset is computed from the view's laid-out size. The
 * listener runs at the start of a show and at the stop of a dismiss.
 */
package com.solravia.android.controls.animator;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.solravia.android.utils.UiUtils;

public class FromBottomToTopAnimator implements IAnimator {
    @Override
    public FromBottomToTopAnimator onAnimateShow(final View view, final AnimationListener.Start startListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationY(getViewTopPosition(view), 0).alpha(0.5f, 1).duration(DURATION).onStart(startListener).start();
            }
        });
        return this;
    }

    @Override
    public FromBottomToTopAnimator onAnimateDismiss(final View view, final AnimationListener.Stop stopListener) {
        UiUtils.runAfterViewHaveSize(view, new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view).translationY(0, getViewTopPosition(view)).alpha(1, 0.5f).duration(DURATION).onStop(stopListener).start();
            }
        });
        return this;
    }

    /**
     * Offset below the resting place: bottom plus top padding plus height; bottom 800, padding 0
     * and height 200 give a 1000 px downward shift.
     */
    private float getViewTopPosition(View view) {
        return view.getBottom() + view.getPaddingTop() + view.getHeight();
    }
}
