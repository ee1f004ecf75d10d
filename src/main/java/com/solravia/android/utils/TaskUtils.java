/*
 * Entry points for running loading tasks. Each loadData wraps the work in a LoadDataUiTask or a
 * LoadListPageUiTask, wraps that in a NetUiTask with the same context and transponder, and posts
 * it to the given executor or to TaskExecutor.defaultExecutor(). The config methods build the
 * pull-to-refresh helpers and the list page loader.
 */
package com.solravia.android.utils;

import android.content.Context;
import android.widget.ListView;

import com.solravia.android.task.ITaskExecutor;
import com.solravia.android.task.TaskExecutor;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.NetUiTask;
import com.solravia.android.task.task_extension.transponder.BaseTransponder;
import com.solravia.android.task.task_extension.transponder.ListViewPageLoader;
import com.solravia.android.task.task_extension.transponder.PtrRefresher;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class TaskUtils {
    public static void loadData(Context context, LoadDataUiTask.OnExecute executeBody, BaseTransponder transponder) {
        loadData(context, executeBody, transponder, TaskExecutor.defaultExecutor());
    }

    /**
     * showNetError defaults to true when the caller doesn't give it.
     */
    public static void loadData(Context context, LoadDataUiTask.OnExecute executeBody, BaseTransponder transponder, ITaskExecutor executor) {
        loadData(context, executeBody, transponder, executor, true);
    }

    public static void loadData(Context context, LoadDataUiTask.OnExecute executeBody, BaseTransponder transponder, boolean showNetError) {
        loadData(context, executeBody, transponder, TaskExecutor.defaultExecutor(), showNetError);
    }

    /**
     * Only the NetUiTask wrapper is posted; the load task reaches the executor inside it.
     */
    public static void loadData(Context context, LoadDataUiTask.OnExecute executeBody, BaseTransponder transponder, ITaskExecutor executor, boolean showNetError) {
        LoadDataUiTask loadDataUiTask = new LoadDataUiTask(
                context,
                executeBody,
                transponder
        );
        NetUiTask netUiTask = new NetUiTask(
                context,
                loadDataUiTask,
                transponder,
                showNetError
        );
        executor.post(netUiTask);
    }

    public static void loadData(Context context, LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage executeBody, BaseTransponder transponder) {
        loadData(context, taskInfo, executeBody, transponder, TaskExecutor.defaultExecutor());
    }

    public static void loadData(Context context, LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage executeBody, BaseTransponder transponder, ITaskExecutor executor) {
        LoadListPageUiTask loadListPageUiTask = new LoadListPageUiTask(context, taskInfo, executeBody, transponder);
        // This list-page variant takes no showNetError and uses the three-argument NetUiTask
        // constructor, so that choice stays inside NetUiTask.
        NetUiTask netUiTask = new NetUiTask(context, loadListPageUiTask, transponder);
        executor.post(netUiTask);
    }

    /**
     * Both refresh helpers build a PtrRefresher from the layout and the listener; they differ only
     * in which build method they call.
     */
    public static PtrRefresher configLoadDataRefresh(PtrFrameLayout ptrFrameLayout, PtrRefresher.OnRefreshSuccessListener onRefreshSuccessListener){
       return new PtrRefresher(ptrFrameLayout, onRefreshSuccessListener).buildLoadDataRefresher();
    }

    public static PtrRefresher configLoadListPageRefresh(PtrFrameLayout ptrFrameLayout, PtrRefresher.OnRefreshSuccessListener onRefreshSuccessListener){
       return new PtrRefresher(ptrFrameLayout, onRefreshSuccessListener).buildLoadListPageRefresher();
    }

    /**
     * Creates a new loader on every call, and nothing here tracks or reuses earlier loaders.
     */
    public static ListViewPageLoader configLoadListPageLoader(ListView listView){
        return new ListViewPageLoader(listView);
    }
}
