/*
 * Drives paged loading for a ListView, acting as both the page transponder and the network
 * transponder of the tasks it builds. Its scroll listener starts a load by posting the NetUiTask,
 * which wraps the page task, to the single-thread default executor. The page callbacks add and
 * remove the footer and refresh the adapter; a missing network only clears the loading flag and
 * shows a tip. The loading flag is set on scroll and cleared in onFinish or onNetError, which
 * keeps a second load from starting while one runs. updateExecuteBody must supply task info before
 * scrolling loads anything.
 */
package com.solravia.android.task.task_extension.transponder;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solravia.android.task.TaskExecutor;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.NetUiTask;
import com.solravia.android.task.task_extension.default_view.ContentDataLoaderLoadingView;
import com.solravia.android.utils.UiUtils;

/**
 * ListView的分页加载器：滚动到最后一行且没有加载到最后时，加载下一页
 * <br>加载时在列表底部显示{@link ContentDataLoaderLoadingView}
 */
public class ListViewPageLoader extends BaseListPageTransponder {
    private ListView listView;
    private ContentDataLoaderLoadingView loadingView;
    private LoadListPageUiTask loadListPageUiTask;
    private NetUiTask netUiTask;
    private boolean loading; // 是否正在加载下一页

    public ListViewPageLoader(ListView listView) {
        this.listView = listView;
        loadingView = new ContentDataLoaderLoadingView(listView.getContext());
        loadListPageUiTask = new LoadListPageUiTask(listView.getContext(), this);
        // Wraps the page task so every load first checks the network.
        netUiTask = new NetUiTask(listView.getContext(), loadListPageUiTask, this);
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo = loadListPageUiTask.getTaskInfo();
                // Example: with 20 items and rows 12 to 19 visible, 12 + 8 >= 20, so the next page
                // loads. totalItemCount > 0 skips an empty list, and isLoadEnd stops loading after
                // a short page.
                if (!loading && taskInfo != null && !taskInfo.isLoadEnd() && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loading = true;
                    // Moves loadPage to the page after the last merged one, before the task reads
                    // it on the executor thread.
                    taskInfo.loadNextPage();
                    TaskExecutor.defaultExecutor().post(netUiTask);
                }
            }
        });
    }

    /**
     * 更新分页信息和加载一页的执行体
     */
    public ListViewPageLoader updateExecuteBody(LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage executeBody) {
        loadListPageUiTask.setTaskInfo(taskInfo);
        loadListPageUiTask.setLoadListPageBody(executeBody);
        return this;
    }

    @Override
    public void onStart(LoadListPageUiTask task) {
        listView.addFooterView(loadingView);
    }

    @Override
    public void onSuccess(LoadListPageUiTask task) {
        // 添加底部视图后ListView包装了适配器，通知被包装的适配器
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(LoadListPageUiTask task) {
        // The tip here is the exception message, which can be null.
        UiUtils.show((String) task.getTipData());
    }

    @Override
    public void onFinish(LoadListPageUiTask task) {
        listView.removeFooterView(loadingView);
        // Cleared only after the footer is removed, so the next scroll to the bottom can start
        // another load.
        loading = false;
    }

    @Override
    public void onNetError(NetUiTask task) {
        loading = false;
        UiUtils.show(task.getNetTipData());
    }

    @Override
    public void onNoNetConnection(NetUiTask task) {
        // Both network callbacks behave the same here.
        onNetError(task);
    }
}
