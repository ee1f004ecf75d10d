/*
 * Transponder whose callbacks are all empty, so a network task using it runs with no UI feedback:
 * no progress, no net error tip and no result handling.
 */
package com.solravia.android.task.task_extension.transponder;

import com.solravia.android.task.task_extension.NetUiTask;

/**
 * 静默的网络回调处理器，什么UI都不处理
 */
public class SilentProcesser extends BaseTransponder {
    @Override
    public void onStart (Object finishData) {}

    @Override
    public void onSuccess (Object finishData) {}

    @Override
    public void onFail (Object finishData) {}

    @Override
    public void onNetError (NetUiTask task) {}

    @Override
    public void onFinish (Object finishData) {}
}
