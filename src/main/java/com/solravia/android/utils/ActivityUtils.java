/*
 * Keeps a static list of the app's activities that have not been destroyed, ordered so the most
 * recently created or started one is last. init clears the list and registers lifecycle callbacks.
 * Create and start events move an activity to the end, and destroy removes it. Every access to the
 * list is synchronized on the class.
 */
package com.solravia.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity跟踪，由U.init启动
 */
public final class ActivityUtils {
    /** 未销毁的Activity，最近启动的在最后 */
    private static final List<Activity> activityList = new ArrayList<Activity>();

    /** 清空记录并跟踪该应用的Activity */
    public static synchronized void init(Application application) {
        // Clears entries left from an earlier init so tracking starts from an empty list.
        activityList.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { moveToTop(activity); }
            // Start also moves the activity to the end, so an activity that comes back to the
            // front becomes top again even though it was created earlier.
            @Override public void onActivityStarted(Activity activity) { moveToTop(activity); }
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            // Only destroy removes an entry, so a stopped activity that has not been destroyed can
            // still be returned as top.
            @Override public void onActivityDestroyed(Activity activity) { remove(activity); }
        });
    }

    /**
     * 最近启动且未销毁的Activity，没有时返回null
     */
    public static synchronized Activity getTopActivity() {
        // The last element is the top activity; an empty list gives null rather than an index
        // error.
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    private static synchronized void moveToTop(Activity activity) {
        // Removing before adding keeps each activity in the list at most once, so a second start
        // moves it instead of duplicating it.
        activityList.remove(activity);
        activityList.add(activity);
    }

    private static synchronized void remove(Activity activity) {
        activityList.remove(activity);
    }
}
