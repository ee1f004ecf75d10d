/*
 * Wraps a finished HttpURLConnection. It reads the status code and content length once, at
 * construction. The body stream is fetched on demand and must be closed by the caller.
 * closeConnection disconnects the underlying connection.
 */
package com.solravia.android.http_client;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 网络响应值
 */
public final class HttpResponse {
	private HttpURLConnection httpConnection; // 连接对象
	private int statusNumber; // 状态值
	private int contentLength; // 内容长度

	/** 构造方法 */
	HttpResponse(HttpURLConnection httpConnection) {
		try {
			this.httpConnection = httpConnection;
			// getResponseCode sends the request if needed and waits for the status line, so
			// constructing this object blocks on the network.
			this.statusNumber = httpConnection.getResponseCode();
			// HttpURLConnection reports -1 when the length is unknown or does not fit in an int.
			this.contentLength = httpConnection.getContentLength();
		} catch (IOException e) {
			throw new IllegalStateException("response failed", e);
		}
	}

	/** 返回结果数据流--需要自己关闭 */
	public InputStream getInputStream() {
		try {
			return httpConnection.getInputStream();
		} catch (IOException e) {
			throw new IllegalStateException("response failed", e);
		}
	}

	/** 返回状态值 */
	public int getStatusNumber() {
		return statusNumber;
	}

	/** 网络结果长度值 */
	public long getContentLength() {
		return contentLength;
	}

	/** 关闭内部的网络连接 */
	public void closeConnection() {
		httpConnection.disconnect();
	}
}
