/*
 * Checks the four slide animators: show ends at zero translation and full alpha, dismiss ends at
 * the offset show started from with alpha 0.5, and each callback runs once. The show callback sees
 * the view still at that start offset.
 */
package com.solravia.android.controls.animator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimatorTest {
    @Test
    public void showThenDismissEndWhereEachClassSays() {
        IAnimator[] animators = {new FromBottomToTopAnimator(), new FromTopToBottomAnimator(), new FromLeftToRightAnimator(), new FromRightToLeftAnimator()};
        // view at l100 t200 r400 b400, padding l1 t2 r4 b8: dismissed (= show start) x, y
        float[][] ends = {{0, 400 + 2 + 200}, {0, -(200 + 8 + 200)}, {-(100 + 4 + 300), 0}, {400 + 1 + 300, 0}};
        for (int i = 0; i < animators.length; i++) {
            View v = new View(RuntimeEnvironment.getApplication());
            v.setPadding(1, 2, 4, 8);
            // Layout without a parent gives the view its bounds, which the animators read for
            // their offsets.
            v.layout(100, 200, 400, 400);
            float[] calls = new float[3];
            animators[i].onAnimateShow(v, () -> {
                calls[0]++;
                calls[2] = v.getTranslationX() + v.getTranslationY();
            });
            // The test assumes each animation finishes within 600 ms of main-looper time.
            idle(600);
            assertEquals(1, calls[0], 0);
            // The sum of x and y recorded in the callback equals the start offset, so the callback
            // ran while the view was still there.
            assertEquals(ends[i][0] + ends[i][1], calls[2], 0.01);
            assertEquals(0, v.getTranslationX(), 0.01);
            assertEquals(0, v.getTranslationY(), 0.01);
            assertEquals(1, v.getAlpha(), 0.01);
            animators[i].onAnimateDismiss(v, () -> calls[1]++);
            idle(600);
            assertEquals(1, calls[1], 0);
            assertEquals(ends[i][0], v.getTranslationX(), 0.01);
            assertEquals(ends[i][1], v.getTranslationY(), 0.01);
            assertEquals(0.5, v.getAlpha(), 0.01);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
