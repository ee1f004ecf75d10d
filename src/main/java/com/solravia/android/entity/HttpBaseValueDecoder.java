package com.solravia.android.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class HttpBaseValueDecoder {
	/**
	 * A null value decodes to null. Any other string is URL-decoded as UTF-8 and must then parse as
	 * the target type.
	 */
	Object decodeHttpStringToEntity(String value, Class<?> clazz) throws UnsupportedEncodingException {
		if (value == null) {
			return null;
		}
		return EntityUtils.convertStringToBaseType(clazz, URLDecoder.decode(value, "UTF-8"));
	}
}
