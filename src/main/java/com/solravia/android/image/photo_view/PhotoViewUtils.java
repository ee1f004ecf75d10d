/*
 * Opens a full-screen dialog that previews a list of images, using the top activity as context and
 * the first image as the start page when these are not given.
 */
package com.solravia.android.image.photo_view;

import android.content.Context;

import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.utils.ActivityUtils;

import java.util.List;

public final class PhotoViewUtils {

    public static void showDialog(List<String> imagePathList) {
        showDialog(ActivityUtils.getTopActivity(), imagePathList);
    }

    public static void showDialog(Context context, List<String> imagePathList) {
        showDialog(context, imagePathList, 0);
    }

    public static void showDialog(List<String> imagePathList, int showPosition) {
        showDialog(ActivityUtils.getTopActivity(), imagePathList, showPosition);
    }

    public static void showDialog(Context context, List<String> imageList, int showPosition) {
        PhotoViewPreviewPictureView view = new PhotoViewPreviewPictureView(context);
        view.showImage(imageList, showPosition);
        // The dialog id must match PhotoViewPreviewPictureView.dialogId, because tapping an image
        // dismisses the dialog by that id.
        new NormalDialog.Builder(context, view).setDialogId(PhotoViewPreviewPictureView.dialogId).setFullDialog(true).build().show();
    }
}
