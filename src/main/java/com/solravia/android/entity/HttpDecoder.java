/*
 * Decodes a form string into a new instance of the given class, rejecting a null or empty string
 * or a null class before the object decoder runs.
 */
package com.solravia.android.entity;

public class HttpDecoder implements EntityDecoder {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T decode(String string, Class<T> entityClazz) {
		checkInputParamError(string, entityClazz);
		return (T) new HttpObjectValueDecoder().decodeHttpStrToEntity(string, entityClazz);
	}

	/**
	 * 检测参数错误
	 */
	private void checkInputParamError(String string, Class<?> entityClazz) {
		if (string == null || string.length() == 0) {
			throw new IllegalArgumentException("decode failed, string is null");
		}
		if (entityClazz == null) {
			throw new IllegalArgumentException("decode failed, entityClazz is null");
		}
	}
}
