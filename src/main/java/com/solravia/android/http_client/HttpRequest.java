/*
 * Base for HTTP requests that holds the URL, headers and content type. The setters are public and
 * the getters are package-private, so request code in this package reads what callers configured.
 */
package com.solravia.android.http_client;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的基类
 */
public abstract class HttpRequest {
	private String url; // 请求地址
	/**
	 * Starts empty; the HashMap keeps one value per header name, in no set order.
	 */
	private Map<String, String> headerMap = new HashMap<>(); // 请求头
	private String contentType; // 请求内容类型

	/** 构造方法 */
	HttpRequest(String url) {
		this.url = url;
	}

	// getter and setter
	/** 添加请求头，同名的键会替换旧值 */
	public void addHeader(String key, String value) {
		headerMap.put(key, value);
	}

	/** 设置请求内容类型 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** 获得请求地址 */
	String getUrl() {
		return url;
	}

	/** 获得请求头 */
	Map<String, String> getHeaderMap() {
		return headerMap;
	}

	/** 获得请求内容类型 */
	String getContentType() {
		return contentType;
	}
}
