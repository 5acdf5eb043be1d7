/*
 * Holds the app's boot-reinforcement and boot-flow settings in a private SharedPreferences file
 * named boot_reinforce, reached through one instance built eagerly at class load. initialize loads
 * the stored values into fields once, and most getters answer from those fields. The save methods
 * write a changed value to disk with a synchronous commit. shouldRunWithBootFlow decides once per
 * process whether boot-flow engine mode is on, and the monitor, optimize, model and strategy
 * getters return stored values only in that mode. A flag stored under debug_mode sends several
 * keys to debug_-prefixed copies, so initialize must read that flag before any other key.
 */
package com.didi.sdk.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.apm.utils.DebugUtils;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;
import com.didi.sdk.global.arch.androidbootflow.strategy.repo.IFlowConfig;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class SPConfigRepo implements IFlowConfig {
    private final static String logTag = "SPConfigRepo";
    private static Logger logger;
    /**
     * Built in the static block before the key strings are assigned, which works because the
     * constructor reads no key. initialize is what fills the fields.
     */
    private static final SPConfigRepo instance;
    private SharedPreferences prefs;
    private String dynamicModel = "";
    private String dynamicRules = "";
    private String strategyConfig = "";
    /**
     * Set to 1 by markRecoveryActionExe and returned by generateBRFT; initialize resets it to 0.
     */
    private int recoveryActionState = 0;

    private int crashCountThreshold, crashCount;
    private long bootMonitorTimeout, bootMonitorCrashTime, crashTimeDelay;
    private boolean bootReinforceOpenStatus, bootFlowEngineStatus, debugConfig, openAllMonitor, bootOptimize;
    private boolean monitorEnable, crashMonitorEnable, recoverEnable, routerDemoteEnable, clearCacheEnable;
    private boolean debuggable = false;
    /**
     * The debug_ keys are alternates that the private key getters choose when debugConfig is true,
     * so debug and release values sit side by side in the same file.
     */
    private static String maxCrashCountKey, debugMaxCrashCountKey, bootMonitorTimeoutKey, debugBootMonitorTimeoutKey, dynamicRulesKey;
    private static String monitorEnableKey, crashMonitorEnableKey, recoverEnableKey, routerDemoteEnableKey, clearCacheEnableKey;
    private static String bootMonitorCrashTimeKey, debugBootMonitorCrashTimeKey, reinforceOpenStatusKey, debugReinforceOpenStatusKey,
            bootflowOpenStatusKey, bootflowMonitorKey, bootflowOptimizeKey, dynamicModelKey, strategyKey;

    //记录第一次检查AndroidBootMgr的boot flow状态
    private boolean firstCheck = true;
    //记录第一次检查AndroidBootMgr时，boot flow的结果
    private boolean currentIsBootEngineMode = false;
    private static String crashTimeDelayKey;
    private static String debugCrashCountKey;
    private static String debugModeKey;
    /**
     * Guards initialize so the fields load only once per process; shouldRunWithBootFlow calls
     * initialize itself while this is still false.
     */
    private boolean initialized;
    /**
     * Returns the stored BOOTFLOW_MONITOR flag only when boot-flow mode is on, otherwise false.
     * getDynamicModel, getStrategyConfig and shouldBootOptimize use the same gate and fall back to
     * an empty string or false.
     */
    @Override
    public boolean shouldOpenAllMonitor() {
        if (shouldRunWithBootFlow()) {
            return openAllMonitor;
        }
        return false;
    }

    @Override
    public String getDynamicModel() {
        if (shouldRunWithBootFlow()) {
            return dynamicModel;
        }
        return "";
    }

    @Override
    public String getStrategyConfig() {
        if (shouldRunWithBootFlow()) {
            return strategyConfig;
        }

        return "";
    }

    public boolean shouldBootOptimize() {
        if (shouldRunWithBootFlow()) {
            return bootOptimize;
        }
        return false;
    }


    //todo 排序，重复的key合并，字段含义的注释
    static{  
    	System.out.println("boothotpatch SPConfigRepo.class.getClassLoader() "+SPConfigRepo.class.getClassLoader());
        logger = LoggerFactory.getLogger(logTag);
        instance = new SPConfigRepo();
        maxCrashCountKey = "max_crash_count";
        debugMaxCrashCountKey = "debug_max_crash_count";
        bootMonitorTimeoutKey = "boot_monitor_timeout";
        debugBootMonitorTimeoutKey = "debug_boot_monitor_timeout";
        dynamicRulesKey = "BOOT_DYNAMIC_RULES";
        monitorEnableKey = "BOOT_MONITOR_ENABLE";
        crashMonitorEnableKey = "BOOT_CRASH_MONITOR_ENABLE";
        recoverEnableKey = "BOOT_RECOVER_ENABLE";
        routerDemoteEnableKey = "BOOT_ROUTER_DEMOTE_ENABLE";
        clearCacheEnableKey = "BOOT_CLEAR_CACHE_ENABLE";
        
        bootMonitorCrashTimeKey = "boot_monitor_crash_time";
        debugBootMonitorCrashTimeKey = "debug_boot_monitor_crash_time";
        reinforceOpenStatusKey = "boot_reinfoce_open_status";
        debugReinforceOpenStatusKey = "debug_boot_reinfoce_open_status";
        
        bootflowOpenStatusKey = "boot_bootflow_open_status";
        bootflowMonitorKey = "BOOTFLOW_MONITOR";
        bootflowOptimizeKey = "BOOTFLOW_OPTIMIZE";
        dynamicModelKey = "BOOTFLOW_DYNAMIC_MODEL";
        strategyKey = "BOOTFLOW_STRATEGY";
        //以下为debug调试内容
        crashTimeDelayKey = "debug_crash_time_delay"; //单次清空时间
        debugCrashCountKey = "debug_crash_count"; // 必闪次数
        debugModeKey = "debug_mode";
    }


    private SPConfigRepo() {
    }


    /**
     * Always returns the single static instance; initialize, or a first shouldRunWithBootFlow
     * call, must run before the getters return stored values.
     */
    public static SPConfigRepo getInstance() {
        return instance;
    }

    /**
     * 初始化保存的配置
     *
     * @param context
     */
    public void initialize(Context context) {
        // Repeated calls return at once, so a second context or later changes on disk are not
        // re-read in this process.
        if(initialized)return;
        logger.debug("classloader "+getClass().getClassLoader());
        prefs = SystemUtils.getSharedPreferences(context, "boot_reinforce", Context.MODE_PRIVATE);

        // Picks which branch shouldRunWithBootFlow takes on its first call.
        debuggable = DebugUtils.isDebuggableApp(context);

        recoveryActionState = 0;
        // This read must come first, because the key getters used below choose debug or release
        // keys from debugConfig; reading it later would load release values even in debug mode.
        debugConfig = prefs.getBoolean(debugModeKey, false);
        bootReinforceOpenStatus = prefs.getBoolean(getReinforceOpenStatusKey(), false);
        // Defaults apply when a key is absent: a threshold of 2 crashes, and 15000 ms and 600000
        // ms for the two monitor times.
        crashCountThreshold = prefs.getInt(getMaxCrashCountKey(), 2);
        bootMonitorTimeout = prefs.getLong(getBootMonitorCrashTimeKey(), 15 * 1000);
        bootMonitorCrashTime = prefs.getLong(getBootMonitorTimeoutKey(), 10 * 60 * 1000);

        // -1 means no debug delay has been stored.
        crashTimeDelay = prefs.getLong(crashTimeDelayKey, -1);
        // Falls back to the threshold just loaded: with nothing stored under debug_crash_count and
        // the default threshold, crashCount becomes 2.
        crashCount = prefs.getInt(debugCrashCountKey, crashCountThreshold);
        dynamicRules = prefs.getString(getDynamicRulesKey(), "");

        // 业务控制线上全开关
        monitorEnable = prefs.getBoolean(getMonitorEnableKey(), false);
        crashMonitorEnable = prefs.getBoolean(getCrashMonitorEnableKey(), false);
        recoverEnable = prefs.getBoolean(getRecoverEnableKey(), false);
        routerDemoteEnable = prefs.getBoolean(getRouterDemoteEnableKey(), false);
        clearCacheEnable = prefs.getBoolean(getClearCacheEnableKey(), false);

        // This is the raw stored engine switch; shouldRunWithBootFlow combines it with the
        // AndroidBootMgr checks instead of returning it directly.
        bootFlowEngineStatus = prefs.getBoolean(getBootflowOpenStatusKey(), false);
        openAllMonitor = prefs.getBoolean(getBootflowMonitorKey(), false);
        bootOptimize = prefs.getBoolean(getBootflowOptimizeKey(), false);
        dynamicModel = prefs.getString(getDynamicModelKey(), "");
        strategyConfig = prefs.getString(getStrategyKey(), "");
        initialized = true;
      
    }

    public int getCrashCountThreshold() {
        return crashCountThreshold;
    }

    public long getBootMonitorTimeout() {
        return bootMonitorTimeout;
    }

    public long getBootMonitorCrashTime() {
        return bootMonitorCrashTime;
    }

    /**
     * These helpers use commit, so each write blocks until it reaches disk, and each call opens
     * its own editor.
     */
    private void saveString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    private void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    private void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Writes only when the value differs from the field. The field is updated first, so
     * getCrashCountThreshold sees the new threshold at once.
     */
    public void saveCrashCountThreshold(int threshold) {
        if (crashCountThreshold != threshold) {
            crashCountThreshold = threshold;
            saveInt(getMaxCrashCountKey(), crashCountThreshold);
        }
    }

    public void saveFixCrashTime(long crash_time) {
        if (bootMonitorCrashTime != crash_time) {
            bootMonitorCrashTime = crash_time;
            saveLong(getBootMonitorTimeoutKey(), bootMonitorCrashTime);
        }
    }

    public void saveBootMonitorTimeout(long timeout) {
        if (bootMonitorTimeout != timeout) {
            bootMonitorTimeout = timeout;
            saveLong(getBootMonitorCrashTimeKey(), timeout);
        }
    }

    public boolean getBootReinforceOpenStatus() {
        return bootReinforceOpenStatus;
    }

    /**
     * Compares against the stored value, not the field, and leaves bootReinforceOpenStatus
     * unchanged. getBootReinforceOpenStatus, getDynamicRules and getLocalSavedFixCount therefore
     * keep the value that initialize loaded until a later process.
     */
    public void saveBootReinforceOpenStatus(boolean status) {
        if (prefs.getBoolean(getReinforceOpenStatusKey(), false) != status) {
            saveBoolean(getReinforceOpenStatusKey(), status);
        }
    }

    private String getReinforceOpenStatusKey() {
        return debugConfig ? debugReinforceOpenStatusKey : reinforceOpenStatusKey;
    }

    private String getMaxCrashCountKey() {
        return debugConfig ? debugMaxCrashCountKey : maxCrashCountKey;
    }

    private String getBootMonitorCrashTimeKey() {
        return debugConfig ? debugBootMonitorCrashTimeKey : bootMonitorCrashTimeKey;
    }

    private String getBootMonitorTimeoutKey() {
        return debugConfig ? debugBootMonitorTimeoutKey : bootMonitorTimeoutKey;
    }

    private String getDynamicRulesKey() {
        return dynamicRulesKey;
    }

    private String getMonitorEnableKey() {
        return monitorEnableKey;
    }

    private String getCrashMonitorEnableKey() {
        return crashMonitorEnableKey;
    }

    private String getRecoverEnableKey() {
        return recoverEnableKey;
    }

    private String getRouterDemoteEnableKey() {
        return routerDemoteEnableKey;
    }

    private String getClearCacheEnableKey() {
        return clearCacheEnableKey;
    }

    private String getBootflowOpenStatusKey() {
        return bootflowOpenStatusKey;
    }

    private String getBootflowMonitorKey() {
        return bootflowMonitorKey;
    }

    private String getBootflowOptimizeKey() {
        return bootflowOptimizeKey;
    }

    private String getDynamicModelKey() {
        return dynamicModelKey;
    }

    private String getStrategyKey() {
        return strategyKey;
    }

    public boolean hasDebugConfig() {
        return debugConfig;
    }

    /**
     * Flipping debugConfig sends later saves through the key getters to the other key set, but
     * fields already loaded from the previous set keep their values.
     */
    public void switchDebugConfig() {
        debugConfig = !debugConfig;
        saveBoolean(debugModeKey, debugConfig);
    }

    public void saveCrashDelay(long time) {
        if (crashTimeDelay != time) {
            crashTimeDelay = time;
            saveLong(crashTimeDelayKey, crashTimeDelay);
        }
    }

    public long getCrashTimeDelay() {
        return crashTimeDelay;
    }

    public void saveCrashCount(int count) {
        if (crashCount != count) {
            crashCount = count;
            saveInt(debugCrashCountKey, crashCount);
        }
    }

    public int getCrashCount() {
        return crashCount;
    }

    /**
     * Like the other boolean savers, it updates only the file; the engine mode cached by
     * shouldRunWithBootFlow stays the same in this process.
     */
    public void saveBootFlowEngineStatus(boolean status) {
        if (prefs.getBoolean(getBootflowOpenStatusKey(), false) != status) {
            saveBoolean(getBootflowOpenStatusKey(), status);
        }
    }

    /**
     * Loads settings from the application context if needed, then works out the mode once and
     * caches it in currentIsBootEngineMode. In a debuggable app, a forced run from AndroidBootMgr
     * gives true; otherwise the stored status is used. In any other app, a recorded new-boot-flow
     * exception gives false; otherwise the stored status is used. Example: a release app with
     * stored status true and a reported exception returns false for the whole process.
     */
    @Override
    public boolean shouldRunWithBootFlow() {
    	System.out.println("boothotpatch this.xxxx() "+this.hashCode()+" classloader "+getClass().getClassLoader());
    	System.out.println("boothotpatch this.xxxx() isFirstCheck "+firstCheck);
    	System.out.println("boothotpatch this.xxxx() currentIsBootEngineMode "+currentIsBootEngineMode);
    	System.out.println("boothotpatch this.xxxx() isInitialized "+this.initialized);
        if (!initialized)
        	getInstance().initialize(DIDIBaseApplication.getAppContext());
        //第一次检查AndroidBootMgr时，对AndroidBootMgr的boot flow状态做保存，确保boot flow状态运行中内联接口同一性，避免进入FlowException类型
        if (firstCheck) {
            if (debuggable) {
                if (AndroidBootMgr.Companion.getInstance().isForcedRunWithBootflow(DIDIBaseApplication.getAppContext())) {
                    //如果是debug包，强制开启bootflow引擎
                    currentIsBootEngineMode = true;
                } else {
                    currentIsBootEngineMode = bootFlowEngineStatus;
                }

            } else {
                //线上包若新引擎出现异常，关闭bootflow引擎
                if (AndroidBootMgr.Companion.getInstance().isNewBootFlowHasException(DIDIBaseApplication.getAppContext())) {
                    currentIsBootEngineMode = false;
                } else {
                    currentIsBootEngineMode = bootFlowEngineStatus;
                }

            }
            // The latch is cleared only after a branch has set the mode, so every later call
            // returns this same cached value even if the stored status or AndroidBootMgr state
            // changes.
            firstCheck = false;
        }

        return currentIsBootEngineMode;
    }

    /**
     * Compares with the file rather than openAllMonitor, so shouldOpenAllMonitor keeps the value
     * loaded at initialize.
     */
    public void saveOpenAllMonitor(boolean status) {
        if (prefs.getBoolean(getBootflowMonitorKey(), false) != status) {
            saveBoolean(getBootflowMonitorKey(), status);
        }
    }

    public void saveBootOptimeze(boolean status) {
        if (prefs.getBoolean(getBootflowOptimizeKey(), false) != status) {
            saveBoolean(getBootflowOptimizeKey(), status);
        }
    }

    /**
     * The length test is a quick check before contentEquals. A null model throws
     * NullPointerException at model.length() before anything is written.
     */
    public void saveDynamicModel(String model) {
        boolean res = dynamicModel.length() != model.length() || !dynamicModel.contentEquals(model);
        if (res) {
            dynamicModel = model;
            saveString(getDynamicModelKey(), dynamicModel);
        }
    }

    public void saveStrategyConfig(String config) {
        boolean res = strategyConfig.length() != config.length() || !strategyConfig.contentEquals(config);
        if (res) {
            strategyConfig = config;
            saveString(getStrategyKey(), strategyConfig);
        }
    }

    /**
     * Updates the field and the file together, so getDynamicRules returns the new rules at once
     * whenever the loaded reinforce status is true.
     */
    public void saveDynamicRules(String rules) {
        boolean res = dynamicRules.length() != rules.length() || !dynamicRules.contentEquals(rules);
        if (res) {
            dynamicRules = rules;
            saveString(getDynamicRulesKey(), dynamicRules);
        }
    }

    /**
     * Returns the rules only when the reinforce status loaded at initialize is true, otherwise an
     * empty string.
     */
    public String getDynamicRules() {
        return getBootReinforceOpenStatus() ? dynamicRules : "";
    }

    /**
     * brhs is used directly as the preference key, so caller-chosen keys share the boot_reinforce
     * file with the fixed keys above.
     */
    public void saveLocalSavedFixCount(String brhs, int count) {
        saveInt(brhs, count);
    }

    /**
     * Reads the file directly instead of a field but is still gated on the loaded reinforce
     * status; an absent key gives 0.
     */
    public int getLocalSavedFixCount(String brhs) {
        return getBootReinforceOpenStatus() ? prefs.getInt(brhs, 0) : 0;
    }

    /**
     * The five enable flags are read into fields only by initialize, so a save here reaches
     * getClearCacheEnable and its siblings only in a later process.
     */
    public void saveClearCacheEnable(boolean enable) {
        if (prefs.getBoolean(getClearCacheEnableKey(), false) != enable) {
            saveBoolean(getClearCacheEnableKey(), enable);
        }
    }

    public void saveMonitorEnable(boolean enable) {
        if (prefs.getBoolean(getMonitorEnableKey(), false) != enable) {
            saveBoolean(getMonitorEnableKey(), enable);
        }
    }

    public void saveCrashMonitorEnable(boolean enable) {
        if (prefs.getBoolean(getCrashMonitorEnableKey(), false) != enable) {
            saveBoolean(getCrashMonitorEnableKey(), enable);
        }
    }

    public void saveRecoverEnable(boolean enable) {
        if (prefs.getBoolean(getRecoverEnableKey(), false) != enable) {
            saveBoolean(getRecoverEnableKey(), enable);
        }
    }

    public void saveRouterDemoteEnable(boolean enable) {
        if (prefs.getBoolean(getRouterDemoteEnableKey(), false) != enable) {
            saveBoolean(getRouterDemoteEnableKey(), enable);
        }
    }

    public boolean getMonitorEnable() {
        return monitorEnable;
    }

    public boolean getCrashMonitorEnable() {
        return crashMonitorEnable;
    }

    public boolean getRecoverEnable() {
        return recoverEnable;
    }

    public boolean getRouterDemoteEnable() {
        return routerDemoteEnable;
    }

    public boolean getClearCacheEnable() {
        return clearCacheEnable;
    }

    public boolean splashStarted = false;

    /**
     * Sets the state to 1 whatever EDC value is passed; until then, generateBRFT returns 0.
     */
    public void markRecoveryActionExe(int EDC) {
        recoveryActionState = 1;
    }

    public  int generateBRFT() {
        return  recoveryActionState;
    }
}
