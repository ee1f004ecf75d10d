package com.solravia.android.controls.dialog;

import android.content.Context;

/**
 * 对话框接口
 */
public interface IDialog {
    /** 获取对话框id */
    public abstract String getDialogId();

    /** 获取弹出对话框的上下文 */
    public abstract Context getDialogContext();

    /** 显示对话框 */
    public abstract void show();

    /** 隐藏对话框 */
    public abstract void dismiss();
}
