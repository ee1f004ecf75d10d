/*
 * Stand-in (stubs/): the listeners of the view animation helper the library imports under this package, which
 * no registry serves. ViewAnimator calls them from a real android.animation animation.
 */
package com.github.florent37.viewanimator;

public class AnimationListener {

    /** Called when the animation begins. */
    public interface Start {
        void onStart();
    }

    /** Called when the animation ends. */
    public interface Stop {
        void onStop();
    }
}
