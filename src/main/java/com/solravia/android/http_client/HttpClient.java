/*
 * Sends GET and POST requests over HttpURLConnection and wraps each connection in an HttpResponse.
 * A single instance from getDefault shares one cookie string and one connect timeout across all
 * callers. Each request first adds the stored cookie. The response's Set-Cookie header is saved
 * only after the request finishes, including the POST body. POST bodies come from a PostEntity
 * stream, with optional upload progress. Failures are rethrown as IllegalArgumentException
 * wrapping the cause.
 */
package com.solravia.android.http_client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP客户端
 */
public final class HttpClient implements IHttpClient {
	// 静态变量
	private static final HttpClient instance = new HttpClient();
	/**
	 * The same boundary appears in the multipart Content-Type header here and in the body that
	 * MultipartEntity builds, so the two must match.
	 */
	static final String BOUNDARY = "----WebKitFormBoundaryDwvXSRMl0TBsL6kW";

	// 成员变量
	private String cookie;
	/**
	 * Connect timeout in milliseconds (15 seconds); setTimeout ignores zero or negative values.
	 */
	private int timeout = 15 * 1000;

	/** 返回一个默认的HttpClient对象 */
	public static HttpClient getDefault() {
		return instance;
	}

	@Override
	public HttpResponse execute(HttpRequest request) throws Exception {
		// Any other HttpRequest subtype is rejected.
		if (request instanceof HttpGetRequest) {
			return executeGetRequest((HttpGetRequest) request);
		} else if (request instanceof HttpPostRequest) {
			return sendPostRequest((HttpPostRequest) request);
		}
		throw new IllegalArgumentException("不支持的网络请求方式");
	}

	/* Get方式请求 */

	private HttpResponse executeGetRequest(HttpGetRequest request) {
		try {
			String urlStr = request.getUrl();
			// The parameter string is appended after '?' as given, so it must already be in query
			// form.
			if (request.getTextParam() != null && request.getTextParam().length() != 0) {
				urlStr = urlStr + "?" + request.getTextParam();
			}

			HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
			setCookie(connection); // 设置cookie
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(timeout);

			// 设置请求头
			Map<String, String> headerMap = request.getHeaderMap();
			// addRequestProperty adds values instead of replacing them, so a caller's Cookie
			// header is sent next to the stored one.
			for (String key : headerMap.keySet()) {
				connection.addRequestProperty(key, headerMap.get(key));
			}

			// An empty content type sets no header at all.
			if (request.getContentType() != null && request.getContentType().length() != 0) {
				connection.setRequestProperty("Content-Type", request.getContentType());
			}
			connection.setDoInput(true);

			// 连接
			connection.connect();
			// Reading the Set-Cookie header makes the connection fetch the response headers.
			saveCookie(connection); // 保存cookie
			return new HttpResponse(connection);
		} catch (Exception e) {
			throw new IllegalArgumentException("网络请求失败", e);
		}
	}

	/* Post方式请求 */

	private HttpResponse sendPostRequest(HttpPostRequest request) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			setCookie(connection); // 设置cookie
			connection.setRequestMethod("POST");
			connection.setRequestProperty("user-agent", "ULFY--HttpClient");
			connection.setRequestProperty("Charsert", "UTF-8");
			connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			connection.setConnectTimeout(timeout);

			// 设置请求头
			Map<String, String> headerMap = request.getHeaderMap();
			for (String key : headerMap.keySet()) {
				connection.addRequestProperty(key, headerMap.get(key));
			}

			// Multipart bodies always use the shared boundary, replacing any content type the
			// caller set.
			if (request.getEntity() != null && request.getEntity() instanceof MultipartEntity) {
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			} else {
				if (request.getContentType() != null && request.getContentType().length() != 0) {
					connection.setRequestProperty("Content-Type", request.getContentType());
				}
			}

			connection.setDoInput(true);
			connection.setDoOutput(true);

			// 连接
			connection.connect();

			// 发送数据（先生成数据流，多类型请求体的大小在生成数据流时才计算）
			InputStream is = request.getEntity() != null ? request.getEntity().getDataInputStream() : null;
			// getSize is read only after the stream is built, because multipart sizes are computed
			// then; a zero size sends no body.
			if (is != null && request.getEntity().getSize() > 0) {
				OutputStream os = connection.getOutputStream();
				// The size is cast to int, and the buffer is sized from it as in
				// getPostBufferSize.
				int contentLength = (int) request.getEntity().getSize();
				byte[] bytes = new byte[getPostBufferSize(contentLength)];

				int allLength = contentLength;
				int currentLength = 0;
				int length = 0;
				float percent = 0;

				try {
					// 发送初始进度值
					if (request.getProgressValue() != null) {
						request.getProgressValue().onProgress(percent, currentLength, allLength);
					}

					while ((length = is.read(bytes)) != -1) {
						os.write(bytes, 0, length);
						// 发送进度值
						if (request.getProgressValue() != null) {
							currentLength += length;
							// Progress is measured against the entity size; for 1000 of 4000
							// bytes, percent is 25.0.
							percent = ((float) currentLength / allLength) * 100;
							request.getProgressValue().onProgress(percent, currentLength, allLength);
						}
					}
				} catch (IOException e) {
					// The IOException is rethrown so the input stream is still closed in the
					// finally block, and the outer catch then wraps it.
					throw e;
				} finally {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}

			// The cookie is saved after the body is written, because reading response headers ends
			// the request and later writes would fail.
			saveCookie(connection); // 保存cookie
			return new HttpResponse(connection);
		} catch (Exception e) {
			throw new IllegalArgumentException("网络请求失败", e);
		}
	}

	/* Cookie管理 */

	private void saveCookie(HttpURLConnection connection) {
		// The new cookie is kept if no cookie is stored yet. If one is stored, a missing header
		// leaves it unchanged and a different value replaces it.
		String newCookie = connection.getHeaderField("Set-Cookie");
		if (cookie == null) {
			cookie = newCookie;
		} else {
			if (newCookie == null || newCookie.equals(cookie)) {

			} else {
				cookie = newCookie;
			}
		}
	}

	private void setCookie(HttpURLConnection connection) {
		// An empty stored cookie string adds no header.
		if (cookie != null && cookie.length() != 0) {
			connection.addRequestProperty("Cookie", cookie);
		}
	}

	/* buffer大小相关计算 */

	private int getPostBufferSize(int allSize) {
		// Examples: 1000 bytes gives 5; 200000 gives 1000; 2000000 gives 10000, capped at 5120.
		int size = allSize / 200; // 大致分成200份发送
		if (size < 5) {
			return 5;
		}
		if (size > 1024 * 5) {
			return 1024 * 5;
		}
		return size;
	}

	// getter and setter
	@Override
	public String getCookie() {
		return cookie;
	}

	@Override
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	@Override
	public void setTimeout(int timeout) {
		if (timeout > 0) {
			this.timeout = timeout;
		}
	}
}
