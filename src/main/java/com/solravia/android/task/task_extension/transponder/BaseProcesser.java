package com.solravia.android.task.task_extension.transponder;

/** 为{@linkplain com.solravia.android.task.task_extension.NetUiTask},{@linkplain com.solravia.android.task.task_extension.LoadDataUiTask}提供业务处理器 */
public abstract class BaseProcesser extends BaseTransponder {

}
