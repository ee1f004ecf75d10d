/*
 * Class annotation kept at runtime, giving the layout resource id that injection reads
 * reflectively for the annotated type.
 */
package com.solravia.android.ui_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于注解在类上，指定布局文件资源ID
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {
    int id();
}
