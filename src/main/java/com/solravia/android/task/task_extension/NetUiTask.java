/*
 * Guard task that checks for an active, connected network on its own thread. If one is found, it
 * runs the wrapped task inline on that same thread; otherwise it posts a single transponder
 * callback to the main thread. The wrapped task is never handed to an executor, so it runs on
 * whatever thread runs this task.
 */
package com.solravia.android.task.task_extension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solravia.android.task.UiTask;

/**
 * 需要网络的任务：有网络连接时在当前线程中执行包装的任务，
 * 没有网络连接时在UI主线程中通知响应器
 */
public class NetUiTask extends UiTask {
    private UiTask task;
    private NetTransponder transponder;
    private boolean showNetError;

    public NetUiTask(Context context, UiTask task, NetTransponder transponder) {
        // Defaults showNetError to true, so a missing connection is reported through
        // onNoNetConnection.
        this(context, task, transponder, true);
    }

    /**
     * @param showNetError 没有网络连接时，true通知onNoNetConnection，false只通知onNetError
     */
    public NetUiTask(Context context, UiTask task, NetTransponder transponder, boolean showNetError) {
        super(context);
        this.task = task;
        this.transponder = transponder;
        this.showNetError = showNetError;
    }

    @Override
    public void run() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // Called directly, so the wrapped task's own callbacks still arrive as its main-thread
            // posts.
            task.run();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exactly one of the two callbacks fires per run, chosen by showNetError.
                    if (showNetError) {
                        transponder.onNoNetConnection(NetUiTask.this);
                    } else {
                        transponder.onNetError(NetUiTask.this);
                    }
                }
            });
        }
    }

    /** 网络连接失败时的提示文字 */
    public String getNetTipData() {
        return "网络连接失败";
    }

    /** 网络响应器，各方法在UI主线程中执行 */
    public interface NetTransponder {
        /** 网络错误 */
        void onNetError(NetUiTask task);
        /** 没有网络连接 */
        void onNoNetConnection(NetUiTask task);
    }
}
