/*
 * Wraps a platform AlertDialog with OK and Cancel buttons and tracks it in DialogRepository by id.
 * build must run before show or dismiss, because both use the dialog it creates. show registers
 * the wrapper and the dismiss listener unregisters it, so the repository holds it only while it is
 * showing.
 */
package com.solravia.android.controls.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框，带确定和取消按钮
 */
public final class AlertDialog implements IDialog {
    private final Context context;
    private final String dialogId;
    private final String title;
    private final String message;
    private final OnClickAlertOkListener listener;
    private android.app.AlertDialog dialog;

    public AlertDialog(Context context, String dialogId, String title, String message, OnClickAlertOkListener listener) {
        this.context = context;
        this.dialogId = dialogId;
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    /** 创建对话框，需在show之前调用 */
    public AlertDialog build() {
        // Platform dialog buttons close the dialog after their handler runs, which then triggers
        // the dismiss listener set below.
        dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog field is read at click time, after build has assigned it, and
                        // the platform dialog is passed to the listener.
                        listener.onClickAlertOk(dialog);
                    }
                }).setNegativeButton("取消", null).create();
        // 无论以何种方式关闭，都从仓库中移除
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                DialogRepository.getInstance().removeDialog(AlertDialog.this);
            }
        });
        return this;
    }

    @Override
    public String getDialogId() {
        return dialogId;
    }

    @Override
    public Context getDialogContext() {
        return context;
    }

    @Override
    public void show() {
        // Registered before showing, replacing any dialog already stored under the same id.
        DialogRepository.getInstance().addDialog(this);
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    /** 点击确定按钮的回调 */
    public interface OnClickAlertOkListener {
        void onClickAlertOk(android.app.AlertDialog dialog);
    }
}
