package com.solravia.android.http_client;

/**
 * 网络GET请求方式
 */
public final class HttpGetRequest extends HttpRequest {
	/**
	 * Appended after '?' as given. Null or empty sends the bare URL.
	 */
	private String textParam; // 请求参数

	/** 构造方法 */
	public HttpGetRequest(String url) {
		super(url);
	}

	// getter and setter
	/** 设置请求的参数 */
	public void setTextParam(String textParam) {
		this.textParam = textParam;
	}

	/** 获得请求的参数 */
	String getTextParam() {
		return textParam;
	}
}
