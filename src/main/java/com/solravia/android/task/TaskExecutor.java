/*
 * Holds two shared executors for UiTask, both created when the class loads: a single-thread queue
 * and a cached thread pool. post hands the task straight to the chosen ExecutorService.
 */
package com.solravia.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 基于线程池的任务执行器 */
public final class TaskExecutor implements ITaskExecutor {
    /**
     * Tasks posted here run one at a time in submission order, so a long task delays every later
     * one.
     */
    private static final TaskExecutor DEFAULT_EXECUTOR = new TaskExecutor(Executors.newSingleThreadExecutor());
    /**
     * The cached pool starts a new thread when none is idle and reuses idle threads, so posted
     * tasks do not wait on each other.
     */
    private static final TaskExecutor DEFAULT_CONCURRENT_EXECUTOR = new TaskExecutor(Executors.newCachedThreadPool());
    private ExecutorService executorService;

    private TaskExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /** 默认执行器：一个后台线程，按提交顺序依次执行 */
    public static TaskExecutor defaultExecutor() {
        return DEFAULT_EXECUTOR;
    }

    /** 并发执行器：提交的任务同时执行 */
    public static TaskExecutor defaultConcurrentTaskExecutor() {
        return DEFAULT_CONCURRENT_EXECUTOR;
    }

    @Override
    public void post(UiTask task) {
        executorService.execute(task);
    }
}
