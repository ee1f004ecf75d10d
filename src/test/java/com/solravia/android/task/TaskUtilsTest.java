/*
 * Tests TaskUtils loading paths: loadData with DialogProcesser or SilentProcesser, the no-network
 * alert, paged loading through LoadListPageUiTaskInfo, pull-to-refresh PtrRefreshers and a
 * ListView page loader. Task bodies run on TaskExecutor's default executor and deliver results to
 * the main looper, so tests call drain and then idle before asserting. Fields data and ran are
 * shared by the fake page loader, which fills data and records each page it ran in ran.
 */
package com.solravia.android.task;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.solravia.android.R;
import com.solravia.android.U;
import com.solravia.android.controls.dialog.DialogRepository;
import com.solravia.android.task.task_extension.LoadListPageUiTask.LoadListPageUiTaskInfo;
import com.solravia.android.task.task_extension.LoadListPageUiTask.OnLoadListPage;
import com.solravia.android.task.task_extension.transponder.*;
import com.solravia.android.utils.DialogUtils;
import com.solravia.android.utils.TaskUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {
    Activity a;
    List<Object> data = new ArrayList<>();
    /**
     * Appended from executor threads while the test thread reads it.
     */
    List<Integer> ran = new CopyOnWriteArrayList<>();
    int last = 3;
    /**
     * Fake page source: item i of page p is p*100+i. Pages below last return a full page and page
     * last returns one item, a short page. With size 2, page 2 gives 200, 201 and page 3 gives
     * 300.
     */
    OnLoadListPage pages = (t, l, page, size) -> {
        ran.add(page);
        for (int i = 0; i < (page < last ? size : 1); i++) l.add(page * 100 + i);
    };

    @Before
    public void setUp() {
        U.init(RuntimeEnvironment.getApplication());
        a = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    static void idle() { shadowOf(getMainLooper()).idle(); }

    /** waits for the tasks posted before it to the default executor */
    static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.defaultExecutor().post(new UiTask(null) { public void run() { done.countDown(); } });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    static void until(BooleanSupplier c) throws Exception {
        // At most 500 rounds of 10 ms, running main-thread work each round.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) { Thread.sleep(10); idle(); }
        assertTrue(c.getAsBoolean());
    }

    /**
     * A null active network makes the device look offline to the code under test.
     */
    void noNetwork() { shadowOf((ConnectivityManager) a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); }

    @Test
    public void dialogProcesserShowsStartTipThenFailToast() throws Exception {
        DialogProcesser p = new DialogProcesser(a);
        // The processer's dialog id is this prefix plus its hash code, which lets the repository
        // lookup find it.
        String id = "ulfy_dialog_process_view" + p.hashCode();
        TaskUtils.loadData(a, t -> { t.notifyStart("加载中"); throw new IllegalStateException("出错了"); }, p);
        drain();
        // Runs only the first queued main-thread task, the start notice, so the loading dialog is
        // up with its tip. The next idle delivers the failure, which dismisses it and toasts the
        // exception message.
        shadowOf(getMainLooper()).runOneTask();
        assertNotNull(DialogRepository.getInstance().getDialogById(id));
        assertEquals("加载中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ulfyAndroidLoadingTV)).getText().toString());
        idle();
        assertNull(DialogRepository.getInstance().getDialogById(id));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentProcesserAndNetworkAlert() throws Exception {
        TaskUtils.loadData(a, t -> ran.add(1), new SilentProcesser());
        drain();
        assertEquals(asList(1), ran);
        noNetwork();
        TaskUtils.loadData(a, t -> ran.add(2), new SilentProcesser());
        TaskUtils.loadData(a, t -> ran.add(3), new DialogProcesser(a));
        drain();
        idle();
        // Offline, neither body runs, and the two attempts together show only one dialog.
        assertEquals(asList(1), ran);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        ((AlertDialog) shown.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Passing false loads without the network alert: no new dialog appears and none is
        // registered under the net-error id.
        TaskUtils.loadData(a, t -> ran.add(4), new SilentProcesser(), false);
        drain();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(DialogRepository.getInstance().getDialogById(BaseTransponder.NET_ERROR_DIALOG_ID));
    }

    @Test
    public void listPagesJoinInOrderAndStartPageReplaces() throws Exception {
        // Page size 2.
        LoadListPageUiTaskInfo info = new LoadListPageUiTaskInfo(data, 2);
        for (int i = 0; i < 3; i++) {
            // The first pass loads the start page, and later passes move to the next page first.
            if (i > 0) info.loadNextPage();
            assertFalse(info.isLoadEnd());
            TaskUtils.loadData(a, info, pages, new SilentProcesser());
            drain();
            idle();
        }
        // Pages 1 to 3 join in order, and the short page 3 marks the end.
        assertEquals(asList(100, 101, 200, 201, 300), data);
        assertTrue(info.isLoadEnd());
        // Reloading the start page replaces data with page 1's items and clears the end flag.
        info.loadStartPage();
        TaskUtils.loadData(a, info, pages, new SilentProcesser());
        drain();
        idle();
        assertEquals(asList(100, 101), data);
        assertFalse(info.isLoadEnd());
        info.loadNextPage();
        // Items from a failed page never reach data; only its error message is shown as a toast.
        TaskUtils.loadData(a, info, (t, l, page, size) -> { l.add(9); throw new IllegalStateException("页出错"); }, new DialogProcesser(a));
        drain();
        idle();
        assertEquals("页出错", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(100, 101), data);
    }

    @Test
    public void ptrRefreshers() throws Exception {
        List<PtrRefresher> ok = new CopyOnWriteArrayList<>();
        PtrFrameLayout p1 = new PtrFrameLayout(a), p2 = new PtrFrameLayout(a);
        // No minimum loading time, so each refresh finishes as soon as its task does.
        p1.setLoadingMinTime(0);
        p2.setLoadingMinTime(0);
        TaskUtils.configLoadDataRefresh(p1, ok::add).updateExecuteBody(t -> { ran.add(0); t.notifySuccess(null); });
        LoadListPageUiTaskInfo info = new LoadListPageUiTaskInfo(data, 2);
        PtrRefresher r2 = TaskUtils.configLoadListPageRefresh(p2, ok::add).updateExecuteBody(info, pages);
        // Refreshes p1 once and p2 twice. Each waits for one more success callback and for
        // refreshing to stop.
        for (PtrFrameLayout p : asList(p1, p2, p2)) {
            int n = ok.size();
            info.loadNextPage();
            p.autoRefresh(true);
            until(() -> ok.size() == n + 1 && !p.isRefreshing());
        }
        // p2's refreshes both load page 1 even after loadNextPage, so a refresh always restarts
        // and data stays 100, 101.
        assertEquals(asList(0, 1, 1), ran);
        assertEquals(asList(100, 101), data);
        // The success callback receives the same refresher that updateExecuteBody returned.
        assertSame(r2, ok.get(2));
        noNetwork();
        p1.autoRefresh(true);
        // Offline, the refresh toasts the network failure and stops refreshing.
        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(p1.isRefreshing());
        // Dismisses the network-error dialog left by the offline refresh.
        DialogUtils.dismissDialog(BaseTransponder.NET_ERROR_DIALOG_ID);
        idle();
    }

    @Test
    public void listViewPageLoaderLoadsNextPageAtLastRow() throws Exception {
        // Page 2 becomes the short last page, with one item.
        last = 2;
        ListView lv = new ListView(a);
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, data);
        lv.setAdapter(adapter);
        a.setContentView(lv);
        LoadListPageUiTaskInfo info = new LoadListPageUiTaskInfo(data, 20);
        // Holds the loader's page body so the footer can be seen while the next page is loading.
        CountDownLatch gate = new CountDownLatch(1);
        TaskUtils.configLoadListPageLoader(lv).updateExecuteBody(info, (t, l, page, size) -> {
            try { gate.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            pages.onLoadListPage(t, l, page, size);
        });
        // Loads page 1 through loadData: 20 items, 100..119.
        TaskUtils.loadData(a, info, pages, new SilentProcesser());
        drain();
        idle();
        // The adapter has to be told that data changed outside it.
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(asList(1), ran);
        // Selecting the last row (19) starts the next page, and a footer shows while the body
        // waits on the gate.
        lv.setSelection(19);
        until(() -> lv.getFooterViewsCount() == 1);
        gate.countDown();
        drain();
        idle();
        assertEquals(0, lv.getFooterViewsCount());
        // Short page 2 adds one item, giving 21, and the footer goes away.
        assertEquals(21, data.size());
        assertEquals(21, lv.getCount());
        lv.setSelection(20);
        idle();
        drain();
        idle();
        // After the short page, reaching row 20 does not start another load, so ran stays [1, 2].
        assertEquals(asList(1, 2), ran);
    }
}
