/*
 * Encodes an annotated entity as a form string: the object encoder appends "key=value" pairs to a
 * list, and the pairs are then joined with '&'.
 */
package com.solravia.android.entity;

import java.util.LinkedList;
import java.util.List;

public class HttpEncoder implements EntityEncoder {
	@Override
	public String encode(Object entity) {
		checkInputParamError(entity);
		List<String> keyValueList = new LinkedList<>();
		// A null key makes top-level fields use their bare names, e.g. "age=3" rather than a
		// bracketed form.
		new HttpObjectValueEncoder(entity, null, keyValueList).encodeThenAddToKeyValueList();
		return joinKeyValuesToHttpFormatString(keyValueList);
	}

	/**
	 * 检测参数错误
	 */
	private void checkInputParamError(Object entity) {
		if (entity == null) {
			throw new NullPointerException("entity can not be null");
		}
		if (!entity.getClass().isAnnotationPresent(UlfyObject.class)) {
			throw new IllegalArgumentException("http encoder can only support @UlfyObject entity");
		}
	}

	/**
	 * 参数转换为http格式的字符串，例如：description=hello&voice=http%3A%2F%2Fwww.sample.example&...
	 * @return http请求参数格式
	 */
	private String joinKeyValuesToHttpFormatString(List<String> keyValueList) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < keyValueList.size(); i++) {
			stringBuffer.append(keyValueList.get(i));
			// The separator goes between pairs only, so three pairs give a=1&b=2&c=3, and an
			// entity with no non-null fields gives an empty string.
			if (i < keyValueList.size() - 1) {
				stringBuffer.append("&");
			}
		}
		return stringBuffer.toString();
	}
}
