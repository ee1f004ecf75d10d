/*
 * Base for anything that consumes an HttpResponse. handleTask checks the status code first. Only
 * 200 runs the subclass's onHandleTask. Every other code, including the listed
 * 401/403/404/413/414/500 cases, closes the connection and throws an IllegalArgumentException with
 * a message.
 */
package com.solravia.android.http_client;

import java.io.InputStream;

/**
 * 网络响应处理任务
 */
public abstract class HttpResponseHandleTask {
	private HttpResponse response;

	/** 构造方法 */
	public HttpResponseHandleTask(HttpResponse response) {
		this.response = response;
	}

	/** 执行处理任务方法 */
	public final void handleTask() {
		// 状态值处理
		int statusNumber = response.getStatusNumber();
		// Every branch closes the connection, either before throwing or in the finally block after
		// success.
		switch (statusNumber) {
			case 401: // 请求需要用户验证
				response.closeConnection();
				throw new IllegalArgumentException("401--请求需要用户验证");
			case 403: // 服务器拒绝处理请求
				response.closeConnection();
				throw new IllegalArgumentException("403--服务器拒绝处理请求");
			case 404: // 服务器地址不存在
				response.closeConnection();
				throw new IllegalArgumentException("404--服务器地址不存在");
			case 413: // 服务器拒绝处理请求，上传数据过大导致服务器无法处理
				response.closeConnection();
				throw new IllegalArgumentException("413--服务器拒绝处理请求，上传数据过大导致服务器无法处理");
			case 414: // 服务器拒绝处理请求，请求的地址长度超出最大的长度
				response.closeConnection();
				throw new IllegalArgumentException("414--服务器拒绝处理请求，请求的地址长度超出最大的长度");
			case 500: // 服务器出现错误，请求失败
				response.closeConnection();
				throw new IllegalArgumentException("500--服务器出现错误，请求失败");
			case 200: // 代表成功
				try {
					// Any exception from the subclass is rethrown as IllegalStateException, and
					// the connection is still closed afterwards.
					onHandleTask();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				} finally {
					response.closeConnection();
				}
				break;
			default:
				response.closeConnection();
				throw new IllegalArgumentException(statusNumber + "--请求服务器失败");
		}
	}

	/** 任务处理方法 */
	abstract void onHandleTask();

	/** 获取网络结果值数据流 */
	InputStream getInputStream() {
		return response.getInputStream();
	}

	/** 网络结果长度值 */
	long getContentLength() {
		return response.getContentLength();
	}
}
