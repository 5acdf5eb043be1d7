package com.didiglobal.arch.sdk.statusmonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.didiglobal.arch.sdk.statusmonitor.monitors.AppBootMonitor;
import com.didiglobal.arch.sdk.statusmonitor.monitors.AppLifecycleMonitor;
import com.didiglobal.arch.sdk.statusmonitor.monitors.IGetCrashInfo;
import com.didiglobal.arch.sdk.statusmonitor.storage.StatusMonitorStorage;

/**
 * The status monitor: the boot monitor's abnormal exit counts, and the url that the app was last
 * launched with (kept across starts, so the boot rules see the url of the run that crashed).
 */
public class GAppStatusMonitorFacade {
    private static final GAppStatusMonitorFacade instance = new GAppStatusMonitorFacade();
    private AppBootMonitor bootMonitor;
    private long crashMonitorTime;
    private static final String KEY_LAUNCH_URL = "launch_url";
    private boolean initialized;

    public static GAppStatusMonitorFacade getInstance() {
        return instance;
    }

    /** Follows the launch urls; abnormal exits further apart than crashMonitorTime restart the count. */
    public void init(Application app, long crashMonitorTime) {
        this.crashMonitorTime = crashMonitorTime;
        if (initialized) {
            return;
        }
        initialized = true;
        app.registerActivityLifecycleCallbacks(new AppLifecycleMonitor());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                    StatusMonitorStorage.putString(KEY_LAUNCH_URL, activity.getIntent().getData().toString());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Counts this boot: it is abnormal when the run ends before the timeout or the background. */
    public void startBootMonitor(Application app, long timeout, IGetCrashInfo crashInfoGetter) {
        if (bootMonitor == null) {
            bootMonitor = new AppBootMonitor(app, timeout);
            bootMonitor.setCrashInfoGetter(crashInfoGetter);
            bootMonitor.execute();
        }
    }

    public int getAbnormalCount() {
        return bootMonitor == null ? 0 : bootMonitor.getAbnormalCount();
    }

    public int getAbnormalTotalCount() {
        return bootMonitor == null ? 0 : bootMonitor.getAbnormalTotalCount();
    }

    public void clearAbnormalCount() {
        if (bootMonitor != null) {
            bootMonitor.clearAbnormalCount();
        }
    }

    /** The last launch url; "" when the app was never launched with one. */
    public String getCurrentLaunchUrl() {
        return StatusMonitorStorage.getString(KEY_LAUNCH_URL, "");
    }

    public long getCrashMonitorTime() {
        return crashMonitorTime;
    }
}
