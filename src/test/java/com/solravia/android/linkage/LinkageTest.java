/*
 * Tests three linkage helpers. ListViewHeaderLinkage moves a view between its source parent and a
 * list header. TextViewFlexLinkage toggles a TextView between a line limit and its full height.
 * ViewFollowFingerLinkage translates a view by how far a drag moves once it passes the touch slop.
 */
package com.solravia.android.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LinkageTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void listViewHeaderMovesTarget() {
        FrameLayout source = new FrameLayout(ctx), header = new FrameLayout(ctx);
        View target = new View(ctx);
        source.addView(target);
        ListView list = new ListView(ctx);
        ListViewHeaderLinkage linkage = new ListViewHeaderLinkage(source, header, target, list);
        // The constructor registers the header with the list.
        assertEquals(1, list.getHeaderViewsCount());
        linkage.targetToHeader();
        // Moving the target leaves its previous parent empty, so it has exactly one parent at a
        // time.
        assertSame(header, target.getParent());
        assertEquals(0, source.getChildCount());
        linkage.targetToSource();
        assertSame(source, target.getParent());
        assertEquals(0, header.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textViewCollapsesExpandsAndCollapses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(activity);
        tv.setText("1\n2\n3\n4\n5\n6");
        activity.setContentView(tv);
        TextViewFlexLinkage linkage = new TextViewFlexLinkage(tv, 2, null);
        // The 2-line limit applies as soon as the linkage is built, with null as the third
        // argument.
        assertEquals(2, tv.getMaxLines());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling and firing pre-draw lets the linkage's listener see laid-out text. Six lines of
        // text show as 2.
        tv.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(2, tv.getLineCount());
        linkage.flexOrExpend();
        assertEquals(6, tv.getMaxLines());
        // Calls alternate: the first expands to all 6 lines, the second returns to 2.
        linkage.flexOrExpend();
        assertEquals(2, tv.getMaxLines());
        tv.setPadding(100, 0, 100, 0);
        // Sixty "word " repeats (300 chars) with 100 px padding on each side, so the text wraps
        // over several lines.
        tv.setText(new String(new char[60]).replace("\0", "word "));
        // A reference TextView with the same padding and text but no line limit gives the natural
        // line count.
        TextView ref = new TextView(activity);
        ref.setPadding(100, 0, 100, 0);
        ref.setText(tv.getText());
        ((ViewGroup) tv.getParent()).addView(ref);
        // Recomputes after the text change, followed by another layout and pre-draw pass before
        // toggling.
        linkage.update();
        shadowOf(Looper.getMainLooper()).idle();
        tv.getViewTreeObserver().dispatchOnPreDraw();
        // The linkage was left collapsed, so this call expands it to the full line count of the
        // new text.
        linkage.flexOrExpend();
        assertEquals(ref.getLineCount(), tv.getMaxLines());
    }

    @Test
    public void viewFollowsFingerPastTouchSlop() {
        View v = new View(ctx);
        // The constructor installs the touch handling itself, so the instance needs no reference.
        new ViewFollowFingerLinkage(v);
        int slop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 10 + slop, 10);
        touch(v, MotionEvent.ACTION_MOVE, 11 + slop, 10);
        // Moves up to the slop and one pixel past it leave the view in place.
        assertEquals(0, v.getTranslationX(), 0.01);
        touch(v, MotionEvent.ACTION_MOVE, 41 + slop, 30);
        // Offsets are measured from (11+slop, 10), where dragging began: 41-11 = 30 in x and 30-10
        // = 20 in y.
        assertEquals(30, v.getTranslationX(), 0.01);
        assertEquals(20, v.getTranslationY(), 0.01);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
