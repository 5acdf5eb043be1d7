package com.didi.sdk.app;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.WeakHashMap;

/** The business context of each host activity; the current one is that of the activity on top. */
public class BusinessContextManager {
    private static final BusinessContextManager INSTANCE = new BusinessContextManager();
    private final WeakHashMap<Activity, BaseBusinessContext> contexts = new WeakHashMap<>();

    public static BusinessContextManager getInstance() {
        return INSTANCE;
    }

    /** The context of the top-most fragment host that is not finishing, or null when there is none. */
    public synchronized BaseBusinessContext getCurBusinessContext() {
        Activity top = null;
        for (Activity activity : ActivityLifecycleManager.getInstance().getLiveActivities()) {
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                top = activity;
            }
        }
        if (top == null) {
            return null;
        }
        BaseBusinessContext context = contexts.get(top);
        if (context == null) {
            context = new BaseBusinessContext((FragmentActivity) top);
            contexts.put(top, context);
        }
        return context;
    }
}
