/*
 * Robolectric tests for the cache, logging, rich-text and activity-tracking utilities, each run
 * after U.init with the test application. The cache test checks that each cached object is stored
 * as a file named after its class in the entity cache dir under the app cache dir. The log test
 * checks Logcat output under fixed tags, and pretty-printed JSON on stdout when U.appContext is
 * null.
 */
package com.solravia.android;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.util.Log;
import com.solravia.android.config.CacheConfig;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.CacheUtils;
import com.solravia.android.utils.LogUtils;
import com.solravia.android.utils.support.RichTextBuilder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {
    Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        // The top-activity test relies on this init to start lifecycle tracking.
        U.init(app);
    }

    @Test
    public void cacheUtils() {
        // Clears leftovers so the file checks and the final empty-directory count start from
        // nothing.
        CacheUtils.deleteAllCache();
        CacheUtils.cache("text");
        // A second type checks that entries are kept apart by class.
        CacheUtils.cache(new Date(5));
        assertEquals("text", CacheUtils.getCache(String.class));
        assertEquals(new Date(5), CacheUtils.getCache(Date.class));
        File dir = CacheConfig.getLocalEntityCacheDir();
        assertTrue(dir.getPath().startsWith(app.getCacheDir().getPath()));
        // Each entry's file name is the fully qualified class name.
        assertTrue(new File(dir, "java.lang.String").exists() && new File(dir, "java.util.Date").exists());
        CacheUtils.deleteCache(String.class);
        assertNull(CacheUtils.getCache(String.class));
        assertFalse(new File(dir, "java.lang.String").exists());
        assertTrue(CacheUtils.isCached(Date.class));
        CacheUtils.deleteAllCache();
        assertFalse(CacheUtils.isCached(Date.class));
        // list() returns null for a missing directory, so this also requires deleteAllCache to
        // leave the directory in place.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void logUtils() {
        LogUtils.log("plain");
        LogUtils.newBuilder().setTag("net").setMsg("tagged").build().log();
        // A plain log goes to tag "ulfy-log"; a builder tag is appended after "-->".
        assertEquals("plain", ShadowLog.getLogsForTag("ulfy-log").get(0).msg);
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("ulfy-log-->net").get(0).type);
        // With a null context LogUtils writes to System.out; the finally block restores stdout and
        // the context for later tests.
        U.appContext = null;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            LogUtils.log("{\"a\":1}");
        } finally {
            System.setOut(out);
            U.appContext = app;
        }
        // The JSON is reformatted with newlines and tab indentation, so {"a":1} becomes three
        // lines.
        assertEquals("{\n\t\"a\":1\n}", buf.toString().trim());
    }

    @Test
    public void richTextBuilder() {
        // "ab" occurs at 0 and 3 in "abXab"; a keyword with no hit adds no span.
        SpannableString s = new RichTextBuilder("abXab").underLine("ab").underLine("none").build();
        CharacterStyle[] spans = s.getSpans(0, s.length(), CharacterStyle.class);
        assertEquals(2, spans.length);
        assertNotEquals(s.getSpanStart(spans[0]), s.getSpanStart(spans[1]));
        // Both spans wrap the same underlying style object.
        assertSame(spans[0].getUnderlying(), spans[1].getUnderlying());
        for (CharacterStyle span : spans) assertEquals("ab", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
    }

    @Test
    public void topActivityFollowsLifecycle() {
        // setup runs the activity through create, start and resume, so b, started last, is top.
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        assertSame(b.get(), ActivityUtils.getTopActivity());
        b.pause().stop().destroy();
        // Destroying b makes a top again; destroying both leaves nothing to return.
        assertSame(a.get(), ActivityUtils.getTopActivity());
        a.pause().stop().destroy();
        assertNull(ActivityUtils.getTopActivity());
    }
}
