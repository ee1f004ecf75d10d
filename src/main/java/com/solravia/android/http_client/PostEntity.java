/*
 * Request body that HttpClient sends: a data stream and its size.
 */
package com.solravia.android.http_client;

import java.io.InputStream;

/**
 * Post请求请求体
 */
public abstract class PostEntity {

	abstract InputStream getDataInputStream();

	abstract long getSize();
}
