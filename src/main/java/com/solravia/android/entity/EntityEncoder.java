package com.solravia.android.entity;

/**
 * 实体编码器
 * 接收实体数据，转换为数据，实体类型不确定
 * 适用：网络、本地、文件系统、数据库数据解析
 */
public interface EntityEncoder {
	/**
	 * 实体编码，将实体对象转化为数据
	 * @param entity 实体对象
	 * @return 数据
	 */
	public String encode(Object entity);
}
