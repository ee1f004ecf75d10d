/*
 * Tests the library's list and pager adapters under Robolectric. GroupAdapter flattens nested G
 * groups and M items into one row sequence. Its click listeners turn ListView positions, which
 * count header rows, into adapter positions, and they skip header and footer rows.
 * BaseAdapterProxy hands every call to whichever adapter was set last. JUnit builds a new instance
 * for each test, so lv and got start fresh each time.
 */
package com.solravia.android.data_adapter;

import static com.solravia.android.controls.ControlsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.android.U;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * Fragment whose view is a TextView showing the "t" argument, so its arguments must be set
     * before the pager creates its view.
     */
    public static class F extends Fragment {
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
            TextView v = new TextView(getContext());
            v.setText(getArguments().getString("t"));
            return v;
        }
    }
    ListView lv = new ListView(RuntimeEnvironment.getApplication());
    List<Object> got = new ArrayList<>();

    @Test public void groupAdapter() {
        GroupAdapter a = new GroupAdapter(Arrays.asList(new G("A", new M("x"), new G("B", new M("y"))), new G("C")));
        String s = "";
        // Rows come out depth-first, each group before its children: A, x, B, y, C, which gives 5
        // rows.
        for (int i = 0; i < a.getCount(); i++) s += text(a.getView(i, null, lv));
        assertEquals("AxByC", s);
        lv.addHeaderView(new View(lv.getContext()));
        lv.addFooterView(new View(lv.getContext()));
        lv.setAdapter(a);
        a.setOnItemClickListener(lv, (av, v, pos, model, isGroup) -> got.addAll(Arrays.asList(pos, model.toString(), isGroup)));
        a.setOnItemLongClickListener(lv, (av, v, pos, model, isGroup) -> got.add(model));
        // With one header, ListView position 2 is adapter row 1 (x, not a group) and position 3 is
        // row 2 (group B). Position 0 is the header and 6 the footer (header + 5 rows), so those
        // two add nothing to got.
        lv.performItemClick(null, 2, 0);
        lv.performItemClick(null, 3, 0);
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 6, 0);
        // Header and footer long clicks report unhandled. Position 5 is adapter row 4 (C), whose
        // model the listener stores, as the final assertion checks.
        assertFalse(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0));
        assertFalse(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 6, 0));
        assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 5, 0));
        assertEquals(Arrays.asList(1, "x", false, 2, "B", true, a.getItem(4)), got);
    }

    /**
     * An empty adapter with an empty view still reports one row, which is that view, and a click
     * on it (ListView position 1, after the header) never reaches the listener.
     */
    @Test public void groupAdapterEmptyView() {
        GroupAdapter a = new GroupAdapter(new ArrayList<>());
        View empty = new View(lv.getContext());
        a.setEmptyView(empty);
        lv.addHeaderView(new View(lv.getContext()));
        lv.setAdapter(a);
        a.setOnItemClickListener(lv, (av, v, pos, model, isGroup) -> got.add(pos));
        assertEquals(1, a.getCount());
        assertSame(empty, a.getView(0, null, lv));
        lv.performItemClick(null, 1, 0);
        assertTrue(got.isEmpty());
    }

    @Test public void baseAdapterProxy() {
        BaseAdapterProxy p = new BaseAdapterProxy();
        assertEquals(0, p.getCount());
        // Row 1 of G("A", x) is x, reached through the proxy.
        p.setAdapter(new GroupAdapter(Arrays.asList(new G("A", new M("x")))));
        assertEquals("x", text(p.getView(1, null, lv)));
        p.setAdapter(new ArrayAdapter<>(lv.getContext(), android.R.layout.simple_list_item_1, Arrays.asList("q", "r", "s")));
        assertEquals(3, p.getCount());
        assertEquals("r", text(p.getView(1, null, lv)));
    }

    @Test public void fragmentPagerAdapter() {
        U.init(RuntimeEnvironment.getApplication());
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager vp = new ViewPager(act);
        vp.setId(View.generateViewId());
        act.setContentView(vp);
        Fragment[] fs = {new F(), new F()};
        for (int i = 0; i < 2; i++) {
            fs[i].setArguments(new Bundle());
            fs[i].getArguments().putString("t", "p" + i);
        }
        // Both fragments get views after the looper idles, because the pager also builds the page
        // next to the current one.
        vp.setAdapter(new FragmentPagerAdapter(fs));
        // Runs pending main-thread work so the fragment transactions commit and onCreateView runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("p0", text(fs[0].getView()));
        assertSame(vp, fs[1].getView().getParent());
    }
}
