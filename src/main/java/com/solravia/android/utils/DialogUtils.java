/*
 * Closes dialogs found by id in the DialogRepository singleton; the no-argument form uses
 * NormalDialog's default id.
 */
package com.solravia.android.utils;

import com.solravia.android.controls.dialog.DialogRepository;
import com.solravia.android.controls.dialog.IDialog;
import com.solravia.android.controls.dialog.NormalDialog;

/**
 * 对话框实用类
 */
public final class DialogUtils {

    /**
     * 关闭默认id的对话框
     */
    public static void dismissDialog() {
        dismissDialog(NormalDialog.DEFAULT_DIALOG_ID);
    }

    /**
     * 关闭指定id的对话框，没有正在显示的则什么也不做
     */
    public static void dismissDialog(String dialogId) {
        IDialog dialog = DialogRepository.getInstance().getDialogById(dialogId);
        // null means no dialog is registered under the id, so nothing is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
