package com.solravia.android.http_client;

/**
 * HTTP客户端接口
 */
public interface IHttpClient {

	/** 执行网络请求方法 */
	HttpResponse execute(HttpRequest request) throws Exception;

	// getter and setter
	/** 设置请求连接超时值 */
	void setTimeout(int timeout);

	/** 设置cookie值 */
	void setCookie(String cookie);

	/** 返回cookie值 */
	String getCookie();
}
