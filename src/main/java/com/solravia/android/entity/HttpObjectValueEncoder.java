/*
 * Appends form pairs for each non-null UlfyKey field of one object, inherited fields included,
 * prefixing names with the parent key. Base fields become single pairs. Object and array fields
 * recurse into new encoders that share the same list.
 */
package com.solravia.android.entity;

import java.lang.reflect.Field;
import java.util.List;

class HttpObjectValueEncoder {
	private Object entity;
	private String key;
	private List<String> keyValueList;

	HttpObjectValueEncoder(Object entity, String key, List<String> keyValueList) {
		this.entity = entity;
		this.key = key;
		this.keyValueList = keyValueList;
	}

	void encodeThenAddToKeyValueList() {
		List<Field> fieldList = EntityUtils.analyseEncodeUlfyKeyFieldToFieldList(entity.getClass(), entity);
		for (Field field : fieldList) {
			encodeEntityFieldThenAddToKeyValueList(field);
		}
	}

	private void encodeEntityFieldThenAddToKeyValueList(Field field) {
		// Key example: with key "user", a field "age" becomes "user[age]"; with a null or empty
		// key it stays "age".
		try {
			field.setAccessible(true);
			// 获取该字段的键值
			String fieldKey = key != null && key.length() > 0 ? String.format("%s[%s]", key, field.getName()) : field.getName();
			// 获取对象字段的值
			Object fieldValue = field.get(entity);
			if (fieldValue == null) {
				return;
			}
			// 根据该字段的类型将其转化为对应的键值对。(此处要注意：基本类型、对象和数组类型的处理位置不能变化)
			if (EntityUtils.isBaseTypeField(field)) {// 基本类型
				new HttpBaseValueEncoder(fieldValue, fieldKey, keyValueList).encodeThenAddToKeyValueList();
			} else if (field.getType().isAnnotationPresent(UlfyObject.class)) {// 对象类型
				new HttpObjectValueEncoder(fieldValue, fieldKey, keyValueList).encodeThenAddToKeyValueList();
			} else if (field.getType().isAnnotationPresent(UlfyArray.class)) {// 数组或列表类型
				new HttpArrayValueEncoder((Array) fieldValue, fieldKey, keyValueList).encodeThenAddToKeyValueList();
			} else {
				throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
			}
		} catch (Exception e) {
			// This also wraps the rejection above and any failure from nested encoders, so one
			// error collects a cause for each nesting level.
			throw new IllegalStateException("cannot analyze the field：" + field.getName(), e);
		}
	}
}
