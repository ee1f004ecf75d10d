/*
 * Robolectric tests for the dialog layer: NormalDialog options and id registration in
 * DialogRepository, the AlertDialog wrapper, the full-screen image preview, the over-max-selection
 * view, and the default text of the loading views. latest idles the main looper before reading the
 * newest dialog, so posted shows and dismissals are applied before any check.
 */
package com.solravia.android.controls.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.solravia.android.R;
import com.solravia.android.image.photo_view.PhotoViewPreviewPictureView;
import com.solravia.android.multi_media_picker.UlfyMultiMediaOverMaxSelectCountVM;
import com.solravia.android.task.task_extension.default_view.*;
import com.solravia.android.utils.DialogUtils;
import com.solravia.android.utils.ImageUtils;
import com.solravia.android.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static IDialog byId(String id) {
        return DialogRepository.getInstance().getDialogById(id);
    }

    private static void outside(Dialog d) {
        // An ACTION_OUTSIDE event stands for a touch outside the dialog window.
        d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    }

    @Test
    public void normalDialog() {
        TextView v = new TextView(a);
        Dialog d = show(new NormalDialog.Builder(a, v).setDialogId("n"));
        // Showing attaches the content view to a window and registers the id.
        assertTrue(d.isShowing() && v.isAttachedToWindow());
        assertNotNull(byId("n"));
        // Dismissing by id closes the dialog and removes its registration.
        DialogUtils.dismissDialog("n");
        latest();
        assertFalse(d.isShowing());
        assertNull(byId("n"));
        d = show(new NormalDialog.Builder(a, new TextView(a)).setDialogId("p").setTouchOutsideDismiss(false));
        // With touch-outside dismiss off, the outside touch leaves the dialog open.
        outside(d);
        assertTrue(latest().isShowing());
        d.onBackPressed();
        // A back press and a second dialog under the same id "p" follow; afterwards the first one
        // is no longer showing.
        Dialog e = show(new NormalDialog.Builder(a, new TextView(a)).setDialogId("p").setFullDialog(false)
                .setTouchOutsideDismiss(false).setCancelable(false));
        assertFalse(d.isShowing());
        d = e;
        d.onBackPressed();
        // Not cancelable and no outside dismiss: both back and outside touch leave it showing and
        // registered.
        outside(d);
        assertTrue(latest().isShowing());
        assertNotNull(byId("p"));
        d = show(new NormalDialog.Builder(a, new TextView(a)).setDialogId("q"));
        // The default builder closes on an outside touch and unregisters "q".
        outside(d);
        assertFalse(latest().isShowing());
        assertNull(byId("q"));
    }

    private static Dialog show(NormalDialog.Builder b) {
        // Showing may post work to the main looper, so latest idles it before returning.
        b.build().show();
        return latest();
    }

    @Test
    public void alertDialog() {
        final android.app.AlertDialog[] got = new android.app.AlertDialog[1];
        // The title, message and id are passed in; the listener stores the Android dialog it is
        // given.
        new AlertDialog(a, "al", "T", "M", new AlertDialog.OnClickAlertOkListener() {
            @Override
            public void onClickAlertOk(android.app.AlertDialog dialog) {
                got[0] = dialog;
            }
        }).build().show();
        latest();
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T", shadowOf(d).getTitle().toString());
        assertEquals("M", shadowOf(d).getMessage().toString());
        assertNotNull(byId("al"));
        // Clicking OK hands the same Android dialog to the listener and unregisters "al".
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        latest();
        assertSame(d, got[0]);
        assertNull(byId("al"));
    }

    @Test
    public void imagePreview() {
        // Opens the preview at index 1 of two paths.
        ImageUtils.showDialog(a, Arrays.asList("/a.png", "/b.png"), 1);
        Dialog d = latest();
        assertTrue(d.isShowing());
        assertNotEquals(0, d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PhotoViewPreviewPictureView v = (PhotoViewPreviewPictureView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        // The preview view is as wide as the activity's decor view.
        assertEquals(a.getWindow().getDecorView().getWidth(), v.getWidth());
        ViewPager pager = (ViewPager) v.getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        PhotoView p = (PhotoView) pager.getChildAt(0);
        // Tapping the photo closes the preview.
        p.getOnViewTapListener().onViewTap(p, 1, 1);
        assertFalse(latest().isShowing());
    }

    @Test
    public void overMaxView() {
        // createView builds the model's view and binds the limit 9 into its text.
        View v = UiUtils.createView(a, null, new UlfyMultiMediaOverMaxSelectCountVM(9));
        assertEquals("最多只能选择9个", text(v, R.id.maxCountTV));
        assertTrue(show(new NormalDialog.Builder(a, v)).isShowing());
        // The button inside the view closes the dialog that holds it.
        v.findViewById(R.id.haveKonwTV).performClick();
        assertFalse(latest().isShowing());
    }

    @Test
    public void loadingViews() {
        // A null message falls back to the default loading string in each of the three views; a
        // non-null one is shown as given.
        String def = a.getString(R.string.ulfy_android_loading);
        assertEquals(def, text(new ProcessDialogView(a).setLoadingMessage(null), R.id.ulfyAndroidLoadingTV));
        assertEquals("x", text(new ProcessDialogView(a).setLoadingMessage("x"), R.id.ulfyAndroidLoadingTV));
        assertEquals(def, text(new ContentDataLoaderLoadingView(a).setTipMessage(null), R.id.ulfyAndroidTipTV));
        assertEquals("x", text(new ContentDataLoaderLoadingView(a).setTipMessage("x"), R.id.ulfyAndroidTipTV));
        assertEquals(def, text(new ContentDataLoaderLoadingIOSView(a).setTipMessage(null), R.id.loadingTV));
        assertEquals("x", text(new ContentDataLoaderLoadingIOSView(a).setTipMessage("x"), R.id.loadingTV));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
