/*
 * Derives the run mode from whether U.init has stored an application context; the two methods
 * always return opposite values.
 */
package com.solravia.android.config;

import com.solravia.android.U;

/**
 * 全局配置：U.init之后为android模式，之前为java模式（普通JVM中使用）
 */
public final class GlobalConfig {
    public static boolean androidMode() {
        return U.appContext != null;
    }

    public static boolean javaMode() {
        return !androidMode();
    }
}
