/*
 * Static facade over the image helpers. The loadImage overloads forward to GlideUtils, and the
 * File variants pass file.getPath(). The cache operations also go to GlideUtils, the showDialog
 * overloads open a PhotoViewUtils viewer, and compressImage runs the Compressor library with the
 * app context.
 */
package com.solravia.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.solravia.android.U;
import com.solravia.android.image.glide.GlideUtils;
import com.solravia.android.image.glide.ImageTransform;
import com.solravia.android.image.photo_view.PhotoViewUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ImageUtils {
    public static void loadImage(String url, ImageView imageView) {
        GlideUtils.loadImage(url, imageView);
    }

    public static void loadImage(File file, ImageView imageView) {
        // Only the path string is passed on, so GlideUtils receives the same kind of argument as
        // it does in the URL overload.
        GlideUtils.loadImage(file.getPath(), imageView);
    }

    /**
     * placeholder is an int passed to GlideUtils unchanged, and GlideUtils decides how it is used.
     */
    public static void loadImage(String url, int placeholder, ImageView imageView) {
        GlideUtils.loadImage(url, placeholder, imageView);
    }

    public static void loadImage(File file, int placeholder, ImageView imageView) {
        GlideUtils.loadImage(file.getPath(), placeholder, imageView);
    }

    public static void loadImage(String url, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(url, imageView, imageTransform);
    }

    public static void loadImage(File file, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(file.getPath(), imageView, imageTransform);
    }

    public static void loadImage(String url, int placeholder, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(url, placeholder, imageView, imageTransform);
    }

    public static void loadImage(File file, int placeholder, ImageView imageView, ImageTransform imageTransform) {
        GlideUtils.loadImage(file.getPath(), placeholder, imageView, imageTransform);
    }

    public static void clearImageDiskCache() {
        GlideUtils.clearImageDiskCache();
    }

    public static void clearImageMemoryCache() {
        GlideUtils.clearImageMemoryCache();
    }

    public static long getCacheSize() {
        // Returns the size exactly as GlideUtils reports it, in whatever unit GlideUtils uses.
        return GlideUtils.getCacheSize();
    }

    /**
     * 显示图片对话框
     *
     * @param imagePathList 图床的连接，可以为网址，或本地绝对地址
     */
    public static void showDialog(List<String> imagePathList) {
        // Overloads without a Context leave the choice of host entirely to PhotoViewUtils.
        PhotoViewUtils.showDialog(imagePathList);
    }

    /**
     * 显示图片对话框
     *
     * @param imagePathList 图床的连接，可以为网址，或本地绝对地址
     */
    public static void showDialog(Context context, List<String> imagePathList) {
        PhotoViewUtils.showDialog(context, imagePathList);
    }

    /**
     * 显示图片对话框
     *
     * @param imagePathList 图床的连接，可以为网址，或本地绝对地址
     * @param showPosition  初始显示的位置
     */
    public static void showDialog(List<String> imagePathList, int showPosition) {
        PhotoViewUtils.showDialog(imagePathList, showPosition);
    }

    /**
     * 显示图片对话框
     *
     * @param imageList    图床的连接，可以为网址，或本地绝对地址
     * @param showPosition 初始显示的位置
     */
    public static void showDialog(Context context, List<String> imageList, int showPosition) {
        PhotoViewUtils.showDialog(context, imageList, showPosition);
    }

    /**
     * 压缩图片
     */
    public static File compressImage(File image){
        try {
            // A new Compressor is built with U.appContext on every call, and the method returns
            // the file that compressToFile produces.
            return new Compressor(U.appContext).compressToFile(image);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so a failed compression ends the call with an
            // exception and never returns null.
            throw new IllegalStateException("图片压缩失败", e);
        }
    }
}
