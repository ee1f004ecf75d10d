/*
 * Shows an arbitrary view in a platform Dialog configured through Builder, and registers itself in
 * DialogRepository while showing. Builder collects the view, the id, the full-screen flag and the
 * two close options. build passes the Builder to the private constructor, which creates and
 * configures the Dialog at once, so changing the Builder later does not affect a dialog already
 * built. Dialogs without an explicit id share DEFAULT_DIALOG_ID, so showing a second one replaces
 * the first in repository lookups.
 */
package com.solravia.android.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.solravia.android.R;

/**
 * 普通对话框，显示任意视图
 */
public final class NormalDialog implements IDialog {
    /** 未设置id的对话框使用的默认id */
    public static final String DEFAULT_DIALOG_ID = "ulfy_android_default_dialog_id";
    private final Dialog dialog;
    private final String dialogId;
    private final Context context;

    private NormalDialog(Builder builder) {
        this.context = builder.context;
        this.dialogId = builder.dialogId;
        // 全屏对话框铺满窗口，否则包裹内容并居中
        dialog = new Dialog(context, builder.fullDialog ? R.style.ulfy_android_full_dialog : R.style.ulfy_android_normal_dialog);
        // One value is used for both width and height: MATCH_PARENT fills the dialog window, and
        // WRAP_CONTENT sizes the window to the view.
        int size = builder.fullDialog ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(builder.view, new ViewGroup.LayoutParams(size, size));
        // cancelable governs the back key and touchOutsideDismiss governs taps outside the
        // content.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.touchOutsideDismiss);
        // 无论以何种方式关闭，都从仓库中移除
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                DialogRepository.getInstance().removeDialog(NormalDialog.this);
            }
        });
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
        // Registered before showing; it replaces any dialog stored under the same id until this
        // one is dismissed.
        DialogRepository.getInstance().addDialog(this);
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private View view;
        /**
         * Every dialog built without setDialogId shares this id.
         */
        private String dialogId = DEFAULT_DIALOG_ID;
        private boolean fullDialog;
        /**
         * Both close options default to true, so a dialog closes on back or on an outside tap
         * unless they are turned off.
         */
        private boolean touchOutsideDismiss = true;
        private boolean cancelable = true;

        public Builder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public Builder setDialogId(String dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        /** 是否全屏显示 */
        public Builder setFullDialog(boolean fullDialog) {
            this.fullDialog = fullDialog;
            return this;
        }

        /** 点击外部是否关闭 */
        public Builder setTouchOutsideDismiss(boolean touchOutsideDismiss) {
            this.touchOutsideDismiss = touchOutsideDismiss;
            return this;
        }

        /** 返回键是否关闭 */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NormalDialog build() {
            return new NormalDialog(this);
        }
    }
}
