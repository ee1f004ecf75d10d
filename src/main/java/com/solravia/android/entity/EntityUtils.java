/*
 * Reflection helpers shared by the encoders, decoders and processers. Two methods collect UlfyKey
 * fields up the UlfyObject superclass chain: one for encoding, which skips fields whose value is
 * null, and one for decoding. The others create an empty instance, test for the supported scalar
 * types and parse text into those types. Failures in field reading, instantiation and type checks
 * are rethrown as unchecked exceptions.
 */
package com.solravia.android.entity;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 实体工具类
 */
class EntityUtils {
	/**
	 * 将Object里所有的带{@link UlfyKey}注解的字段、且值不为空
	 * （包括父类中的字段）转化为字段列表
	 * @param clazz 要分析的对象类型
	 * @param entity 要分析的对象
	 * @return 带有该注解的字段列表
	 */
	static List<Field> analyseEncodeUlfyKeyFieldToFieldList(Class<?> clazz, Object entity) {
		List<Field> fieldList = new LinkedList<>();
		// 递归添加父类字段
		Class<?> superClazz = clazz.getSuperclass();
		// Recursion stops at the first superclass without UlfyObject, and superclass fields are
		// added before this class's, so the list runs from the top annotated ancestor down.
		if (superClazz.isAnnotationPresent(UlfyObject.class) && superClazz != Object.class) {
			fieldList.addAll(analyseEncodeUlfyKeyFieldToFieldList(superClazz, entity));
		}
		// 添加本类字段
		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field field : declaredFields) {
			// Access is opened first so that get can read private fields.
			field.setAccessible(true);
			try {
				// Fields holding null are left out here, so encoders never emit a key for them.
				if (field.isAnnotationPresent(UlfyKey.class) && field.get(entity) != null) {
					fieldList.add(field);
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot analyze the field：" + field.getName(), e);
			}
		}
		return fieldList;
	}

	/**
	 * 将Object里所有的带{@link UlfyKey}注解的字段（包括父类中的字段）转化为字段列表
	 * @param clazz 要分析的对象类型
	 * @return 带有该注解的字段列表
	 */
	static List<Field> analyseDecodeUlfyKeyFieldToFieldList(Class<?> clazz) {
		List<Field> fieldList = new LinkedList<>();
		// 递归添加父类字段
		Class<?> superClazz = clazz.getSuperclass();
		if (superClazz.isAnnotationPresent(UlfyObject.class) && superClazz != Object.class) {
			fieldList.addAll(analyseDecodeUlfyKeyFieldToFieldList(superClazz));
		}
		// 添加本类字段
		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field field : declaredFields) {
			if (field.isAnnotationPresent(UlfyKey.class)) {
				fieldList.add(field);
			}
		}
		return fieldList;
	}

	/**
	 * 实例化一个空对象
	 * @param clazz 对象类型
	 * @return 生成的对象实例
	 */
	static Object createNewEmptyEntityInstance(Class<?> clazz) {
		try {
			// Needs a no-argument constructor the caller can reach; an abstract class, an
			// interface or a constructor that throws all end as IllegalArgumentException.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("create entity instance failed", e);
		}
	}

	/**
	 * 判断是否为基本类型
	 * @param clazz 类型
	 * @return 是否为基本类型
	 */
	static boolean isBaseTypeClass(Class<?> clazz) {
		if (clazz == null) {
			throw new NullPointerException("clazz cannot be null");
		}
		// Exactly eleven classes count: the int, long, float, double and boolean primitives, their
		// wrappers, and String; short, byte and char are not included.
		return 	clazz == int.class ||
			clazz == Integer.class ||
			clazz == long.class ||
			clazz == Long.class ||
			clazz == float.class ||
			clazz == Float.class ||
			clazz == double.class ||
			clazz == Double.class ||
			clazz == boolean.class ||
			clazz == Boolean.class ||
			clazz == String.class;
	}

	/**
	 * 判断是否为基本类型
	 * @param field 域
	 * @return 是否为基本类型
	 */
	static boolean isBaseTypeField(Field field) {
		if (field == null) {
			throw new NullPointerException("field cannot be null");
		}
		return isBaseTypeClass(field.getType());
	}

	/**
	 * 将字符串转化为对应的基本类型
	 * @param clazz 基本类型(若字符串的值不满足该类型的要求则抛出异常)
	 * @param value 字符串值
	 * @return 基本类型的对象实例(字符串转化过来的)
	 */
	static Object convertStringToBaseType(Class<?> clazz, String value) {
		if (clazz == null) {
			throw new NullPointerException("clazz cannot be null");
		}
		// Example: (int.class, "12") gives Integer 12, while "12.5" throws NumberFormatException;
		// the boolean branch yields true only for "true" in any letter case and false for every
		// other string.
		if (clazz == int.class || clazz == Integer.class) {
			return Integer.valueOf(value);
		} else if (clazz == long.class || clazz == Long.class) {
			return Long.valueOf(value);
		} else if (clazz == float.class || clazz == Float.class) {
			return Float.valueOf(value);
		} else if (clazz == double.class || clazz == Double.class) {
			return Double.valueOf(value);
		} else if (clazz == boolean.class || clazz == Boolean.class) {
			return Boolean.valueOf(value);
		} else if (clazz == String.class) {
			return value;
		} else {
			throw new IllegalArgumentException(value + "cannot be convert to a no-base-type object " + clazz.getName());
		}
	}
}
