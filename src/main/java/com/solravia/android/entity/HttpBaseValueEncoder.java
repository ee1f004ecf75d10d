package com.solravia.android.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

class HttpBaseValueEncoder {
	private Object value;
	private String key;
	private List<String> keyValueList;

	HttpBaseValueEncoder(Object value, String key, List<String> keyValueList) {
		this.value = value;
		this.key = key;
		this.keyValueList = keyValueList;
	}

	/**
	 * A null value or null key adds nothing. The value's toString() is URL-encoded as UTF-8, so an
	 * '&' or '=' in it stays inside the value.
	 */
	void encodeThenAddToKeyValueList() {
		if (value == null || key == null) {
			return;
		}
		try {
			keyValueList.add(String.format("%s=%s", key, URLEncoder.encode(value.toString(), "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
