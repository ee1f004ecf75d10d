/*
 * Creates an empty instance of an annotated class, parses the JSON object text, and fills each
 * UlfyKey field from the member of the same name, inherited fields included. Array and object
 * fields recurse through the matching decoders. Base fields are converted from the member's text.
 */
package com.solravia.android.entity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

class JsonObjectValueDecoder {
	Object decodeJsonStringToEntity(String jsonString, Class<?> entityClazz) {
		try {
			Object newEntity = EntityUtils.createNewEmptyEntityInstance(entityClazz);
			List<Field> fieldList = EntityUtils.analyseDecodeUlfyKeyFieldToFieldList(entityClazz);
			JSONObject jsonObject = new JSONObject(jsonString);
			for (Field field : fieldList) {
				decodeFieldValueToEntityFromJson(field, jsonObject, newEntity);
			}
			return newEntity;
		} catch (Exception e) {
			throw new IllegalStateException("decode object failed", e);
		}
	}

	private void decodeFieldValueToEntityFromJson(Field field, JSONObject jsonObject, Object newEntity) {
		field.setAccessible(true);
		String key = field.getName();
		Object keyValue = null;
		Class<?> clazz = field.getType();
		// A missing member leaves the field at its constructor value; e.g. an int field stays 0
		// when its key is absent.
		if (!jsonObject.has(key)) {
			return;
		}
		try {
			if (clazz.isAnnotationPresent(UlfyArray.class)) {// 数组或列表类型
				// optJSONArray and optJSONObject give null when the member has another JSON type,
				// so toString then throws and the failure is wrapped below.
				String jsonArrayStr = jsonObject.optJSONArray(field.getName()).toString();
				keyValue = new JsonArrayValueDecoder().decodeJsonStringToEntity(jsonArrayStr, clazz);
			} else if (clazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
				String jsonObjectStr = jsonObject.optJSONObject(field.getName()).toString();
				keyValue = new JsonObjectValueDecoder().decodeJsonStringToEntity(jsonObjectStr, clazz);
			} else if (EntityUtils.isBaseTypeClass(clazz)) {// 基本类型
				String jsonBaseStr = jsonObject.opt(field.getName()).toString();
				keyValue = new JsonBaseValueDecoder().decodeJsonStringToEntity(jsonBaseStr, clazz);
			} else {
				throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
			}
			field.set(newEntity, keyValue);
		} catch (Exception e) {
			// The field name is added here, and the outer method wraps again, so the cause chain
			// names the failing field.
			throw new IllegalStateException("analyze failed:" + field.getName(), e);
		}
	}
}
