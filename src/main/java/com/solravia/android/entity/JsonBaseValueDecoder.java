/*
 * Converts one scalar's text to the requested base type; null stays null.
 */
package com.solravia.android.entity;

class JsonBaseValueDecoder {
	Object decodeJsonStringToEntity(String value, Class<?> entityClazz) {
		if (value == null) {
			return null;
		}
		return EntityUtils.convertStringToBaseType(entityClazz, value);
	}
}
