/*
 * Decodes JSON text into the requested class after rejecting a null or empty string and a null
 * class. The class decides the decoder: base types are checked first, then the object annotation,
 * then the array annotation.
 */
package com.solravia.android.entity;

public class JsonDecoder implements EntityDecoder {
	@Override
	public <T> T decode(String string, Class<T> entityClazz) {
		checkInputParamError(string, entityClazz);
		return dispatchEntityDecoderThenDecode(string, entityClazz);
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

	/**
	 * 根据键值的类型来分发数据，执行其自己的解码器对键值进行解码操作
	 * @param string Json字符串
	 * @param entityClazz 实体类型
	 * @return 被解码出来的实体
	 */
	@SuppressWarnings("unchecked")
	private <T> T dispatchEntityDecoderThenDecode(String string, Class<T> entityClazz) {
		// Base text is converted directly without JSON parsing, so decode("42", Integer.class)
		// gives 42.
		if (EntityUtils.isBaseTypeClass(entityClazz)) {// 基本类型
			return (T) new JsonBaseValueDecoder().decodeJsonStringToEntity(string, entityClazz);
		} else if (entityClazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
			return (T) new JsonObjectValueDecoder().decodeJsonStringToEntity(string, entityClazz);
		} else if (entityClazz.isAnnotationPresent(UlfyArray.class)) {// 数组或列表类型
			return (T) new JsonArrayValueDecoder().decodeJsonStringToEntity(string, entityClazz);
		}
		// A class that is none of these kinds yields null.
		return null;
	}
}
