/*
 * Field annotation kept at runtime; its id names the view that is looked up and assigned to the
 * annotated field when views are bound.
 */
package com.solravia.android.ui_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 作用于成员变量，在绑定View时找到此id来进行变量赋值
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewById {
    int id();
}
