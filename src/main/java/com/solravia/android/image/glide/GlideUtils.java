/*
 * Static helpers around Glide. The four loadImage overloads differ only in whether a placeholder
 * and a transformation are applied, and each binds the request to the image view's context. The
 * cache helpers clear Glide's caches and add up the size of its disk cache under the app cache
 * dir. They use U.appContext, so they need U.init to have run first.
 */
package com.solravia.android.image.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.solravia.android.U;

import java.io.File;

/**
 * Glide加载图片，路径可以为网址或本地绝对地址
 */
public final class GlideUtils {

    public static void loadImage(String pathOrUrl, ImageView imageView) {
        Glide.with(imageView.getContext()).load(pathOrUrl).into(imageView);
    }

    public static void loadImage(String pathOrUrl, int placeholder, ImageView imageView) {
        Glide.with(imageView.getContext()).load(pathOrUrl).placeholder(placeholder).into(imageView);
    }

    public static void loadImage(String pathOrUrl, ImageView imageView, ImageTransform imageTransform) {
        Glide.with(imageView.getContext()).load(pathOrUrl).transform(imageTransform).into(imageView);
    }

    public static void loadImage(String pathOrUrl, int placeholder, ImageView imageView, ImageTransform imageTransform) {
        Glide.with(imageView.getContext()).load(pathOrUrl).placeholder(placeholder).transform(imageTransform).into(imageView);
    }

    /**
     * Glide要求在子线程清理磁盘缓存，所以这里另起线程，返回时可能尚未清理完
     */
    public static void clearImageDiskCache() {
        // A new thread is started on each call, and the caller gets no notice when clearing ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(U.appContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * 须在主线程调用
     */
    public static void clearImageMemoryCache() {
        Glide.get(U.appContext).clearMemory();
    }

    /**
     * Glide磁盘缓存目录中的字节数，目录不存在时为0
     */
    public static long getCacheSize() {
        long size = 0;
        // listFiles returns null when the directory is missing or unreadable, and the size then
        // stays 0.
        File[] files = new File(U.appContext.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                // Adds only entries directly inside the directory; a subdirectory adds its own
                // File.length, not the size of its contents.
                size += file.length();
            }
        }
        return size;
    }
}
