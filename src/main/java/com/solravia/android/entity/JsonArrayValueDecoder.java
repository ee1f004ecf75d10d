/*
 * Builds an instance of an annotated array class from JSON array text. Each element is decoded by
 * the item class the annotation names, and results are appended in JSON order. Nested arrays and
 * objects are decoded from their own re-serialized text by a fresh decoder.
 */
package com.solravia.android.entity;

import org.json.JSONArray;

class JsonArrayValueDecoder {
	Object decodeJsonStringToEntity(String jsonString, Class<?> entityClazz) {
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			// The class must extend Array; any parse, cast or item failure ends as
			// IllegalStateException.
			Array newArray = (Array) EntityUtils.createNewEmptyEntityInstance(entityClazz);
			// 第一步：获取参数数组数据范型
			UlfyArray arrayAnnotation = entityClazz.getAnnotation(UlfyArray.class);
			Class<?> itemClazz = arrayAnnotation.clazz();// 数组中单个元素的类型
			// 第二步：读取每个元素，并且使用该元素的类型进行解析
			for (int i = 0; i < jsonArray.length(); i++) {
				decodeItemValueToArrayFromJson(i, itemClazz, jsonArray, newArray);
			}
			return newArray;
		} catch (Exception e) {
			throw new IllegalStateException("decode array failed", e);
		}
	}

	private void decodeItemValueToArrayFromJson(int index, Class<?> itemClazz, JSONArray jsonArray, Array newArray) {
		if (itemClazz.isAnnotationPresent(UlfyArray.class)) {// 数组或列表类型
			String jsonArrayStr = jsonArray.optJSONArray(index).toString();
			newArray.add(new JsonArrayValueDecoder().decodeJsonStringToEntity(jsonArrayStr, itemClazz));
		} else if (itemClazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
			String jsonObjectStr = jsonArray.optJSONObject(index).toString();
			newArray.add(new JsonObjectValueDecoder().decodeJsonStringToEntity(jsonObjectStr, itemClazz));
		} else if (EntityUtils.isBaseTypeClass(itemClazz)) {// 基本类型
			// opt gives the element and toString gives its text, so a JSON 3 decodes for int items
			// but 3.5 throws NumberFormatException.
			String jsonBaseStr = jsonArray.opt(index).toString();
			newArray.add(new JsonBaseValueDecoder().decodeJsonStringToEntity(jsonBaseStr, itemClazz));
		} else {
			throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
		}
	}
}
