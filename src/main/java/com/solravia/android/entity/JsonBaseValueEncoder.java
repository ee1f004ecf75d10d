package com.solravia.android.entity;

import org.json.JSONObject;

class JsonBaseValueEncoder {
	private Object value;

	JsonBaseValueEncoder(Object value) {
		this.value = value;
	}

	/**
	 * A String becomes a quoted JSON string with quotes, backslashes and control characters
	 * escaped. Numbers and booleans are written as their text.
	 */
	String encodeToJsonString() {
		if (value instanceof String) {
			return JSONObject.quote((String) value);
		}
		return value.toString();
	}
}
