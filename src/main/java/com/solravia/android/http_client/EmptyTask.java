/*
 * Response task with no handling step, so handleTask only checks the status and closes the
 * connection.
 */
package com.solravia.android.http_client;

/**
 * 什么都不做的任务
 */
public final class EmptyTask extends HttpResponseHandleTask {

	public EmptyTask(HttpResponse response) {
		super(response);
	}

	@Override
	void onHandleTask() {
		// 什么都不做
	}

}
