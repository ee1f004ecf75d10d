/*
 * Request body made from one string, streamed as its bytes in the platform default charset.
 */
package com.solravia.android.http_client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 文本请求体
 */
public final class TextEntity extends PostEntity {
	private String text;
	private long textSize;

	/** 构造方法 */
	public TextEntity(String text) {
		this.text = text;
		if (text == null) {
			textSize = 0;
		} else {
			// The size is measured once, in encoded bytes rather than characters; "héllo" in UTF-8
			// gives 6.
			textSize = text.getBytes().length;
		}
	}

	@Override
	InputStream getDataInputStream() {
		if (text == null) {
			// A null stream makes HttpClient skip writing a body.
			return null;
		}
		return new ByteArrayInputStream(text.getBytes());
	}

	@Override
	long getSize() {
		return textSize;
	}
}
