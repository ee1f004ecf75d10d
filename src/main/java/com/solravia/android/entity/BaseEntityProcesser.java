/*
 * Passes one value through the processer list in order, each processer receiving the previous
 * one's output; a null or empty list returns the value unchanged.
 */
package com.solravia.android.entity;

import java.util.List;

class BaseEntityProcesser {
	private Object entity;
	private List<Processer> processerList;

	public BaseEntityProcesser(Object entity, List<Processer> processerList) {
		this.entity = entity;
		this.processerList = processerList;
	}

	Object processEntity() {
		// 第一步：判断是否需要处理该实体
		if (processerList == null || processerList.size() <= 0) {
			return entity;
		}
		// 第二步：处理该实体
		for (Processer processer : processerList) {
			entity = processer.process(entity);
		}
		return entity;
	}
}
