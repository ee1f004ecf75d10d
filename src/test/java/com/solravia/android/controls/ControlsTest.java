/*
 * Robolectric tests for the linear and table layout operators, SimpleViewProvider and the
 * auto-advancing RecyleViewPager. Model M names V, a TextView that shows the model's toString when
 * bound. models turns each character of a string into one model, so texts of a container reads the
 * bound data back in child order.
 */
package com.solravia.android.controls;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.solravia.android.model.IGroupViewModel;
import com.solravia.android.model.IView;
import com.solravia.android.model.IViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    public static class M implements IViewModel {
        final String text;
        public M(String text) { this.text = text; }
        public Class<? extends View> getViewClass() { return V.class; }
        public String toString() { return text; }
    }
    public static class G extends M implements IGroupViewModel {
        final List<Object> children;
        public G(String text, Object... children) { super(text); this.children = Arrays.asList(children); }
        public List<Object> getChildGroupViewModelList() { return children; }
    }
    public static class V extends TextView implements IView {
        public V(Context c) { super(c); }
        public void bind(Object o) { setText(o.toString()); }
    }
    public static List<Object> models(String s) {
        List<Object> l = new ArrayList<>();
        for (char c : s.toCharArray()) l.add(new M("" + c));
        return l;
    }
    public static String text(View v) { return ((TextView) v).getText().toString(); }
    static String texts(ViewGroup g) {
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++) s += text(g.getChildAt(i));
        return s;
    }
    static int margin(View v, boolean left) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return left ? lp.leftMargin : lp.topMargin;
    }
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds the last click result; the table test replaces it with position, line and column.
     */
    int[] got = new int[3];

    @Test public void linearNoPlaceHolder() {
        LinearLayout ll = new LinearLayout(ctx);
        SimpleViewProvider p = new SimpleViewProvider(models("abc"));
        // In the default horizontal orientation, divider size 5 becomes the left margin of every
        // child after the first.
        LinearLayoutOperator op = new LinearLayoutOperator(ll).setViewProvider(p).setDividerSize(5)
                .setOnItemClickListener((l, parent, v, pos) -> got[0] = pos);
        // Setting the provider fills the layout without a refresh call.
        assertEquals("abc", texts(ll));
        View first = ll.getChildAt(0);
        p.setData(models("x"));
        op.refresh();
        assertEquals("x", texts(ll));
        // Shrinking the data rebinds the existing first child instead of creating a new one.
        assertSame(first, ll.getChildAt(0));
        p.setData(models("1234"));
        op.refresh();
        assertEquals("1234", texts(ll));
        // Margins are 0 for the first child and the divider size for the rest.
        assertEquals(Arrays.asList(0, 5, 5, 5), Arrays.asList(margin(first, true), margin(ll.getChildAt(1), true),
                margin(ll.getChildAt(2), true), margin(ll.getChildAt(3), true)));
        ll.getChildAt(2).performClick();
        assertEquals(2, got[0]);
    }

    @Test public void linearPlaceHolder() {
        LinearLayout ll = new LinearLayout(ctx);
        // Placeholder mode with four slots per line.
        new LinearLayoutOperator(ll, true, 4, 2, 1).setViewProvider(new SimpleViewProvider(models("ab")))
                .setOnItemClickListener((l, parent, v, pos) -> got[0] = pos);
        // Measure and layout are called by hand because the layout is never attached to a window.
        ll.measure(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        ll.layout(0, 0, 400, ll.getMeasuredHeight());
        assertEquals(4, ll.getChildCount());
        for (int i = 0; i < 4; i++) {
            ViewGroup slot = (ViewGroup) ll.getChildAt(i);
            // 400 px over four slots gives 100 px each; the expected 50 px height is half of that,
            // matching the 2 and 1 arguments.
            assertEquals(100, slot.getWidth());
            assertEquals(50, slot.getHeight());
            // Only the first two slots hold item views; the other two stay empty.
            assertEquals(i < 2 ? 1 : 0, slot.getChildCount());
        }
        // The click is made on the item view inside its slot and reports position 1.
        assertEquals("b", text(((ViewGroup) ll.getChildAt(1)).getChildAt(0)));
        ((ViewGroup) ll.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, got[0]);
        // A slot count of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> new LinearLayoutOperator(ll, true, 0));
    }

    @Test public void table() {
        // Runs once without placeholders and once with them.
        for (boolean ph : new boolean[]{false, true}) {
            TableLayout t = new TableLayout(ctx);
            // Seven items in three columns fill rows 0-2, 3-5 and 6, so there are three rows;
            // placeholders pad the last row to three cells.
            new TableLayoutOperator(t, ph, 3).setViewProvider(new SimpleViewProvider(models("0123456")))
                    .setDividerSize(4).setOnItemClickListener((tl, c, v, pos, line, col) -> got = new int[]{pos, line, col});
            assertEquals(3, t.getChildCount());
            assertEquals(ph ? 3 : 1, ((TableRow) t.getChildAt(2)).getChildCount());
            // Divider size 4 becomes the top margin of every row after the first.
            assertEquals(4, margin(t.getChildAt(1), false));
            View cell = ((TableRow) t.getChildAt(1)).getChildAt(2);
            // With placeholders each cell is a wrapper holding the item view.
            if (ph) cell = ((ViewGroup) cell).getChildAt(0);
            assertEquals("5", text(cell));
            cell.performClick();
            assertArrayEquals(new int[]{5, 1, 2}, got);
        }
    }

    @Test public void simpleViewProvider() {
        LinearLayout parent = new LinearLayout(ctx);
        SimpleViewProvider p = new SimpleViewProvider(models("ab"));
        View v = p.getView(0, new TextView(ctx), parent);
        assertEquals("a", text(v));
        // The returned view is reused for position 1 and rebound to "b".
        assertSame(v, p.getView(1, v, parent));
        assertEquals("b", text(v));
        p.setData(Arrays.asList((Object) "plain"));
        // A plain String that is not a view model makes getView throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> p.getView(0, null, parent));
    }

    @Test public void recyleViewPager() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyleViewPager vp = new RecyleViewPager(a);
        a.setContentView(vp);
        List<Integer> selected = new ArrayList<>();
        vp.setOnPageSelectedListener(selected::add);
        vp.setOnItemClickListener((pager, pos) -> got[0] = pos);
        vp.setData(models("abc"));
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is still on item 100 at 2900 ms and on 101 by 3100 ms, so one advance falls in
        // between.
        vp.startRecyle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(100, vp.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(101, vp.getCurrentItem());
        // Pages 100 and 101 are reported as 100 % 3 = 1 and 101 % 3 = 2, the data indexes.
        assertEquals(Arrays.asList(1, 2), selected);
        vp.getChildAt(0).performClick();
        assertEquals(2, got[0]);
        vp.stopRecyle();
        // After stopRecyle, ten seconds of idling leave the page unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(101, vp.getCurrentItem());
        vp.setData(models("a"));
        // With a single item, five forward steps still leave only three child views.
        for (int i = 0; i < 5; i++) {
            vp.setCurrentItem(vp.getCurrentItem() + 1, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(3, vp.getChildCount());
    }
}
