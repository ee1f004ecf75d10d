/*
 * Keeps one serializable object per class, in a static map and, in Android mode, in a file named
 * after the class inside the local entity cache directory. cache writes to both places, getCache
 * checks the map first and otherwise deserializes the file, and the delete methods clear both.
 * Every method is static synchronized, so the map and the files are used by one thread at a time.
 */
package com.solravia.android.utils;

import com.solravia.android.config.CacheConfig;
import com.solravia.android.config.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存的实用类，它并不是用来优化，而是为了保存一些序列化对象到本地方便使用。
 * 缓存的所有对象要保证类名唯一
 */
public final class CacheUtils {

    /**
     * The key is the exact runtime class, so a subclass instance is stored under its own class and
     * not under its parent's.
     */
    private static final Map<Class<?>, Object> objectMap = new HashMap<Class<?>, Object>();

    /**
     * 缓存是否存在
     */
    public synchronized static <T extends Serializable> boolean isCached(Class<T> clazz){
        // A hit on the file also loads the object into the map. A file that can't be read is
        // deleted as a side effect.
        return getCache(clazz) != null;
    }

    /**
     * 缓存一个可序列化的内容
     */
    public synchronized static void cache(Serializable object) {
        cacheImpl(object, false);
    }

    // 写入失败时删除旧缓存并重试一次
    private synchronized static void cacheImpl(Serializable object, boolean haveTryed){
        // The map is updated before the disk write, so the in-memory copy is already there even if
        // the write then throws.
        objectMap.put(object.getClass(), object);
        if (GlobalConfig.androidMode()) {
            // The file name is the fully qualified class name, which is why every cached class
            // needs a unique name.
            File cacheFile = new File(CacheConfig.getLocalEntityCacheDir(), object.getClass().getName());
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(cacheFile)));
                objectOutputStream.writeObject(object);
                objectOutputStream.flush();
            } catch (Exception e) {
                // After a first failure, the file and the map entry are deleted and the write is
                // retried once with haveTryed set. A second failure escapes as
                // IllegalStateException.
                if (haveTryed) {
                    throw new IllegalStateException(e);
                } else {
                    deleteCache(object.getClass());
                    cacheImpl(object, true);
                }
            } finally {
                try {
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取指定类型的缓存
     */
    public synchronized static <T extends Serializable> T getCache(Class<T> clazz) {
        if (objectMap.containsKey(clazz)) {
            return (T) objectMap.get(clazz);
        } else if (GlobalConfig.androidMode()) {
            File cacheFile = new File(CacheConfig.getLocalEntityCacheDir(), clazz.getName());
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(cacheFile)));
                T object = (T) objectInputStream.readObject();
                objectMap.put(clazz, object);
                return object;
            } catch (Exception e) {
                // Any read failure, including a missing file, deletes the cache for the class and
                // falls through to return null.
                deleteCache(clazz);
            } finally {
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * 删除指定类型的缓存
     */
    public synchronized static void deleteCache(Class<?> clazz) {
        if (objectMap.containsKey(clazz)) {
            objectMap.remove(clazz);
        }
        // The file is removed even outside Android mode, although cache and getCache only use
        // files in Android mode.
        File clazzFile = new File(CacheConfig.getLocalEntityCacheDir(), clazz.getName());
        if (clazzFile.exists()) {
            clazzFile.delete();
        }
    }

    /**
     * 清除所有的缓存
     */
    public synchronized static void deleteAllCache(){
        objectMap.clear();
        // Deletes every file in the cache directory, not only those written by cache.
        for (File file : CacheConfig.getLocalEntityCacheDir().listFiles()) {
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
