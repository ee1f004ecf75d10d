/*
 * One processing step that takes a value and returns a value.
 */
package com.solravia.android.entity;

public interface Processer {

	/**
	 * 实体处理方法
	 */
	Object process(Object object);
}
