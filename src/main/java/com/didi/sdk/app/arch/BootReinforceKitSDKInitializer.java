/*
 * Starts the boot reinforcement facade from settings stored in SPConfigRepo. It proceeds only when
 * the stored reinforce status is on and the process is in the foreground. It builds a
 * pending-event map seeded with a hit event, and a logger whose track call sends events to Omega
 * once Omega is initialized or queues them in that map until then. An Omega init listener sends
 * the queued events later. It then registers rules parsed from the stored dynamic-rule string, or
 * two built-in rules when none parse, adds an end action, and calls initializeAndCheck; any
 * exception is reported through LamboRecordsHolder.
 */
package com.didi.sdk.app.arch;

import android.app.Application;
import android.util.Log;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.apm.utils.DebugUtils;
import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.app.bootrules.AbnormalCountRule;
import com.didi.sdk.app.bootrules.BootUrlDowngradeRule;
import com.didi.sdk.app.bootrules.dynamicrule.ApolloDynamicRule;
import com.didi.sdk.globalbootreinforcekit.BootReinforceFacade;
import com.didi.sdk.globalbootreinforcekit.config.BootReinforceConfig;
import com.didi.sdk.monitor.PubSIDManager;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didiglobal.arch.garchutils.log.IArchLogger;
import com.didiglobal.arch.garchutils.system.AppSystemUtils;
import com.didiglobal.arch.sdk.appruleengine.rules.IBootRule;
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWordConfig;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 启动治理组件
 *
 * 非法启动拦截：
 * 连续崩溃计数
 * Url降级
 */
public class BootReinforceKitSDKInitializer {

    /**
     * Shared log tag; BootApolloController also logs under it.
     */
    public static final String TAG = "BootRuleEngine";

    /**
     * Must run after the repo holds the Apollo values, because every setting comes from
     * SPConfigRepo rather than from Apollo directly.
     */
    public static void init(final Application application) {

        try {

            // The open status is whatever BootApolloController last saved; when it is false
            // nothing is registered and no events are queued.
            if (!SPConfigRepo.getInstance().getBootReinforceOpenStatus()){
                // apollo not open
                return;
            }
            // Non-foreground processes stop here, so the rule engine is set up only in the
            // foreground process.
            if (!AppSystemUtils.Companion.isForegroundProcess(application)){
                // not on UI Process
                return;
            }

            PubSIDManager.getInstance().setPubSID("BRFM", 1);

            // Pending events are keyed by event id, so a second track of the same id before Omega
            // is ready replaces the first set of parameters.
            final ConcurrentHashMap<String, Map<String, Object>> waitTrackMap = new ConcurrentHashMap<>();
            Map<String, Object> eidParams = new HashMap<>();
            // Stored times are in milliseconds and are reported in seconds, for example 15000
            // becomes 15.
            eidParams.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout() / 1000L);
            eidParams.put("fix_crash_count", SPConfigRepo.getInstance().getCrashCountThreshold());
            eidParams.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime() / 1000L);

