/*
 * Method annotation kept at runtime that marks a click handler; since ids is an array, one method
 * can serve several views.
 */
package com.solravia.android.ui_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记视图被点击时执行的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewClick {
    int[] ids();// 被点击的视图id
}
