/*
 * Integer constants that choose the thread an event handler runs on; the four values 0 to 3 are
 * separate modes, not combinable flags.
 */
package com.solravia.android.ulfybus;

/**
 * 事件执行哪个的线程
 */
public final class MethodMode {
    public static final int MAIN = 0; // 主线程执行
    public static final int SAME_THREAD = 1; // 发送事件时哪个异步任务中执行，则事件在那个异步任务中执行
    public static final int BACKGROUND = 2; // 在同一个异步线程中按顺序执行队列中的任务
    public static final int ASYNC = 3; // 每条消息到达后统一放到线程池中执行
}
