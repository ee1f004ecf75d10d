/*
 * Flattens one annotated array into form key-value pairs appended to a shared list, naming each
 * item by its index after the array's key.
 */
package com.solravia.android.entity;

import java.util.List;

class HttpArrayValueEncoder {
	private Array array;
	private String key;
	private List<String> keyValueList;

	HttpArrayValueEncoder(Array array, String key, List<String> keyValueList) {
		this.array = array;
		this.key = key;
		this.keyValueList = keyValueList;
	}

	void encodeThenAddToKeyValueList() {
		// 第一步：获取参数数组数据范型
		UlfyArray arrayAnnotation = array.getClass().getAnnotation(UlfyArray.class);
		Class<?> itemClazz = arrayAnnotation.clazz();
		// 第二步：读取每个元素，并且将其转化为键值对
		for (int i = 0; i < array.size(); i++) {
			Object item = array.get(i);
			// The index counts null items too, so [a, null, b] under key "tags" yields tags[0] and
			// tags[2].
			if (item != null) {
				encodeArrayItemThenAddToKeyValueList(i, item, itemClazz);
			}
		}
	}

	/**
	 * Key example: key "tags" and index 2 give "tags[2]", and an object item's field "name" then
	 * becomes "tags[2][name]". An item class that is none of the three kinds adds nothing.
	 */
	private void encodeArrayItemThenAddToKeyValueList(int index, Object itemValue, Class<?> itemClazz) {
		// 创建第i个元素的key
		String itemKey = String.format("%s[%d]", key, index);
		// 根据该元素的类型将其字段分析出来(此处要注意：基本类型、对象和数组类型的处理位置不能变化)
		if (EntityUtils.isBaseTypeClass(itemClazz)) {// 基本类型
			new HttpBaseValueEncoder(itemValue, itemKey, keyValueList).encodeThenAddToKeyValueList();
		} else if (itemClazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
			new HttpObjectValueEncoder(itemValue, itemKey, keyValueList).encodeThenAddToKeyValueList();
		} else if (itemClazz.isAnnotationPresent(UlfyArray.class)) {// 数组或列表类型
			new HttpArrayValueEncoder((Array) itemValue, itemKey, keyValueList).encodeThenAddToKeyValueList();
		}
	}
}
