/*
 * Boot module that initializes SecurityUtil and SystemUtil, suppresses the platform hidden-API
 * warning and primes the login store. SPConfigRepo's boot-optimize flag decides where the warning
 * suppression runs: true moves it into onPreload, false leaves it in onBoot. With an unchanged
 * flag it therefore runs once per boot.
 */
package com.didi.sdk.app.bootflow.infras;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.global.arch.androidbootflow.model.layer.IInfraBootModule;
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@ServiceProvider(alias = "SystemUtilBM", value = IInfraBootModule.class, priority = 1200)
public class SystemUtilBM extends IInfraBootModule {
    @Override
    public String getName() {
        return "SystemUtilBM";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public void onPreload(Application app, Activity launch, BootMemo memo) {

        if (SPConfigRepo.getInstance().shouldBootOptimize()) {
            disableHiddenApiWarning();
        }
    }

    @Override
    public void onScreen(Application app, Activity launch, BootMemo memo) {

    }

    @Override
    public void onBoot(Application app, BootMemo memo) {
        // OmegaBM's async init reads the SUUID, device id and channel id from these two utilities.
        SecurityUtil.init(app);
        SystemUtil.init(app);

        if (!SPConfigRepo.getInstance().shouldBootOptimize()) {
            disableHiddenApiWarning();
        }

        initLoginStore(app);
    }

    /**
     * Uses reflection to get the current ActivityThread and set its private mHiddenApiWarningShown
     * field to true, so the warning counts as already shown. Any reflection failure, such as a
     * missing field, is caught and only printed.
     */
    private void disableHiddenApiWarning() {
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing for a null app. Otherwise the context is set on LoginStore before getInstance
     * is used to save, and the temp_init_key value of 0 is written through putAndSave.
     */
    private void initLoginStore(Application app) {
        if (app == null) {
            return;
        }
        Log.v(getName(), "init login store");
        LoginStore.setContext(app);
        LoginStore.getInstance().putAndSave(app, "temp_init_key", 0L);
    }
}
