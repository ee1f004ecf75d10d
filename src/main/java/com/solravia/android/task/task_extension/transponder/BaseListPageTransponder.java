package com.solravia.android.task.task_extension.transponder;

import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.NetUiTask;

/** 加载分页数据的响应接口 */
public abstract class BaseListPageTransponder implements LoadListPageUiTask.LoadListPageTransponder, NetUiTask.NetTransponder {

}
