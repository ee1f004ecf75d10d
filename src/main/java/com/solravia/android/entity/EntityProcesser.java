/*
 * Collects processers in insertion order and applies them to an annotated entity by delegating to
 * the object processer. Null processers are dropped when added, and addProcess returns this so
 * calls can be chained.
 */
package com.solravia.android.entity;

import java.util.LinkedList;
import java.util.List;

/**
 * 实体处理器
 * 对实体内容进行处理
 */
public class EntityProcesser {
	private List<Processer> processerList; // 处理器列表

	public EntityProcesser() {
		processerList = new LinkedList<>();
	}

	/**
	 * 处理实体
	 * @param entity 实体对象类型，修改实体内容后，会返回传入的实体
	 * @return 被处理过的实体
	 */
	@SuppressWarnings("unchecked")
	public <T> T process(T entity) {
		checkInputParamError(entity);
		// The checks run first, so a null or unannotated entity fails before any processer runs.
		// The object processer's result is then cast back to T.
		return (T) new ObjectEntityProcesser(entity, processerList).processEntity();
	}

	// 参数错误检测
	private void checkInputParamError(Object entity) {
		// 第一步：检测实体
		if (entity == null) {
			throw new NullPointerException("entity can not be null");
		}
		// 第二步：检测实体类型
		if (!entity.getClass().isAnnotationPresent(UlfyObject.class)) {
			throw new IllegalArgumentException("entity processer can only support @UlfyObject entity");
		}
	}

	/**
	 * 添加自己的处理类，可以将特殊格式服务器的字段转化为实体里的字段
	 * @param processer 处理类，必须要自己写个处理类
	 */
	public EntityProcesser addProcess(Processer processer) {
		if (processer != null) {
			processerList.add(processer);
		}
		return this;
	}
}
