/*
 * Runnable base for tasks that run on a background thread and hand work back to the main thread
 * through one shared main-looper Handler.
 */
package com.solravia.android.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 界面任务的基类：run()在后台线程中执行，通过runOnUiThread()回到UI主线程
 * <br>同一个任务可以多次执行
 */
public abstract class UiTask implements Runnable {
    /**
     * One Handler serves all tasks; runnables posted from one thread run on the main thread in the
     * order they were posted.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    protected Context context;

    public UiTask(Context context) {
        this.context = context;
    }

    /** 在UI主线程中执行，按提交顺序 */
    protected final void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
