package com.solravia.android.entity;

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
	 * A null value or null key adds nothing. The value is written with toString() exactly as it
	 * is.
	 */
	void encodeThenAddToKeyValueList() {
		if (value == null || key == null) {
			return;
		}
		keyValueList.add(String.format("%s=%s", key, value.toString()));
	}
}
