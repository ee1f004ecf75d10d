/*
 * Writes one annotated array as JSON array text: an opening bracket, the encoded items joined by
 * commas, then a closing bracket. Each item goes to the array, object or base encoder, chosen by
 * the item class in the array's annotation. Nested arrays recurse into a new encoder.
 */
package com.solravia.android.entity;

import java.util.LinkedList;
import java.util.List;

class JsonArrayValueEncoder {
	private Array array;

	JsonArrayValueEncoder(Array array) {
		this.array = array;
	}

	String encodeToJsonString() {
		StringBuffer sb = new StringBuffer();
		appendJsonArrayStartStringToBuffer(sb);
		encodeArrayItemsThenAppendToBuffer(sb);
		appendJsonArrayEndStringToBuffer(sb);
		return sb.toString();
	}

	private void appendJsonArrayStartStringToBuffer(StringBuffer sb) {
		sb.append('[');
	}

	private void encodeArrayItemsThenAppendToBuffer(StringBuffer sb) {
		List<String> jsonArrayItemValueBufferList = new LinkedList<>();
		Class<?> itemClazz = array.getClass().getAnnotation(UlfyArray.class).clazz();
		// Null items are dropped rather than written as null, so [a, null, b] produces two
		// entries; an array with no non-null items gives "[]".
		for (Object item : array) {
			if (item == null) {
				continue;
			}
			encodeArrayItemThenAddToBufferList(item, itemClazz, jsonArrayItemValueBufferList);
		}
		String jsonArrayValueString = joinJsonArrayItemValuesToJsonString(jsonArrayItemValueBufferList);
		sb.append(jsonArrayValueString);
	}

	private void encodeArrayItemThenAddToBufferList(Object item, Class<?> itemClazz, List<String> bufferList) {
		String itemValueString = null;
		// An item class that matches none of the three kinds aborts the whole encode with
		// IllegalStateException.
		if (itemClazz.isAnnotationPresent(UlfyArray.class)) {// 数组类型
			itemValueString = new JsonArrayValueEncoder((Array) item).encodeToJsonString();
		} else if (itemClazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
			itemValueString = new JsonObjectValueEncoder(item).encodeToJsonString();
		} else if (EntityUtils.isBaseTypeClass(itemClazz)) {// 基本类型
			itemValueString = new JsonBaseValueEncoder(item).encodeToJsonString();
		} else {
			throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
		}
		bufferList.add(itemValueString);
	}

	private String joinJsonArrayItemValuesToJsonString(List<String> itemValues) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < itemValues.size(); i++) {
			sb.append(itemValues.get(i));
			// Commas go only between entries, so no trailing comma is written.
			if (i < itemValues.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	private void appendJsonArrayEndStringToBuffer(StringBuffer sb) {
		sb.append(']');
	}
}
