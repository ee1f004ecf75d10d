package com.solravia.android.entity;

/**
 * 实体解码器
 * 接收数据，转换为实体对象，实体类型不确定
 * 适用：网络、本地、文件系统、数据库数据解析
 */
public interface EntityDecoder {
	/**
	 * 数据解码，将数据转化为实体对象
	 * @param string 数据
	 * @param entityClazz 实体的类型 ({@link UlfyObject})
	 * @return 实体对象
	 */
	public <T> T decode(String string, Class<T> entityClazz);
}
