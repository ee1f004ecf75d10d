/*
 * Background load task that reports progress to a LoadDataTransponder on the main thread. run
 * calls the execute body, and the body calls notifyStart, notifySuccess or notifyFail itself. An
 * exception becomes notifyFail with its message, and onFinish is posted last in every case. Each
 * report is a separate main-thread post, so the transponder sees reports in the order they were
 * made, and tipData is set on the main thread just before each callback.
 */
package com.solravia.android.task.task_extension;

import android.content.Context;

import com.solravia.android.task.UiTask;

/**
 * 加载数据的任务：执行体在后台线程中执行，通过notifyStart、notifySuccess、notifyFail在UI主线程中通知响应器
 * <br>执行体抛出异常即为失败，提示数据为异常的消息；最后总是通知onFinish
 */
public class LoadDataUiTask extends UiTask {
    private static final int START = 0, SUCCESS = 1, FAIL = 2, FINISH = 3;
    private OnExecute executeBody;
    private LoadDataTransponder transponder;
    private Object tipData;

    public LoadDataUiTask(Context context, LoadDataTransponder transponder) {
        // With no execute body, setExecuteBody must be called before the task runs.
        this(context, null, transponder);
    }

    public LoadDataUiTask(Context context, OnExecute executeBody, LoadDataTransponder transponder) {
        super(context);
        this.executeBody = executeBody;
        this.transponder = transponder;
    }

    @Override
    public void run() {
        try {
            executeBody.onExecute(this);
        } catch (Exception e) {
            // getMessage can be null, and onFail then sees null tip data.
            notifyFail(e.getMessage());
        } finally {
            // Posted in finally, so onFinish follows a success, a reported failure or an exception
            // alike.
            report(FINISH, null);
        }
    }

    /** 通知开始加载 */
    public void notifyStart(Object tip) {
        report(START, tip);
    }

    /** 通知加载成功 */
    public void notifySuccess(Object tip) {
        report(SUCCESS, tip);
    }

    /** 通知加载失败 */
    public void notifyFail(Object tip) {
        report(FAIL, tip);
    }

    /** 在UI主线程中设置提示数据并通知响应器，onFinish保留最后的提示数据 */
    private void report(final int state, final Object tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FINISH carries no tip and leaves tipData as the last start, success or fail tip,
                // so onFinish can still read it.
                if (state != FINISH) {
                    tipData = tip;
                }
                switch (state) {
                    case START: transponder.onStart(LoadDataUiTask.this); break;
                    case SUCCESS: transponder.onSuccess(LoadDataUiTask.this); break;
                    case FAIL: transponder.onFail(LoadDataUiTask.this); break;
                    default: transponder.onFinish(LoadDataUiTask.this);
                }
            }
        });
    }

    public void setExecuteBody(OnExecute executeBody) {
        this.executeBody = executeBody;
    }

    /** 最近一次通知的提示数据 */
    public Object getTipData() {
        return tipData;
    }

    /** 执行体，在后台线程中执行 */
    public interface OnExecute {
        void onExecute(LoadDataUiTask task);
    }

    /** 任务响应器，各方法在UI主线程中执行 */
    public interface LoadDataTransponder {
        void onStart(LoadDataUiTask task);
        void onSuccess(LoadDataUiTask task);
        void onFail(LoadDataUiTask task);
        void onFinish(LoadDataUiTask task);
    }
}
