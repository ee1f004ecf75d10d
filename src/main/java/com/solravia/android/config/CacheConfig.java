/*
 * Resolves the directory for locally cached entities and creates it on first use. It sits under
 * the app cache dir once U.init has run, and under the JVM temp dir otherwise.
 */
package com.solravia.android.config;

import com.solravia.android.U;

import java.io.File;

/**
 * 缓存配置
 */
public final class CacheConfig {
    private static final String LOCAL_ENTITY_CACHE_DIR = "ulfy_local_entity_cache";

    /**
     * 实体缓存目录，android模式下在应用的缓存目录中，java模式下在JVM的临时目录中，不存在时创建
     */
    public static File getLocalEntityCacheDir() {
        File parent = GlobalConfig.androidMode() ? U.appContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(parent, LOCAL_ENTITY_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
