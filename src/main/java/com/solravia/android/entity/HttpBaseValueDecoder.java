package com.solravia.android.entity;

class HttpBaseValueDecoder {
	/**
	 * A null value decodes to null. Any other string must parse as the target type.
	 */
	Object decodeHttpStringToEntity(String value, Class<?> clazz) {
		if (value == null) {
			return null;
		}
		return EntityUtils.convertStringToBaseType(clazz, value);
	}
}