            /**
             *  0:前台
             *  1:后台
             */
            eidParams.put("app_state", (AppSystemUtils.Companion.isForegroundProcess(application))?0:1);
            // Because the method already returned when the foreground check was false, app_state
            // here is 0 unless that check gives a different answer on this second call.
            Log.e(TAG,"BootReinforceKit init: " + eidParams.get("app_state"));
            waitTrackMap.put("tech_ibt_reinforce_hit", eidParams);
            Log.d(BootReinforceKitSDKInitializer.TAG,"waitTrackMap track tech_ibt_reinforce_hit" + eidParams);
            // The logger is how the facade and its rules log and report; every level writes under
            // TAG.
            IArchLogger iArchLogger = new IArchLogger() {
                @Override
                public void v(String log) {
                    Log.v(TAG, log);
                }

                @Override
                public void i(String log) {
                    Log.i(TAG, log);
                }

                @Override
                public void d(String log) {
                    Log.d(TAG, log);
                }

                @Override
                public void w(String log) {
                    Log.w(TAG, log);
                }

                @Override
                public void e(String log, Throwable e) {
                    // Errors go through SystemUtils.log with the throwable attached, not through
                    // Log.e.
                    SystemUtils.log(Log.ERROR, TAG, log, e,
                            "com.didi.sdk.app.arch.BootReinforceKitSDKInitializer$1", 78);
                }

                @Override
                public void track(String eventId, Map<String, ?> params) {
                    // Copies the parameters into a new mutable map, so a queued event does not
                    // share the caller's map.
                    Map<String, Object> argsParam = new HashMap<>();
                    argsParam.putAll(params);

                    // Once OmegaConfig.IS_INIT is true, events go straight to Omega; before that
                    // they wait in waitTrackMap for the init listener.
                    if (OmegaConfig.IS_INIT) {
                        Log.d(TAG, "omega track " + argsParam);
                        OmegaSDKAdapter.trackEvent(eventId, argsParam);
                    } else {
                        Log.d(TAG, "waitTrackMap track " + argsParam);
                        waitTrackMap.put(eventId, argsParam);
                    }
                }
            };

            // Sends every queued event, including the seeded hit event, when Omega finishes
            // initializing.
            Omega.setInitListener(new OmegaConfig.IInitListener() {
                @Override
                public void initFinished() {
                    // The map is concurrent, so a track call that adds an entry during this loop
                    // does not cause a concurrent-modification failure.
                    Set<Map.Entry<String, Map<String, Object>>> waitTrans = waitTrackMap.entrySet();
                    if (waitTrans != null && !waitTrans.isEmpty()) {
                        for (Map.Entry<String, Map<String, Object>> item : waitTrans) {
                            OmegaSDKAdapter.trackEvent(item.getKey(), item.getValue());
                        }
                    }
                }
            });

            boolean isDebugPackage = DebugUtils.isDebuggableApp(application);
            // Every threshold and enable flag is copied onto the config before any rule is built,
            // because the rule constructors receive this config.
            BootReinforceConfig bootReinforceConfig = new BootReinforceConfig(isDebugPackage, null, iArchLogger);
            bootReinforceConfig.setCrashCountThreshold(SPConfigRepo.getInstance().getCrashCountThreshold());
            bootReinforceConfig.setBootMonitorTimeOut(SPConfigRepo.getInstance().getBootMonitorTimeout());
            bootReinforceConfig.saveBootMonitorCrashTime(SPConfigRepo.getInstance().getBootMonitorCrashTime());
            bootReinforceConfig.setMonitorEnable(SPConfigRepo.getInstance().getMonitorEnable());
            bootReinforceConfig.setCrashMonitorEnable(SPConfigRepo.getInstance().getCrashMonitorEnable());

