package com.didi.sdk.app.arch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.global.arch.androidbootflow.strategy.executor.BootStatusMonitor;
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade;

import java.lang.reflect.Field;

/**
 * The tests run in one process, where the boot settings are read once: this reads them again as
 * the next start of the app does, from the files that the earlier start left.
 */
final class NextStart {
    private NextStart() {
    }

    static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("boot_reinforce", Context.MODE_PRIVATE);
    }

    /** The boot settings, the boot flow's status file and the status monitor start afresh. */
    static void begin(Application app) {
        set(SPConfigRepo.getInstance(), "initialized", false);
        set(SPConfigRepo.getInstance(), "firstCheck", true);
        set(BootStatusMonitor.getInstance(), "sharedPreferences", null);
        set(GAppStatusMonitorFacade.getInstance(), "bootMonitor", null);
        set(GAppStatusMonitorFacade.getInstance(), "initialized", false);
        SPConfigRepo.getInstance().initialize(app);
    }

    /** Back to the settings of a first start, for the tests that follow. */
    static void reset(Application app) {
        settings(app).edit().clear().commit();
        begin(app);
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
