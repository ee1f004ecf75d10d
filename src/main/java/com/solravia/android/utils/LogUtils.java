/*
 * Formats and prints log lines through a Builder: log() sets the message and throwable, then
 * build() prefixes the tag and turns the message into a string. Text shaped like a JSON object or
 * array is pretty-printed with fastjson. Java mode prints to standard output, and Android mode
 * uses Log.i with the tag.
 */
package com.solravia.android.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solravia.android.config.GlobalConfig;

/**
 * 日志工具，大量使用了链式调用，内部实现对应的日志打印
 */
public final class LogUtils {
    private static final String LOG_TAG = "ulfy-log";

    public static void log(Object object) {
        log(object, null);
    }

    public static void log(Object object, Throwable throwable) {
        newBuilder().setMsg(object).setThrowable(throwable).build().log();
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * 构造输出日志的构造器，便于链式调用
     */
    public static class Builder {
        private String tag;
        private Object msg;
        private Throwable throwable;

        private String message;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMsg(Object msg) {
            this.msg = msg;
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public Builder build(){
            // The tag is rewritten in place, so a second build() prefixes it again: "net" becomes
            // "ulfy-log-->net", then "ulfy-log-->ulfy-log-->net".
            tag = StringUtils.isEmpty(tag) ? LOG_TAG : LOG_TAG + "-->" + tag;
            message = buildLogString(msg);
            return this;
        }

        /**
         * Call build() first; until then message is null and tag lacks the prefix.
         */
        public void log(){
            if (GlobalConfig.javaMode()) {
                System.out.println(message);
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            } else if (GlobalConfig.androidMode()) {
                Log.i(tag, message, throwable);
            }
        }
    }

    private static String buildLogString(Object info){
        if (info == null) {
            info = "";
        }
        String message = info.toString();
        // Only text whose ends match as {…} or […] is formatted. For example, "[1,2]" is
        // re-serialized with indentation, while "{bad}" fails to parse and is kept unchanged.
        if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) { // 对于Json对象和Json数组格式化输出
            try {
                if (message.startsWith("{")) {
                    message = JSON.toJSONString(JSON.parseObject(message), true);
                } else if(message.startsWith("[")) {
                    message = JSON.toJSONString(JSON.parseArray(message), true);
                }
            } catch (Exception e) {
                // 解析失败时按原文输出
            }
        }
        return message;
    }
}
