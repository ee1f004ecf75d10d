/*
 * Serializes one entity object into a JSON object string by reflection. encodeToJsonString writes
 * '{', then the encoded fields, then '}'. The fields come from EntityUtils. Each non-null field
 * becomes a "name":value pair, with the value made by a nested array encoder, another object
 * encoder or a base-value encoder. The pairs are then joined with commas.
 */
package com.solravia.android.entity;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

class JsonObjectValueEncoder {
	private Object entity;

	JsonObjectValueEncoder(Object entity) {
		this.entity = entity;
	}

	String encodeToJsonString() {
		StringBuffer sb = new StringBuffer();
		appendJsonObjectStartStringToBuffer(sb);
		encodeEntityFieldsThenAppendToBuffer(sb);
		appendJsonObjectEndStringToBuffer(sb);
		return sb.toString();
	}

	/** 添加JSON开始格式符 */
	private void appendJsonObjectStartStringToBuffer(StringBuffer sb) {
		sb.append('{');
	}

	/* 一个Entity实体类的所有属性 */
	private void encodeEntityFieldsThenAppendToBuffer(StringBuffer sb) {
		// Only fields in this list are encoded; the entity instance is passed along with its
		// class.
		List<Field> fieldList = EntityUtils.analyseEncodeUlfyKeyFieldToFieldList(entity.getClass(), entity); // 获得实体类中标准属性集合(target)
		// Pairs are gathered first so that commas can go between them after skipped null fields
		// are left out.
		List<String> jsonKeyValueCombineBufferList = new LinkedList<>();
		for (Field field : fieldList) {
			encodeEntityFieldThenAddToBufferList(field, jsonKeyValueCombineBufferList);
		}
		String jsonString = joinJsonKeyValuesToJsonString(jsonKeyValueCombineBufferList);
		sb.append(jsonString);
	}

	/** 从实体类的字段中读取JsonKeyValue数据并添加到列表中 */
	private void encodeEntityFieldThenAddToBufferList(Field field, List<String> bufferList) {
		try {
			field.setAccessible(true);
			// The JSON key is the Java field name wrapped in double quotes, with no other
			// escaping.
			String fieldKey = String.format("\"%s\"", field.getName());
			Object fieldValue = field.get(entity);
			Class<?> fieldClazz = field.getType();
			String fieldValueString = null;
			// A null value drops the whole pair, so the key is absent from the output rather than
			// written as null.
			if (fieldValue == null) {
				return;
			}
			// The choice uses the annotations on the field's declared type, not on the runtime
			// class of the value, and is tried in order: array, then object, then base type.
			if (fieldClazz.isAnnotationPresent(UlfyArray.class)) {
				fieldValueString = new JsonArrayValueEncoder((Array) fieldValue).encodeToJsonString();
			} else if (fieldClazz.isAnnotationPresent(UlfyObject.class)) {
				fieldValueString = new JsonObjectValueEncoder(fieldValue).encodeToJsonString();
			} else if (EntityUtils.isBaseTypeField(field)) {
				fieldValueString = new JsonBaseValueEncoder(fieldValue).encodeToJsonString();
			} else {
				// This exception is inside the try, so the catch below wraps it again with the
				// field name.
				throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
			}
			bufferList.add(String.format("%s:%s", fieldKey, fieldValueString));
		} catch (Exception e) {
			throw new IllegalStateException("cannot analyze the field：" + field.getName(), e);
		}
	}

	/** 根据列表生成JSON字符串（会自动加分隔符） */
	private String joinJsonKeyValuesToJsonString(List<String> keyValues) {
		StringBuffer sb = new StringBuffer();
		// For pairs ["\"a\":1", "\"b\":2"], this yields "\"a\":1,\"b\":2", with no comma after the
		// last pair; an empty list yields "", so the object encodes as {}.
		for (int i = 0; i < keyValues.size(); i++) {
			sb.append(keyValues.get(i));
			if (i < keyValues.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/** 给Buffer添加当前结束的符号 */
	private void appendJsonObjectEndStringToBuffer(StringBuffer sb) {
		sb.append('}');
	}
}
