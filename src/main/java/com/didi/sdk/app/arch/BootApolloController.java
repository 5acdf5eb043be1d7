/*
 * Copies the two Apollo boot toggles and their experiment parameters into SPConfigRepo so that
 * later startup code can read them from local storage. addApolloListener registers two Apollo
 * listeners, one for cache loaded and one for toggle state change, and both rerun
 * applyApolloToggles on the SPConfigRepo singleton. applyApolloToggles does nothing when
 * Apollo.isStared() is true. Otherwise it writes the reinforce settings, using defaults when that
 * toggle is missing or off, and then the boot flow engine settings. BootReinforceKitSDKInitializer
 * later reads the reinforce values back from the repo.
 */
package com.didi.sdk.app.arch;

import android.util.Log;

import com.didi.sdk.app.SPConfigRepo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

/**
 * Holds only static members and is never instantiated; callers use addApolloListener and nothing
 * else.
 */
public class BootApolloController {
    /**
     * 注册apolloListener
     * 包括cacheListener
     * 和ToggleStateChangeListener
     */
    public static void addApolloListener() {
        // Runs the copy once the cached toggles are loaded, so values can be stored before any
        // fresh fetch arrives.
        Apollo.addCacheLoadedListener(new OnCacheLoadedListener() {
            @Override
            public void onCacheAlreadyLoaded() {
                applyApolloToggles(SPConfigRepo.getInstance());
            }
        });

        // Each change notification rewrites every stored value, so what the repo holds follows the
        // most recent state Apollo reports.
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                applyApolloToggles(SPConfigRepo.getInstance());
            }
        });
    }

    /**
     * 拉取apollo 配置并全部保存到spCache
     *
     */
    private static void applyApolloToggles(SPConfigRepo spConfigRepo) {
        /*
         * 如果Apollo.isStared()为true，提前返回
         */
        if (Apollo.isStared()) {
            // When the check is true nothing is written, and the repo keeps whatever a previous
            // run stored.
            return;
        }
        // One try covers every save, so an exception part way through leaves earlier saves written
        // and later ones unchanged.
        try {
            Log.d(BootReinforceKitSDKInitializer.TAG,"syncApollo apollo start");
            final IToggle bootReinforceToggle = Apollo.getToggle("ibt_gp_boot_reinforce_control");

            // A null toggle takes the same path as a disallowed one, so the repo always receives a
            // full set of values.
            if (bootReinforceToggle != null && bootReinforceToggle.allow()) {
                // Time parameters arrive in seconds and are multiplied by 1000L so the product is
                // a long in milliseconds: 600 becomes 600000 and 15 becomes 15000.
                Log.d(BootReinforceKitSDKInitializer.TAG,"syncApollo apollo ibt_gp_boot_reinforce_control true");
                // The getIntParam fallbacks (2, 600, 15, 0 and an empty string) match the defaults
                // in the else branch, so an enabled toggle without parameters stores the same
                // numbers as a disabled one.
                spConfigRepo.saveBootReinforceOpenStatus(true);
                /**
                 * key: int
                 * 例如：2
                 */
                spConfigRepo.saveCrashCountThreshold(
                        bootReinforceToggle.getExperiment().getIntParam(
                                "android_fix_crash_count",2));
                /**
                 * key: int
                 * 例如  600
                 */
                spConfigRepo.saveFixCrashTime(
                        bootReinforceToggle.getExperiment().getIntParam(
                                "android_fix_crash_time", 600) * 1000L);
                /**
                 * key: int
                 * 例如   15 --》（15*1000 ms）
                 */
                spConfigRepo.saveBootMonitorTimeout(
                        bootReinforceToggle.getExperiment().getIntParam(
                                "android_monitorTimeout", 15) * 1000L);
                /**
                 *  key:int
                 *  monitorEnable
                 */
                spConfigRepo.saveMonitorEnable(
                        bootReinforceToggle.getExperiment().getIntParam(
                                "android_monitorEnable",0) == 1);
                /**
                 *  key:int
                 *  crashCollectEnable
                 */
                spConfigRepo.saveCrashMonitorEnable(
                        bootReinforceToggle.getExperiment().getIntParam(
                                "android_crashCollectEnable",0) == 1);
                /**
                 *  key:string
                 *  bootDynamicRules
                 */
                spConfigRepo.saveDynamicRules(
                        bootReinforceToggle.getExperiment().getStringParam(
                                "android_bootStrategyData",""));
                /**
                 *  key:int
                 *  recoverEnable
                 */
                spConfigRepo.saveRecoverEnable(bootReinforceToggle.getExperiment().getIntParam(
                        "android_recoverEnable",0) == 1);

                // Each flag counts as enabled only when its parameter equals exactly 1; 0, 2 or a
                // missing parameter all store false.
                spConfigRepo.saveRouterDemoteEnable(bootReinforceToggle.getExperiment().getIntParam(
                        "android_routerDemoteEnable",0) == 1);

                spConfigRepo.saveClearCacheEnable(bootReinforceToggle.getExperiment().getIntParam(
                        "android_clearCacheEnable",0) == 1);
            } else {
                // Apart from the open status, these hard-coded values must stay in step with the
                // fallbacks above, or the two branches will disagree.
                Log.d(BootReinforceKitSDKInitializer.TAG,"syncApollo apollo ibt_gp_boot_reinforce_control false");
                /**
                 * 开关未开启，全部保存成默认值
                 */
                spConfigRepo.saveBootReinforceOpenStatus(false);
                /**
                 * key: int
                 * 例如：2
                 */
                spConfigRepo.saveCrashCountThreshold(2);
                /**
                 * key: int
                 * 例如  600
                 */
                spConfigRepo.saveFixCrashTime(600 * 1000L);
                /**
                 * key: int
                 * 例如   15
                 */
                spConfigRepo.saveBootMonitorTimeout(15 * 1000L);
                /**
                 *  key:int
                 *  monitorEnable
                 */
                spConfigRepo.saveMonitorEnable(false);
                /**
                 *  key:int
                 *  crashCollectEnable
                 */
                spConfigRepo.saveCrashMonitorEnable(false);

                /**
                 *  key:string
                 *  bootDynamicRules
                 */
                spConfigRepo.saveDynamicRules("");

                /**
                 *  key:int
                 *  recoverEnable
                 */
                spConfigRepo.saveRecoverEnable(false);

                /**
                 *  key:int
                 *  routerEnable
                 */
                spConfigRepo.saveRouterDemoteEnable(false);

                /**
                 *  key:int
                 *  clearCacheEnable
                 */
                spConfigRepo.saveClearCacheEnable(false);
            }

            /**
             *  Started:启动开关
             *  FlowStarted:启动配置开关
             *  MonitorStarted:启动监控开关
             *  DynamicModel:动态配置
             *  StartegyConfig:启动策略
             */
            final IToggle startBootInRustFlowToggle = Apollo.getToggle("ibt_gp_modern_bootFlowEngine");

            // Unlike the reinforce toggle, a null flow toggle writes nothing, so the flow values
            // stored earlier stay as they are.
            if (startBootInRustFlowToggle != null) {
                if (startBootInRustFlowToggle.allow()) {

                    // The engine status is stored before its parameters, and every field is
                    // written whether or not its parameter is present.
                    spConfigRepo.saveBootFlowEngineStatus(true);
                    /**
                     * key: int
                     *
                     * 如果为1
                     *  所有类型的都实现上报
                     */
                    if(1 == startBootInRustFlowToggle.getExperiment().getIntParam("open_monitor_task", 0)){
                        // Only an open_monitor_task value of 1 turns on reporting for all types;
                        // any other value stores false.
                        spConfigRepo.saveOpenAllMonitor(true);
                    }else {
                        spConfigRepo.saveOpenAllMonitor(false);
                    }
                    spConfigRepo.saveBootOptimeze(
                            1 == startBootInRustFlowToggle.getExperiment().getIntParam("Android_boot_optimize", 0));
                    spConfigRepo.saveDynamicModel(
                            startBootInRustFlowToggle.getExperiment().getStringParam("Android_config_list", ""));
                    spConfigRepo.saveStrategyConfig(
                            startBootInRustFlowToggle.getExperiment().getStringParam("Android_strategy_list", ""));

                } else {
                    // A disallowed toggle resets all five flow values, clearing the config and
                    // strategy lists to empty strings.
                    spConfigRepo.saveBootFlowEngineStatus(false);
                    spConfigRepo.saveOpenAllMonitor(false);
                    spConfigRepo.saveBootOptimeze(false);
                    spConfigRepo.saveDynamicModel("");
                    spConfigRepo.saveStrategyConfig("");
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so a failure never reaches the listener that called
            // this method.
            e.printStackTrace();
        }
    }
}
