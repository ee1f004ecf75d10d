package com.solravia.android.task.task_extension.transponder;

/**
 * 内容加载的响应器基类。主要导出它的各个状态，以方便响应不同状态
 */
public abstract class BaseContentLoader extends BaseTransponder {
}
