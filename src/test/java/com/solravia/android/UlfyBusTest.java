/*
 * Robolectric tests for UlfyBus delivery modes and for the connectivity broadcast handling of the
 * network-error dialog. The first test posts from a worker thread, checks the thread each
 * subscriber mode runs on, then checks that unregistering stops delivery. The second steps the
 * active network through none, disconnected and connected, and checks whether the dialog is still
 * registered after each broadcast.
 */
package com.solravia.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.solravia.android.controls.dialog.DialogRepository;
import com.solravia.android.task.task_extension.transponder.BaseTransponder;
import com.solravia.android.task.task_extension.transponder.SilentProcesser;
import com.solravia.android.ulfybus.MethodMode;
import com.solravia.android.ulfybus.Subscribe;
import com.solravia.android.ulfybus.UlfyBus;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UlfyBusTest {
    public static class Sub {
        final Map<String, Thread> got = new ConcurrentHashMap<>();
        /**
         * One count per subscriber method; the wait lets the background and async deliveries
         * finish.
         */
        final CountDownLatch latch = new CountDownLatch(4);
        void on(String mode, Object e) { got.put(mode + e, Thread.currentThread()); latch.countDown(); }
        @Subscribe public void main(String e) { on("main", e); }
        /**
         * Declared as CharSequence but expected to receive the String post, so delivery covers
         * supertypes of the event type.
         */
        @Subscribe(mode = MethodMode.SAME_THREAD) public void same(CharSequence e) { on("same", e); }
        @Subscribe(mode = MethodMode.BACKGROUND) public void bg(String e) { on("bg", e); }
        @Subscribe(mode = MethodMode.ASYNC) public void async(String e) { on("async", e); }
    }

    @Test
    public void postReachesEachModeInItsThread() throws Exception {
        Sub sub = new Sub();
        UlfyBus.register(sub);
        // No subscriber takes an Integer; the final key set containing only "e" entries shows it
        // reached none.
        UlfyBus.post(1);
        Thread poster = new Thread(() -> UlfyBus.post("e"));
        poster.start();
        poster.join();
        // Main-mode delivery is queued on the main looper, so it runs only when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sub.latch.await(5, TimeUnit.SECONDS));
        assertEquals(new HashSet<>(Arrays.asList("maine", "samee", "bge", "asynce")), sub.got.keySet());
        // MAIN runs on the main looper thread and SAME_THREAD on the posting thread; for
        // background and async only delivery is checked.
        assertSame(Looper.getMainLooper().getThread(), sub.got.get("maine"));
        assertSame(poster, sub.got.get("samee"));
        UlfyBus.unregister(sub);
        sub.got.clear();
        // After unregister the looper is idled again so any queued main-thread delivery would have
        // shown up.
        UlfyBus.post("e");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sub.got.isEmpty());
    }

    static NetworkInfo info(NetworkInfo.State state) {
        // Builds an available Wi-Fi NetworkInfo with no detailed state and subtype 0.
        return ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    @Test
    public void connectivityBroadcastClosesNetAlertWhenConnected() {
        Application app = RuntimeEnvironment.getApplication();
        U.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        // Raises the network-error dialog, which is registered under NET_ERROR_DIALOG_ID.
        new SilentProcesser().onNoNetConnection(null);
        for (NetworkInfo info : new NetworkInfo[]{null, info(NetworkInfo.State.DISCONNECTED), info(NetworkInfo.State.CONNECTED)}) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // No network info or a disconnected network keeps the dialog registered; a connected
            // one removes it.
            assertEquals(info == null || !info.isConnected(), DialogRepository.getInstance().getDialogById(BaseTransponder.NET_ERROR_DIALOG_ID) != null);
        }
    }
}
