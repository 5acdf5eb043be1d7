/*
 * Singleton that keeps boot-flow state in two places: a per-app-version SharedPreferences file
 * holding an exception flag plus the first failing module's tag, code and message, and in-memory
 * maps of module statuses and pending monitoring events. Methods taking a Context lazily open the
 * preferences file first. trackError and trackNormal buffer events until setLamboInit(true)
 * replays them through LamboBasicAbility, after which events go out directly.
 */
package com.didi.sdk.global.arch.androidbootflow.strategy.executor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BootStatusMonitor {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static BootStatusMonitor instance = new BootStatusMonitor();
    /**
     * Prefix of the preferences file name: initSharedPreferences appends the versionName (or
     * "vUnknown"), so each app version reads and writes its own flags.
     */
    private static String toggleKey = "boot_flow_engine_toggle";
    private static String exceptionFlagKey = "HAS_BOOT_EXCEPTION";
    private static String forceRunKey = "FORCE_RUN_WITH_BOOTFLOW";
    private static String tagNameKey = "TAG_NAME";
    private static String codeKey = "CODE";
    private static String msgKey = "MSG";
    /**
     * Null until the first Context-taking call opens it.
     */
    private SharedPreferences sharedPreferences;

    private BootStatusMonitor() {
    }

    public static BootStatusMonitor getInstance() {
        return instance;
    }

    /**
     * Held in memory only, so it lasts as long as this singleton and is never persisted.
     */
    public void markLoadModelFromDynamic() {
        loadedFromDynamic = true;
    }

    public boolean isLoadModelFromDynamic() {
        return loadedFromDynamic;
    }

    /**
     * Defaults to false; nothing in this class writes this key.
     */
    public boolean isForcedRunWithBootflow(Context context) {
        initSharedPreferences(context);
        return sharedPreferences.getBoolean(
                forceRunKey, false);
    }

    private String getVersionName(Context context) {
        // Returned when the package lookup throws, so the preferences then use the "vUnknown"
        // file.
        String ver = "vUnknown";
        try {
            ver = SystemUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }

    //收集模块的启动状态
    private Map<String, StatusRecord> moduleBootStatuses = new HashMap<>();

    /**
     * A later call for the same module replaces the earlier record.
     */
    public void recordModuleBootStatus(String moduleName, int code, String msg) {
        moduleBootStatuses.put(moduleName, new StatusRecord(code, msg));
    }

    public StatusRecord getModuleBootStatus(String moduleName) {
        // Null for a module that was never recorded.
        return moduleBootStatuses.get(moduleName);
    }

    private void initSharedPreferences(Context context) {
        // Only the first call's Context and version name decide the file; later Contexts are
        // ignored.
        if (sharedPreferences == null) {
            sharedPreferences = SystemUtils.getSharedPreferences(
                    context, toggleKey + getVersionName(context), Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns the persisted exception flag. When it is set and a tag is stored, it reports one
     * bootEngine_auto_demote error (tag as error code, stored code as sub code, default "1") and
     * then blanks the tag, so repeat calls report once while still returning true.
     */
    public boolean isNewBootFlowHasException(Context context) {
        initSharedPreferences(context);
        boolean isNewBootFlow = sharedPreferences.getBoolean(exceptionFlagKey, false);
        if (isNewBootFlow) {
            String tagNameValue = sharedPreferences.getString(tagNameKey, "");
            String code = sharedPreferences.getString(codeKey, "1");
            String msg = sharedPreferences.getString(msgKey, "");
            Map<String, Object> attr = new HashMap<>();
            attr.put("exception", msg);
            if (!TextUtils.isEmpty(tagNameValue)) {
                trackError("bootEngine_auto_demote",
                        tagNameValue, code, attr);
                //清除模块名称
                sharedPreferences.edit().putString(tagNameKey, "").commit();
            }
        }
        return isNewBootFlow;
    }

    /**
     * Only the first call after the flag is cleared does anything: it sets the flag and, if no tag
     * exists, stores this tag, code and message. Nothing in this class clears the flag, so later
     * failures are not recorded.
     */
    public void markNewBootflowHasException(Context context, String tagName, String code, String msg) {
        initSharedPreferences(context);
        boolean hasKey = sharedPreferences.getBoolean(exceptionFlagKey, false);
        if (!hasKey) {
            // Each commit is a separate synchronous write, so the flag is persisted before the
            // details.
            sharedPreferences.edit().putBoolean(exceptionFlagKey, true).commit();
            String tag = sharedPreferences.getString(tagNameKey, "");
            if (TextUtils.isEmpty(tag)) {
                //只记录第一次异常导致降级的模块名称
                sharedPreferences.edit().putString(tagNameKey, tagName).commit();
                sharedPreferences.edit().putString(codeKey, code).commit();
                sharedPreferences.edit().putString(msgKey, msg).commit();
            }
        }
    }

    /**
     * 上报错误；Lambo 初始化之前先缓存
     */
    public void trackError(String bootModuleCode, String errorCode, String subErrorCode, Map<String, Object> ext) {
        if (ext == null) {
            // A caller's non-null map is mutated directly by the put below.
            ext = new HashMap<>();
        }
        // Adds background as 1 or 0 to every error event.
        ext.put("background", AndroidBootMgr.Companion.getInstance().isBackGround() ? 1 : 0);
        if (lamboInitialized) {
            LamboBasicAbility.singleError(bootModuleCode, errorCode, subErrorCode, ext);
        } else {
            // Keyed by bootModuleCode + errorCode: a repeat of the same pair before init replaces
            // the buffered event, which keeps its first position. Concatenation can also merge
            // different pairs, e.g. "A"+"BC" and "AB"+"C".
            pendingMonitorRecords.put(bootModuleCode + errorCode, new MonitorRecord(bootModuleCode, errorCode, subErrorCode, ext));
        }
    }

    /**
     * 上报任务执行打点；Lambo 初始化之前先缓存
     */
    public void trackNormal(String bootModuleCode, Map<String, Object> ext) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("background", AndroidBootMgr.Companion.getInstance().isBackGround() ? 1 : 0);
        if (lamboInitialized) {
            LamboBasicAbility.track("bootEngine_task_execute", bootModuleCode, ext, 10, "nl");
        } else {
            // Keyed by module code alone, so only the latest task event per module survives until
            // init, and it shares key space with error keys.
            pendingMonitorRecords.put(bootModuleCode, new MonitorRecord(bootModuleCode, ext));
        }
    }

    private boolean lamboInitialized = false;

    /**
     * Passing true replays buffered records in insertion order, once. Passing false only makes new
     * events buffer again.
     */
    public void setLamboInit(boolean init) {
        // Set before replay so events tracked after this call are sent directly.
        this.lamboInitialized = init;
        if (init) {
            Set<Map.Entry<String, MonitorRecord>> set = pendingMonitorRecords.entrySet();
            // Nothing buffered means nothing to replay.
            if (set == null || set.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<String, MonitorRecord>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MonitorRecord> entry = iterator.next();
                MonitorRecord record = entry.getValue();
                if (record != null) {
                    // isError is set only by the four-argument MonitorRecord constructor, which
                    // picks the error path.
                    if (record.isError) {
                        LamboBasicAbility.singleError(record.errSc, record.errTag, record.errorCode, record.ext);
                    } else {
                        LamboBasicAbility.track("bootEngine_task_execute", record.spanName, record.ext, 10, "nl");
                    }
                }

            }
            // Cleared after replay so a later setLamboInit(true) does not resend.
            pendingMonitorRecords.clear();
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so replay follows the order in which keys were first
     * buffered.
     */
    private Map<String, MonitorRecord> pendingMonitorRecords = new LinkedHashMap();

    /**
     * One buffered event: the two-argument constructor fills spanName for a task record, the
     * four-argument one fills the error fields; unused fields stay null.
     */
    public static class MonitorRecord {
        public boolean isError = false;
        public String errSc;
        public String errTag;
        public String errorCode;
        public Map<String, Object> ext;
        public String spanName;

        public MonitorRecord(String spanName, Map<String, Object> ext) {
            this.spanName = spanName;
            this.ext = ext;
        }

        public MonitorRecord(String errSc, String errTag, String errorCode, Map<String, Object> ext) {
            this.isError = true;
            this.errSc = errSc;
            this.errTag = errTag;
            this.errorCode = errorCode;
            this.ext = ext;
        }
    }

    private boolean loadedFromDynamic = false;

    /**
     * Code and message stored per module in moduleBootStatuses.
     */
    public static class StatusRecord {
        public StatusRecord(int code, String msg) {
            this.errorCode = code;
            this.crashMsg = msg;
        }

        public int errorCode;
        public String crashMsg;
    }
}
