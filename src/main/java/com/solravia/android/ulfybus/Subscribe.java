package com.solravia.android.ulfybus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记接收事件的方法，方法只有一个参数，即事件类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /** 执行线程，见{@link MethodMode} */
    int mode() default MethodMode.MAIN;
}
