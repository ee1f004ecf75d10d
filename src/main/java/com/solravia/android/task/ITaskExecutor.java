package com.solravia.android.task;

/** 任务执行器 */
public interface ITaskExecutor {
    /** 提交任务，任务在非UI主线程中执行 */
    void post(UiTask task);
}