            Log.d(BootReinforceKitSDKInitializer.TAG,"state isDebugPackage " + isDebugPackage);
            Log.d(BootReinforceKitSDKInitializer.TAG,"state setCrashCountThreshold " + SPConfigRepo.getInstance().getCrashCountThreshold());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state setBootMonitorTimeOut " + SPConfigRepo.getInstance().getBootMonitorTimeout());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state saveBootMonitorCrashTime " + SPConfigRepo.getInstance().getBootMonitorCrashTime());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state setMonitorEnable " + SPConfigRepo.getInstance().getMonitorEnable());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state setCrashMonitorEnable " + SPConfigRepo.getInstance().getCrashMonitorEnable());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state getRecoverEnable " + SPConfigRepo.getInstance().getRecoverEnable());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state getClearCacheEnable " + SPConfigRepo.getInstance().getClearCacheEnable());
            Log.d(BootReinforceKitSDKInitializer.TAG,"state getRouterDemoteEnable " + SPConfigRepo.getInstance().getRouterDemoteEnable());

            Log.d(BootReinforceKitSDKInitializer.TAG, "ApolloDynamicRule.buildDynamicRules ... ");
            // The dynamic-rule string saved from android_bootStrategyData is parsed here; an empty
            // string is expected to give an empty list, which selects the built-in rules.
            List<IBootRule> ruleList = ApolloDynamicRule.buildDynamicRules(SPConfigRepo.getInstance().getDynamicRules(), bootReinforceConfig);
            if (!ruleList.isEmpty()){
                Log.d(BootReinforceKitSDKInitializer.TAG, "load DynamicRules size ... " + ruleList.size());
                for(IBootRule iBootRule:ruleList){
                    Log.d(BootReinforceKitSDKInitializer.TAG, "load DynamicRules ... " + iBootRule.getNameTag());
                    // Dynamic rules are registered with the value 1.
                    bootReinforceConfig.registerRule(iBootRule, 1);
                }
            } else {
                Log.d(BootReinforceKitSDKInitializer.TAG, "no DynamicRules ... ");
                Log.d(BootReinforceKitSDKInitializer.TAG, "load NativeRules size ... 2");
                // The two built-in rules are used only when no dynamic rule was produced, so the
                // two sets are never registered together.
                BootUrlDowngradeRule bootUrlDowngradeRule = new BootUrlDowngradeRule(bootReinforceConfig);
                CrashKeyWordConfig crashKeyWordConfig = new CrashKeyWordConfig();
                // The URL downgrade rule's keywords are also registered as a crash keyword monitor
                // of type type_router_url, with isCaptured starting false.
                crashKeyWordConfig.keyWordList = bootUrlDowngradeRule.getKeywords();
                crashKeyWordConfig.crashKeyWordType = "type_router_url";
                crashKeyWordConfig.isCaptured = false;
                bootReinforceConfig.registerKeywordsMonitor(crashKeyWordConfig);
                // Both built-in rules are registered with the value 7.
                bootReinforceConfig.registerRule(bootUrlDowngradeRule, 7);
                bootReinforceConfig.registerRule(new AbnormalCountRule(), 7);
            }

            // Runs after the rule check, receiving the rules allowed to run and all registered
            // rules; it only logs and sets a pub SID.
            bootReinforceConfig.registerEndWithAction(new Function2<ArrayList<IBootRule>, ArrayList<IBootRule>, Unit>() {
                @Override
                public Unit invoke(ArrayList<IBootRule> canRunRuleList, ArrayList<IBootRule> allRuleList) {
                    Log.d(BootReinforceKitSDKInitializer.TAG, "rule check finished... ");
                    if (allRuleList != null && allRuleList.size() > 0){
                        Log.d(BootReinforceKitSDKInitializer.TAG, "allRules... size " + allRuleList.size());
                        // BRFT is set only when at least one rule was registered, using the value
                        // SPConfigRepo generates.
                        PubSIDManager.getInstance().setPubSID("BRFT", SPConfigRepo.getInstance().generateBRFT());
                    } else {
                        Log.d(BootReinforceKitSDKInitializer.TAG, "allRules... size empty");
                    }
                    if (canRunRuleList != null && canRunRuleList.size() > 0){
                        Log.d(BootReinforceKitSDKInitializer.TAG, "validList... size " + canRunRuleList.size());
                        for (IBootRule iBootRule : canRunRuleList){
                            Log.d(BootReinforceKitSDKInitializer.TAG, "validList... list " + iBootRule.getNameTag());
                        }
                    } else {
                        Log.d(BootReinforceKitSDKInitializer.TAG, "validList... size empty");
                    }
                    // Kotlin's Function2 here returns Unit, and this Java implementation returns
                    // null for it.
                    return null;
                }
            });

            // Called last, so the logger, rules, keyword monitor and end action are all registered
            // before the check runs.
            BootReinforceFacade.initializeAndCheck(application, bootReinforceConfig);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(BootReinforceKitSDKInitializer.TAG, "error message " + e.getMessage());
            Map<String, Object> moreInfos = new HashMap<>();
            moreInfos.put("message", e.getMessage());
            // The failure is reported through LamboRecordsHolder, which holds it until Lambo is
            // marked initialized.
            LamboRecordsHolder.getInstance().track("bootReinforce_execute_error", "exe_error", "1", moreInfos);
        }
    }
}
