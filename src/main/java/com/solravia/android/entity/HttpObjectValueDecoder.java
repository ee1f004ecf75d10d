package com.solravia.android.entity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HttpObjectValueDecoder {
	/**
	 * 根据指定的实体，将http返回的字符串解析为实体
	 * @param httpString http返回的字符串，格式为：a=b&b=c&c=d
	 * @param clazz 实体类型
	 * @return 转化后的实体
	 */
	Object decodeHttpStrToEntity(String httpString, Class<?> clazz) {
		// The instance is created before parsing, so a class without a usable no-arg constructor
		// fails even for valid input.
		Object newEntity = EntityUtils.createNewEmptyEntityInstance(clazz);
		List<Field> fieldList = EntityUtils.analyseDecodeUlfyKeyFieldToFieldList(clazz);
		Map<String, String> httpKeyValueMap = parseHttpStringToKeyValueMap(httpString);
		for (Field field : fieldList) {
			setEntityFieldValueFromKeyValueMap(field, newEntity, httpKeyValueMap);
		}
		return newEntity;
	}

	/**
	 * 将http返回的字符串解析为一个Map
	 * @param httpString http返回的字符串
	 * @return 该http字符串的key-value键值Map集合
	 */
	private Map<String, String> parseHttpStringToKeyValueMap(String httpString) {
		Map<String, String> httpKeyValueMap = new HashMap<>();
		if (httpString == null || httpString.length() == 0) {
			return httpKeyValueMap;
		}
		// 转化为http格式的key-value值
		String[] keyValueCombineStrings = httpString.split("&");
		if (keyValueCombineStrings == null || keyValueCombineStrings.length == 0) {
			return httpKeyValueMap;
		}
		// 将每一条字段，转化为Map键值映射
		for (String keyValueCombineString : keyValueCombineStrings) {
			// "a=" splits into one part and "a=b=c" into three, so both are dropped. For a
			// repeated key, the last occurrence wins.
			String[] keyValueArray = keyValueCombineString.split("=");
			// 必须只有键和值，若不是，则舍弃
			if (keyValueArray == null || keyValueArray.length != 2)
				continue;
			String key = keyValueArray[0];
			String value = keyValueArray[1];
			httpKeyValueMap.put(key, value);
		}
		return httpKeyValueMap;
	}

	/**
	 * 基于键值对，给实体字段赋值
	 * @param field 要赋值的字段
	 * @param newEntity 实体对象
	 * @param httpKeyValueMap 键值对集合
	 */
	private void setEntityFieldValueFromKeyValueMap(Field field, Object newEntity, Map<String, String> httpKeyValueMap) {
		field.setAccessible(true);
		// The key must equal the field name exactly. The value is URL-decoded before it is
		// converted.
		String fieldValue = httpKeyValueMap.get(field.getName());
		Class<?> fieldClazz = field.getType();
		// 参数值不能为空，且字段必须为基本类型
		if (fieldValue == null || fieldValue.length() == 0 || !EntityUtils.isBaseTypeClass(fieldClazz)) {
			return;
		}
		try {
			field.set(newEntity, new HttpBaseValueDecoder().decodeHttpStringToEntity(fieldValue, fieldClazz));
		} catch (Exception e) {
			throw new IllegalStateException("cannot decode field:" + field.getName(), e);
		}
	}
}
