/*
 * Checks that UiUtils.inject wires annotated fields and click methods for both an Activity and a
 * custom FrameLayout. It finds each view by the ids in the annotations, and a custom view also
 * gets its layout inflated into it.
 */
package com.solravia.android.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solravia.android.R;
import com.solravia.android.ui_inject.Layout;
import com.solravia.android.ui_inject.ViewById;
import com.solravia.android.ui_inject.ViewClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiInjectTest {
    /**
     * Both ids in the ViewClick below point at views of this layout, so one method handles clicks
     * from either view.
     */
    @Layout(id = R.layout.ulfy_android_process_dialog)
    public static class A extends Activity {
        @ViewById(id = R.id.ulfyAndroidLoadingTV) TextView tv;
        @ViewById(id = R.id.ulfyAndroidLoadingPB) ProgressBar pb;
        View clicked;

        protected void onCreate(Bundle b) {
            super.onCreate(b);
            // inject runs after super.onCreate, and the test then expects the fields to be the
            // same views that findViewById returns.
            UiUtils.inject(this);
        }

        /**
         * The clicked view is handed to click, so each click is checked by which view it stores.
         */
        @ViewClick(ids = {R.id.ulfyAndroidLoadingTV, R.id.ulfyAndroidLoadingPB})
        void click(View v) { clicked = v; }
    }

    @Layout(id = R.layout.ulfy_android_view_multi_media_over_max_select_count)
    public static class V extends FrameLayout {
        /**
         * The field and the click method here are private, so the test shows inject can set and
         * call private members.
         */
        @ViewById(id = R.id.maxCountTV) private TextView maxCountTV;
        int clicks;

        public V(Context c) {
            super(c);
            // For a view, inject puts the layout inside it, which is why the test expects exactly
            // one child.
            UiUtils.inject(this);
        }

        @ViewClick(ids = R.id.haveKonwTV)
        private void know() { clicks++; }
    }

    @Test public void activity() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        assertSame(a.findViewById(R.id.ulfyAndroidLoadingTV), a.tv);
        assertSame(a.findViewById(R.id.ulfyAndroidLoadingPB), a.pb);
        a.pb.performClick();
        assertSame(a.pb, a.clicked);
        a.tv.performClick();
        assertSame(a.tv, a.clicked);
    }

    @Test public void customView() {
        V v = new V(RuntimeEnvironment.getApplication());
        assertEquals(1, v.getChildCount());
        assertSame(v.findViewById(R.id.maxCountTV), v.maxCountTV);
        v.findViewById(R.id.haveKonwTV).performClick();
        assertEquals(1, v.clicks);
    }
}
