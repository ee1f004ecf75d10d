package com.solravia.android.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ULFY网络键名类，使用该类标识来在网络框架中映射一个JSON的键名
 */
@Target(ElementType.FIELD) // 该注解类为属性注释
@Retention(RetentionPolicy.RUNTIME) // 该注释在运行时生效
public @interface UlfyKey {

}
