/*
 * Loads one page of a list in the background and merges it into the caller's list on the main
 * thread. LoadListPageUiTaskInfo holds the list, the page size and the page counters. The caller
 * calls loadStartPage or loadNextPage and then runs the task. The task reports onStart, calls the
 * page body with an empty temporary list, and posts joinPage followed by onSuccess. An exception
 * posts onFail with its message instead, and onFinish always comes last; all of these are
 * main-thread posts in this order. A task info and a page body must be set before run.
 */
package com.solravia.android.task.task_extension;

import android.content.Context;

import com.solravia.android.task.UiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载的任务：执行体在后台线程中加载一页数据，加载的页在UI主线程中并入列表后通知onSuccess
 * <br>执行体抛出异常即为失败，提示数据为异常的消息；最后总是通知onFinish
 */
public class LoadListPageUiTask extends UiTask {
    private static final int START = 0, FAIL = 1, FINISH = 2;
    private LoadListPageUiTaskInfo taskInfo;
    private OnLoadListPage loadListPageBody;
    private LoadListPageTransponder transponder;
    private Object tipData;

    public LoadListPageUiTask(Context context, LoadListPageTransponder transponder) {
        this(context, null, null, transponder);
    }

    public LoadListPageUiTask(Context context, LoadListPageUiTaskInfo taskInfo, OnLoadListPage loadListPageBody, LoadListPageTransponder transponder) {
        super(context);
        this.taskInfo = taskInfo;
        this.loadListPageBody = loadListPageBody;
        this.transponder = transponder;
    }

    @Override
    public void run() {
        // Read once, so the whole run uses one info object even if setTaskInfo is called
        // meanwhile.
        final LoadListPageUiTaskInfo info = taskInfo;
        report(START, null);
        try {
            // Captured before loading, so the posted merge uses the page that was actually
            // fetched.
            final int page = info.loadPage;
            // A fresh list on each run: the body fills it off the main thread, and only the posted
            // merge moves it into dataList.
            final List<Object> pageData = new ArrayList<>();
            loadListPageBody.onLoadListPage(this, pageData, page, info.pageSize);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Page 1 replaces the list contents; any other page appends.
                    info.joinPage(page, pageData);
                    // Success carries no tip; clearing it keeps onSuccess and the following
                    // onFinish from seeing an older failure message.
                    tipData = null;
                    transponder.onSuccess(LoadListPageUiTask.this);
                }
            });
        } catch (Exception e) {
            report(FAIL, e.getMessage());
        } finally {
            report(FINISH, null);
        }
    }

    /** 在UI主线程中设置提示数据并通知响应器，onFinish保留最后的提示数据 */
    private void report(final int state, final Object tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FINISH leaves tipData as the last start or fail tip, so onFinish can still read
                // it.
                if (state != FINISH) {
                    tipData = tip;
                }
                switch (state) {
                    case START: transponder.onStart(LoadListPageUiTask.this); break;
                    case FAIL: transponder.onFail(LoadListPageUiTask.this); break;
                    default: transponder.onFinish(LoadListPageUiTask.this);
                }
            }
        });
    }

    public void setTaskInfo(LoadListPageUiTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setLoadListPageBody(OnLoadListPage loadListPageBody) {
        this.loadListPageBody = loadListPageBody;
    }

    public LoadListPageUiTaskInfo getTaskInfo() {
        return taskInfo;
    }

    /** 最近一次通知的提示数据 */
    public Object getTipData() {
        return tipData;
    }

    /** 分页信息：界面显示的列表、每页条数和下一次加载的页码 */
    public static final class LoadListPageUiTaskInfo {
        private static final int START_PAGE = 1;
        private List dataList;
        private int pageSize;
        private int loadPage = START_PAGE; // 下一次加载的页码
        private int currentPage; // 最后加载的页码，0为还没有加载
        private boolean loadEnd;

        public LoadListPageUiTaskInfo(List dataList, int pageSize) {
            this.dataList = dataList;
            this.pageSize = pageSize;
        }

        /** 下一次加载起始页，并替换列表的内容 */
        public void loadStartPage() {
            loadPage = START_PAGE;
        }

        /** 下一次加载最后加载的页的下一页 */
        public void loadNextPage() {
            // Example: after pages 1 and 2 are merged, currentPage is 2 and the next load asks for
            // page 3; before any merge it asks for page 1.
            loadPage = currentPage + 1;
        }

        /** 最后加载的页不满一页时，已经加载到最后 */
        public boolean isLoadEnd() {
            return loadEnd;
        }

        @SuppressWarnings("unchecked")
        private void joinPage(int page, List<Object> pageData) {
            // Runs on the main thread inside the posted merge.
            if (page == START_PAGE) {
                dataList.clear();
            }
            dataList.addAll(pageData);
            currentPage = page;
            // Example: pageSize 20 and 12 items merged marks the end. Exactly 20 items does not,
            // so one more load may return an empty page, which then marks the end.
            loadEnd = pageData.size() < pageSize;
        }
    }

    /** 加载一页数据，在后台线程中执行：把第page页的数据放入tempList */
    public interface OnLoadListPage {
        void onLoadListPage(LoadListPageUiTask task, List<Object> tempList, int page, int pageSize);
    }

    /** 任务响应器，各方法在UI主线程中执行 */
    public interface LoadListPageTransponder {
        void onStart(LoadListPageUiTask task);
        void onSuccess(LoadListPageUiTask task);
        void onFail(LoadListPageUiTask task);
        void onFinish(LoadListPageUiTask task);
    }
}
