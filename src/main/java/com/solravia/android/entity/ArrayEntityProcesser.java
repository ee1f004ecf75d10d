/*
 * Runs the shared processer chain over every non-null item of an annotated array. The handling is
 * chosen by the item class named in the array's annotation. Nested arrays recurse, and objects go
 * to the object processer; both are handled through the item reference. Base values are replaced
 * in the list by the chain's result.
 */
package com.solravia.android.entity;

import java.util.List;

class ArrayEntityProcesser {
	private Array array;
	private List<Processer> processerList;

	public ArrayEntityProcesser(Array array, List<Processer> processerList) {
		this.array = array;
		this.processerList = processerList;
	}

	Array processEntity() {
		// 第一步：获取参数数组数据范型
		UlfyArray arrayAnnotation = array.getClass().getAnnotation(UlfyArray.class);
		// The array's class must carry UlfyArray; otherwise the annotation is null and this line
		// throws NullPointerException.
		Class<?> itemClazz = arrayAnnotation.clazz();
		// 第二步：分析处理每个元素
		for (int i = 0; i < array.size(); i++) {
			Object item = array.get(i);
			if (item != null) {
				processArrayItem(item, itemClazz, i);
			}
		}
		return array;
	}

	private void processArrayItem(Object item, Class<?> itemClazz, int index) {
		if (itemClazz.isAnnotationPresent(UlfyArray.class)) {// 数组或列表类型
			ArrayEntityProcesser arrayEP = new ArrayEntityProcesser((Array) item, processerList);
			arrayEP.processEntity();
		} else if (itemClazz.isAnnotationPresent(UlfyObject.class)) {// 对象类型
			ObjectEntityProcesser objectEP = new ObjectEntityProcesser(item, processerList);
			objectEP.processEntity();
		} else if (EntityUtils.isBaseTypeClass(itemClazz)) {// 基本类型
			BaseEntityProcesser baseEP = new BaseEntityProcesser(item, processerList);
			// Only base items are written back: the chain's return value replaces the item at its
			// index, whereas array and object items are handled through the reference.
			array.set(index, baseEP.processEntity());
		} else {
			throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
		}
	}
}
