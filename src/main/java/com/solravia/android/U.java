/*
 * Sets up the library from the Application: it stores the application as the shared context,
 * starts activity tracking, registers the global subscriber on the event bus and registers a
 * connectivity broadcast receiver. Each connectivity broadcast becomes an
 * OnNetworkStateChangedEvent posted through UlfyBus, so subscribers learn of network changes
 * without their own receivers.
 */
package com.solravia.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solravia.android.ulfybus.UlfyBus;
import com.solravia.android.ulfybus.globle_event.OnNetworkStateChangedEvent;
import com.solravia.android.ulfybus.globle_subcriber.GlobleSubscriber;
import com.solravia.android.utils.ActivityUtils;

/**
 * 库的入口，使用前在Application中调用一次{@link #init(Application)}
 */
public final class U {
    /** 应用上下文，init之后可用 */
    public static Context appContext;

    /** 全局订阅者，只有一个，重复初始化不会重复注册 */
    private static final GlobleSubscriber globleSubscriber = new GlobleSubscriber();

    /**
     * 初始化库：记录上下文、跟踪Activity、注册全局订阅者并在网络状态改变时发送事件
     */
    public static void init(Application application) {
        // Set first because GlobalConfig.androidMode, CacheConfig and GlideUtils read appContext;
        // from here on they see Android mode.
        appContext = application;
        ActivityUtils.init(application);
        UlfyBus.register(globleSubscriber);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // Connected is true only when an active network exists and reports isConnected; no
                // active network posts false.
                UlfyBus.post(new OnNetworkStateChangedEvent(networkInfo != null && networkInfo.isConnected()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
