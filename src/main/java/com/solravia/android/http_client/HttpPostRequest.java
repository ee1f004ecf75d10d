/*
 * POST request that holds the body entity and an optional upload progress listener, which
 * HttpClient reads through package-private getters.
 */
package com.solravia.android.http_client;

/**
 * 网络POST请求方式
 */
public final class HttpPostRequest extends HttpRequest {
	/**
	 * When null, HttpClient still connects but writes no body.
	 */
	private PostEntity entity;
	private ProgressValue progressValue;

	/** 构造方法 */
	public HttpPostRequest(String url) {
		super(url);
	}

	// getter and setter
	/** 设置请求体 */
	public void setEntity(PostEntity entity) {
		this.entity = entity;
	}

	/** 设置上传时候的进度条值 */
	public void setProgressValue(ProgressValue progressValue) {
		this.progressValue = progressValue;
	}

	/** 获得请求体 */
	PostEntity getEntity() {
		return entity;
	}

	/** 获得上传进度中间值 */
	ProgressValue getProgressValue() {
		return progressValue;
	}
}
