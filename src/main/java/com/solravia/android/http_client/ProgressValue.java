package com.solravia.android.http_client;

/**
 * 网络请求进度条值
 */
public interface ProgressValue {

	/** 网络请求进度的回调方法 */
	void onProgress(float percent, long currentLength, long allLength);
}
