/*
 * Tests ImageUtils: Glide loads into ImageViews with and without an ImageTransform, JPEG
 * compression, and cache size and clearing. Native graphics mode gives bitmaps real pixels and
 * dimensions. Test images are PNG or JPEG files written to the app cache dir. Loads finish
 * asynchronously, so until sleeps and runs the main looper until the view shows a bitmap.
 */
package com.solravia.android.image;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.solravia.android.U;
import com.solravia.android.image.glide.ImageTransform;
import com.solravia.android.utils.ImageUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    Application app;

    @Before
    public void init() throws Exception {
        app = RuntimeEnvironment.getApplication();
        U.init(app);
        // Glide's singletons outlive a test; drop them so each test uses its own app and cache dir
        Method m = Glide.class.getDeclaredMethod("tearDown");
        m.setAccessible(true);
        m.invoke(null);
        Field f = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        f.setAccessible(true);
        f.set(RequestManagerRetriever.get(), null);
    }

    File image(Bitmap b, Bitmap.CompressFormat format) throws Exception {
        // Files go in the app's cache dir, which belongs to the Application set up in init.
        File f = File.createTempFile("img", ".img", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 100, out);
        }
        return f;
    }

    File png(int color) throws Exception {
        // A 40x30 bitmap of one colour, so any pixel identifies the loaded file.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return image(b, Bitmap.CompressFormat.PNG);
    }

    ImageView view() {
        ImageView v = new ImageView(app);
        // Gives the view a 100x100 size, so Glide has a known target size without waiting for
        // layout.
        v.layout(0, 0, 100, 100);
        return v;
    }

    static Bitmap shown(ImageView v) {
        Drawable d = v.getDrawable();
        // During a crossfade, layer 1 of the TransitionDrawable is the loaded image and layer 0
        // the previous one.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // Null until the decoded bitmap is in place, which is what until waits for.
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms (about 10 s), each running queued main-thread work so
        // Glide's callbacks are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadImage() throws Exception {
        ImageView v = view();
        ImageUtils.loadImage(png(Color.RED), v);
        until(() -> shown(v) != null);
        assertEquals(Color.RED, shown(v).getPixel(0, 0));
        ImageView p = view();
        ImageUtils.loadImage(png(Color.BLUE), android.R.color.white, p);
        // The placeholder resource appears at once as a white ColorDrawable, before the file
        // finishes loading.
        assertEquals(Color.WHITE, ((ColorDrawable) p.getDrawable()).getColor());
        until(() -> shown(p) != null);
        assertEquals(Color.BLUE, shown(p).getPixel(0, 0));
    }

    @Test
    public void loadImageWithTransform() throws Exception {
        ImageView v = view();
        ImageUtils.loadImage(png(Color.RED), v, new ImageTransform(new ScaleBitmapNode(20, 10)));
        until(() -> shown(v) != null);
        // ScaleBitmapNode(20, 10) yields exactly 20x10 from the 40x30 source, even though the
        // aspect ratio changes.
        assertEquals(20, shown(v).getWidth());
        assertEquals(10, shown(v).getHeight());
        ImageView a = view(), b = view();
        File same = png(Color.GREEN);
        // One file loaded with two transforms must give two results. If the cached 30x70 bitmap
        // were reused, b would not come out as 90x45.
        ImageUtils.loadImage(same, a, new ImageTransform(new ScaleBitmapNode(30, 70)));
        until(() -> shown(a) != null);
        ImageUtils.loadImage(same, b, new ImageTransform(new ScaleBitmapNode(90, 45)));
        until(() -> shown(b) != null);
        assertEquals(30, shown(a).getWidth());
        assertEquals(70, shown(a).getHeight());
        assertEquals(90, shown(b).getWidth());
        assertEquals(45, shown(b).getHeight());
    }

    @Test
    public void compressImage() throws Exception {
        int[] pixels = new int[1600 * 1200];
        Random r = new Random(1);
        // Random opaque pixels (alpha forced to 0xff) compress badly, so the JPEG is large enough
        // for compressImage to shrink. Seed 1 keeps the input the same on every run.
        for (int i = 0; i < pixels.length; i++) pixels[i] = r.nextInt() | 0xff000000;
        File big = image(Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG);
        File small = ImageUtils.compressImage(big);
        // The compressed image goes to a new file, not over the original.
        assertNotEquals(big.getCanonicalPath(), small.getCanonicalPath());
        assertTrue(small.length() > 0 && small.length() < big.length());
    }

    @Test
    public void diskCache() throws Exception {
        ImageView v = view();
        ImageUtils.loadImage(png(Color.RED), v);
        until(() -> shown(v) != null);
        assertTrue(ImageUtils.getCacheSize() > 0);
        ImageUtils.clearImageDiskCache();
        // Polled because the cache size may drop only after the clear finishes in the background.
        until(() -> ImageUtils.getCacheSize() == 0);
    }
}
