/*
 * Reflection-based event bus shared by the whole process. register and unregister edit a
 * copy-on-write list, so post can iterate while other threads change it. post scans every public
 * method of each subscriber for @Subscribe with a single parameter that accepts the event.
 * dispatch then runs the call on the main thread, on one background thread, on a thread pool or on
 * the posting thread. Methods are looked up again on every post.
 */
package com.solravia.android.ulfybus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件总线：post把事件交给所有已注册对象中参数能接收该事件的@Subscribe方法，在其mode指定的线程中执行
 */
public final class UlfyBus {
    private static final CopyOnWriteArrayList<Object> subscriberList = new CopyOnWriteArrayList<Object>();
    /** BACKGROUND：同一个后台线程按顺序执行 */
    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /** ASYNC：线程池 */
    private static final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    /** 注册订阅者，重复注册无效 */
    public static void register(Object subscriber) {
        // addIfAbsent compares with equals, so an object equal to a registered one counts as
        // already registered.
        subscriberList.addIfAbsent(subscriber);
    }

    public static void unregister(Object subscriber) {
        subscriberList.remove(subscriber);
    }

    /** 发送事件 */
    public static void post(Object event) {
        for (Object subscriber : subscriberList) {
            // getMethods lists only public methods, including inherited ones, so a non-public
            // @Subscribe method is never called.
            for (Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                Class<?>[] parameterTypes = method.getParameterTypes();
                // isInstance also matches subclasses, so an event reaches methods that take any of
                // its supertypes or interfaces.
                if (subscribe != null && parameterTypes.length == 1 && parameterTypes[0].isInstance(event)) {
                    dispatch(subscribe.mode(), subscriber, method, event);
                }
            }
        }
    }

    private static void dispatch(int mode, final Object subscriber, final Method method, final Object event) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Lets a public method declared in a non-public class be invoked.
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (Exception e) {
                    // A subscriber's exception, wrapped in InvocationTargetException, is rethrown
                    // on whichever thread runs the call.
                    throw new IllegalStateException(e);
                }
            }
        };
        switch (mode) {
            case MethodMode.MAIN:
                // On the main thread the call runs at once, before post returns; otherwise it is
                // queued and runs later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(runnable);
                }
                break;
            case MethodMode.BACKGROUND:
                backgroundExecutor.execute(runnable);
                break;
            case MethodMode.ASYNC:
                asyncExecutor.execute(runnable);
                break;
            // Any other mode value runs on the posting thread.
            default: // SAME_THREAD
                runnable.run();
        }
    }
}
