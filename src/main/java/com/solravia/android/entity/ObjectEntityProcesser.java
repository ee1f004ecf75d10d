/*
 * Walks an entity's fields by reflection and applies the shared processer list to them. Fields of
 * array-annotated or object-annotated types are processed in place by nested processors. Their
 * results are not assigned back. Base-type fields are replaced with what BaseEntityProcesser
 * returns. Null fields are left as they are, and the same entity instance is returned.
 */
package com.solravia.android.entity;

import java.lang.reflect.Field;
import java.util.List;

class ObjectEntityProcesser {
	private Object entity;
	private List<Processer> processerList;

	public ObjectEntityProcesser(Object entity, List<Processer> processerList) {
		this.entity = entity;
		this.processerList = processerList;
	}

	Object processEntity() {
		List<Field> fieldList = EntityUtils.analyseEncodeUlfyKeyFieldToFieldList(entity.getClass(), entity); // 获得实体类中标准属性集合(target)
		for (Field field : fieldList) {
			processEntityField(field);
		}
		return entity;
	}

	private void processEntityField(Field field) {
		try {
			field.setAccessible(true);
			Class<?> fieldClazz = field.getType();
			Object fieldValue = field.get(entity);
			if (fieldValue == null) {
				return;
			}
			// The dispatch uses the field's declared type, as in the JSON encoder, so field lists
			// and type rules stay consistent between the two.
			if (fieldClazz.isAnnotationPresent(UlfyArray.class)) {
				new ArrayEntityProcesser((Array) fieldValue, processerList).processEntity();
			} else if (fieldClazz.isAnnotationPresent(UlfyObject.class)) {
				new ObjectEntityProcesser(fieldValue, processerList).processEntity();
			} else if (EntityUtils.isBaseTypeField(field)) {
				// Only base-type fields are written back; the returned value must be assignable to
				// the field's type, or field.set throws and the error is wrapped below.
				field.set(entity, new BaseEntityProcesser(fieldValue, processerList).processEntity());
			} else {
				throw new IllegalStateException("cannot analyze, entity must be base-type、object、array");
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot analyze the field：" + field.getName(), e);
		}
	}
}
