/*
 * Checks UiTimer's repeat and cancel behaviour on the Robolectric main looper, where idle advances
 * fake time so runs can be counted at exact delays.
 */
package com.solravia.android.task.task_extension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UiTimerTest {
    @Test
    public void scheduleRepeatsAfterEachDelayUntilCancelled() {
        int[] runs = new int[1];
        // schedule runs the body at once and then every 100 ms, so idle(0) gives one run and the
        // second needs the full 100 ms.
        UiTimer timer = new UiTimer(100, t -> runs[0]++).schedule();
        idle(0);
        assertEquals(1, runs[0]);
        idle(99);
        assertEquals(1, runs[0]);
        idle(1);
        assertEquals(2, runs[0]);
        idle(100);
        assertEquals(3, runs[0]);
        timer.cancle();
        idle(500);
        assertEquals(3, runs[0]);
    }

    @Test
    public void restartKeepsOneChain() {
        int[] runs = new int[1];
        // The first run cancels and reschedules, which runs the body again at once; the single run
        // at the next 100 ms shows only one chain is left.
        UiTimer timer = new UiTimer(100, t -> { if (runs[0]++ == 0) t.cancle().schedule(); }).schedule();
        idle(0);
        assertEquals(2, runs[0]);
        idle(100);
        assertEquals(3, runs[0]);
        timer.setUiTimerExecuteBody(t -> { if (runs[0]++ == 3) t.cancle(); });
        idle(100);
        // The new body sees 4, not 3, so it does not cancel: a run now and one at 100 ms bring the
        // count to 6.
        timer.schedule();
        idle(150);
        assertEquals(6, runs[0]);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
