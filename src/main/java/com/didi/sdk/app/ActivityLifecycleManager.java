/*
 * Follows activities through the lifecycle callbacks, which the Application registers. It keeps
 * two things: a weakly held current activity, set on create and on resume and cleared when that
 * activity is destroyed, and a list of live activities in creation order. BusinessContextManager
 * scans that list to find the top fragment host.
 */
package com.didi.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Knows the activity on top; the Application registers it at start. */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    /**
     * Held weakly so that this pointer alone never keeps a destroyed activity in memory.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private final List<Activity> live = new ArrayList<>();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    /** The activities alive now, the latest created last. */
    public synchronized List<Activity> getLiveActivities() {
        // Returns a copy, so callers can iterate without holding this object's lock while
        // callbacks change the list.
        return new ArrayList<>(live);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
        live.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        live.remove(activity);
        // Cleared only when the destroyed activity is the current one, so a newer resumed activity
        // stays current.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
