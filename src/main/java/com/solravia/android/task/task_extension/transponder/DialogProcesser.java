/*
 * Shows a non-cancellable progress dialog when a task starts and dismisses it by id on success,
 * failure, finish or network error. On failure the tip is also shown through UiUtils.
 */
package com.solravia.android.task.task_extension.transponder;

import android.content.Context;
import android.view.View;

import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.task.task_extension.NetUiTask;
import com.solravia.android.task.task_extension.default_view.ProcessDialogView;
import com.solravia.android.utils.DialogUtils;
import com.solravia.android.utils.UiUtils;

public class DialogProcesser extends BaseProcesser {
    /**
     * The id ends with this instance's hashCode, so dismissals target the dialog this processor
     * opened rather than a shared one.
     */
    private final String DIALOG_ID = "ulfy_dialog_process_view" + hashCode();
    private Context context;

    public DialogProcesser(Context context) {
        this.context = context;
    }

    @Override
    public void onNetError(NetUiTask task) {
        DialogUtils.dismissDialog(DIALOG_ID);
    }

    @Override
    public void onStart(Object tip) {
        // The tip is cast to String, so a non-String tip throws ClassCastException here; a null
        // tip passes and keeps the view's default text.
        View processView = new ProcessDialogView(context).setLoadingMessage((String) tip);
        new NormalDialog.Builder(context, processView).setDialogId(DIALOG_ID).setFullDialog(false).
                setTouchOutsideDismiss(false).setCancelable(false).build().show();
    }

    @Override
    public void onSuccess(Object tip) {
        DialogUtils.dismissDialog(DIALOG_ID);
    }

    @Override
    public void onFail(Object tip) {
        DialogUtils.dismissDialog(DIALOG_ID);
        // Failure reuses the tip as the message to show, with the same String cast as onStart.
        UiUtils.show((String) tip);
    }

    @Override
    public void onFinish(Object tip) {
        DialogUtils.dismissDialog(DIALOG_ID);
    }
}
