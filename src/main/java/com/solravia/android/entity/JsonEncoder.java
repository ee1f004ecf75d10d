package com.solravia.android.entity;

/**
 * Encodes an annotated entity as JSON text after checking that it is non-null and carries
 * UlfyObject, then hands it to the encoder picked by its class.
 */
public class JsonEncoder implements EntityEncoder {
	@Override
	public String encode(Object entity) {
		// 第一步：参数有效性检查，尽早发现参数错误，方便程序开发
		checkInputParamError(entity);
		return dispatchEncoderByTypeThenEncode(entity);
	}

	/**
	 * 检测参数错误
	 */
	private void checkInputParamError(Object entity) {
		if (entity == null) {
			throw new NullPointerException("entity can not be null");
		}
		if (!entity.getClass().isAnnotationPresent(UlfyObject.class)) {
			throw new IllegalArgumentException("json encoder can only support @UlfyObject entity");
		}
	}

	/**
	 * 根据类型分发给不同的编码器对值进行编码
	 */
	private String dispatchEncoderByTypeThenEncode(Object entity) {
		// Checks run base type, object, array in that order; a class that matches none gives an
		// empty string.
		Class<?> entityClazz = entity.getClass();
		if (EntityUtils.isBaseTypeClass(entityClazz)) {// 基本类型
			return new JsonBaseValueEncoder(entity).encodeToJsonString();
		} else if (entityClazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
			return new JsonObjectValueEncoder(entity).encodeToJsonString();
		} else if (entityClazz.isAnnotationPresent(UlfyArray.class)) {// 数组类型
			return new JsonArrayValueEncoder((Array) entity).encodeToJsonString();
		}
		return "";
	}
}
