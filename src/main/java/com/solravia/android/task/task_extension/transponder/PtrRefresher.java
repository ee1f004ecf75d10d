/*
 * Connects a pull-to-refresh layout to a network task. The constructor configures a material-style
 * header and installs a handler. On each refresh gesture, that handler resets paging if a paged
 * task exists, then posts the net task to the concurrent executor. One build method must run
 * before the first pull, since that is what creates netUiTask. The matching updateExecuteBody then
 * supplies the work. Results come back through the transponder callbacks: success notifies the
 * listener, finish or net error close the header, and net error also shows a tip.
 */
package com.solravia.android.task.task_extension.transponder;

import com.solravia.android.task.TaskExecutor;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.NetUiTask;
import com.solravia.android.utils.UiUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 下拉列表刷新组件
 */
public class PtrRefresher extends BaseTransponder {
    private PtrFrameLayout ptrFrameLayout;
    private OnRefreshSuccessListener onRefreshSuccessListener;
    /**
     * Created by either build method and posted on every refresh, so it must be set before the
     * user first pulls; a later build call replaces it.
     */
    private NetUiTask netUiTask;
    private LoadDataUiTask loadDataUiTask;
    /**
     * Set only by buildLoadListPageRefresher; while non-null, each refresh first calls
     * loadStartPage on its task info.
     */
    private LoadListPageUiTask loadListPageUiTask;

    public PtrRefresher (PtrFrameLayout ptrFrameLayout, OnRefreshSuccessListener onRefreshSuccessListener) {
        this.ptrFrameLayout = ptrFrameLayout;
        this.onRefreshSuccessListener = onRefreshSuccessListener;
        // initSetting reads ptrFrameLayout, so the field must be assigned before this call.
        initSetting();
    }

    private void initSetting () {
        MaterialHeader header = new MaterialHeader(ptrFrameLayout.getContext());
        // 设置Header布局
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        // 设置当前手势所在控件有水平滚动控件时，手势不作用
        ptrFrameLayout.disableWhenHorizontalMove(true);
        // 设置Header
        ptrFrameLayout.setHeaderView(header);
        // 添加UI代理
        ptrFrameLayout.addPtrUIHandler(header);
        // 阻尼大小
        ptrFrameLayout.setResistance(2.0f);
        // 控制下拉多少距离后执行刷新
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // 控制回弹速度
        ptrFrameLayout.setDurationToClose(300);
        ptrFrameLayout.setDurationToCloseHeader(700);
        // 设置刷新过程中Header是否存在
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        // 松手后才触发刷新
        ptrFrameLayout.setPullToRefresh(false);
        // 开启刷新时固定内容，关闭顶部位移效果
        ptrFrameLayout.setPinContent(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (loadListPageUiTask != null) {
                    // Runs before the post so the request that follows starts again from the first
                    // page rather than continuing from the last loaded one.
                    loadListPageUiTask.getTaskInfo().loadStartPage();
                }
                // The same netUiTask instance is posted on every pull; it is null until a build
                // method has run.
                TaskExecutor.defaultConcurrentTaskExecutor().post(netUiTask);
            }
        });
    }

    /**
     * 构造一个加载普通数据的刷新器
     */
    public PtrRefresher buildLoadDataRefresher () {
        loadDataUiTask = new LoadDataUiTask(ptrFrameLayout.getContext(), this);
        netUiTask = new NetUiTask(ptrFrameLayout.getContext(), loadDataUiTask, this);
        return this;
    }

    /**
     * 构造一个带有分页的刷新器
     */
    public PtrRefresher buildLoadListPageRefresher () {
        loadListPageUiTask = new LoadListPageUiTask(ptrFrameLayout.getContext(), this);
        netUiTask = new NetUiTask(ptrFrameLayout.getContext(), loadListPageUiTask, this);
        return this;
    }

    /**
     * 更新刷新事件实体
     */
    public PtrRefresher updateExecuteBody (LoadDataUiTask.OnExecute executeBody) {
        // Needs buildLoadDataRefresher first, otherwise loadDataUiTask is still null here.
        loadDataUiTask.setExecuteBody(executeBody);
        return this;
    }

    /**
     * 更新刷新事件实体
     */
    public PtrRefresher updateExecuteBody (LoadListPageUiTask.LoadListPageUiTaskInfo taskInfo, LoadListPageUiTask.OnLoadListPage executeBody) {
        // Needs buildLoadListPageRefresher first; this taskInfo is the object onRefreshBegin
        // resets on each pull.
        loadListPageUiTask.setTaskInfo(taskInfo);
        loadListPageUiTask.setLoadListPageBody(executeBody);
        return this;
    }

    @Override
    protected void onStart (Object finishData) {}

    @Override
    protected void onSuccess (Object finishData) {
        // The listener is optional; a null one simply skips notification.
        if (onRefreshSuccessListener != null) { onRefreshSuccessListener.onRefreshSuccess(this); }
    }

    @Override
    protected void onFail (Object finishData) {}

    @Override
    public final void onNetError (NetUiTask task) {
        // Closes the header so a failed request does not leave the refresh indicator showing, then
        // shows the task's tip data.
        ptrFrameLayout.refreshComplete();
        UiUtils.show(task.getNetTipData());
    }

    @Override
    protected void onFinish (Object finishData) {
        // Closes the header when the task reports that it has finished.
        ptrFrameLayout.refreshComplete();
    }

    public interface OnRefreshSuccessListener {
        /**
         * Passes back the refresher that succeeded, so one listener can tell several refreshers
         * apart.
         */
        void onRefreshSuccess (PtrRefresher ptrRefresher);
    }
}
