/*
 * Class annotation kept at runtime. The encoder and the processor look for it on a field's
 * declared type to treat that field's value as an array.
 */
package com.solravia.android.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ULFY网络数组类，使用该类标识来在网络框架中映射一个JSON的数组
 */
@Target(ElementType.TYPE) // 该注解类为类注释
@Retention(RetentionPolicy.RUNTIME) // 该注释在运行时生效
public @interface UlfyArray {
	Class<?> clazz();
}
