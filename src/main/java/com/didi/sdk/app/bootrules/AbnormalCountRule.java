/*
 * Boot rule that reacts to repeated abnormal app exits by clearing app cache. evaluate compares
 * the abnormal-exit count from GAppStatusMonitorFacade with the crash count threshold from
 * SPConfigRepo and tracks a hit event when the threshold is reached. then resets the count and,
 * when recovery and cache clearing are both enabled, runs CleanAppCacheAction, records the
 * recovery action and tracks a fix event plus a delayed fix-result event. initWith must run before
 * then, because then posts through the handler created there.
 */
package com.didi.sdk.app.bootrules;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.globalbootreinforcekit.commonkit.actions.CleanAppCacheAction;
import com.didiglobal.arch.garchutils.AppContextHolder;
import com.didiglobal.arch.garchutils.debug.ArchDebugConfig;
import com.didiglobal.arch.garchutils.log.MLogger;
import com.didiglobal.arch.sdk.appruleengine.rules.BaseBootRule;
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbnormalCountRule extends BaseBootRule {

    /**
     * Main-thread handler created in initWith; it is null until then, and then() uses it to post
     * the delayed result event.
     */
    private Handler mainHandler ;

    @Override
    public void initWith(Application context) {
        super.initWith(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getNameTag() {
        return "local_abnormal_exit";
    }

    @Override
    public boolean evaluate() {
        MLogger.INSTANCE.d("AbnormalCountRule evaluate... ");
        // Only this count decides the result; the total count is read just for logging.
        int abnormalCount = GAppStatusMonitorFacade.getInstance().getAbnormalCount();
        MLogger.INSTANCE.d("current getAbnormalCount ... " + abnormalCount);
        int abnormalTotalCount = GAppStatusMonitorFacade.getInstance().getAbnormalTotalCount();
        MLogger.INSTANCE.d("current getAbnormalTotalCount ... " + abnormalTotalCount);
        int threshold = SPConfigRepo.getInstance().getCrashCountThreshold();
        MLogger.INSTANCE.d("current getCrashCountThreshold ... " + threshold);
        // Reaching the threshold counts as a hit: with threshold 3, a count of 3 gives true and 2
        // gives false.
        boolean result = abnormalCount >= threshold;
        MLogger.INSTANCE.d("AbnormalCountRule evaluate result ... " + result);
        if (result) {
            Map<String, Object> map = new HashMap<>();
            map.put("sourcetype",0);
            // Timeouts and crash times come in milliseconds and are divided by 1000 for the event,
            // so 30000 becomes 30.
            map.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout()/1000L);
            map.put("fix_crash_count",SPConfigRepo.getInstance().getCrashCountThreshold());
            map.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime()/1000L);
            map.put("fix_infos","clearCache");
            MLogger.INSTANCE.track("tech_ibt_boot_reinforce_recover_hit", map);
        }
        return result;
    }

    @Override
    public void then() {
        MLogger.INSTANCE.d("AbnormalCountRule then clearAbnormalCount ... 0");
        // The count is cleared before the enable checks, so it resets even when recovery or cache
        // clearing is disabled and no action runs.
        GAppStatusMonitorFacade.getInstance().clearAbnormalCount();
        if (!SPConfigRepo.getInstance().getRecoverEnable() || !SPConfigRepo.getInstance().getClearCacheEnable()) {
            return;
        }
        MLogger.INSTANCE.d("AbnormalCountRule then action start ... CleanAppCacheAction");
        int crashCountThreshold = SPConfigRepo.getInstance().getCrashCountThreshold();
        long bootMonitorTimeout = SPConfigRepo.getInstance().getBootMonitorTimeout();
        int abnormalCount = GAppStatusMonitorFacade.getInstance().getAbnormalCount();
        int abnormalTotalCount = GAppStatusMonitorFacade.getInstance().getAbnormalTotalCount();
        // CleanAppCacheAction receives the list from buildEmptyCacheList, which holds no entries.
        CleanAppCacheAction action = new CleanAppCacheAction(buildEmptyCacheList());
        action.execute();
        // The toast appears only with debug info enabled and an app context available, since
        // getToastText builds the toast from that context.
        if (ArchDebugConfig.INSTANCE.getShowDebugInfo()) {
            if(AppContextHolder.INSTANCE.getAppContext() !=null){
                SystemUtils.showToast(getToastText("缓存清理完成", Toast.LENGTH_SHORT));
            }
        }
        MLogger.INSTANCE.d("AbnormalCountRule then action done ... CleanAppCacheAction");

        Map<String, Object> map = new HashMap<>();
        map.put("fix_type", 0);
        map.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout()/1000L);
        map.put("fix_crash_count",SPConfigRepo.getInstance().getCrashCountThreshold());
        map.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime()/1000L);
        map.put("fix_infos","clearCache");
        map.put("sourcetype",0);
        MLogger.INSTANCE.track("tech_ibt_boot_reinforce_tool_recover_fix", map);
        // Marks that recovery action 1, the cache clean, ran; BootUrlDowngradeRule marks 2 for its
        // router downgrade.
        SPConfigRepo.getInstance().markRecoveryActionExe(1);
        // After the boot monitor timeout, taken in milliseconds by postDelayed, a result event
        // with fix_result 1 is tracked.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("fix_type", 0);
                map.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout()/1000L);
                map.put("fix_crash_count",SPConfigRepo.getInstance().getCrashCountThreshold());
                map.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime()/1000L);
                map.put("fix_infos","clearCache");
                map.put("fix_result",1);
                map.put("sourcetype",0);
                MLogger.INSTANCE.track("tech_ibt_boot_reinforce_tool_recover_fix_result", map);
            }
        }, SPConfigRepo.getInstance().getBootMonitorTimeout());
    }


    /**
     * Builds, but does not show, a short toast from the app context; the caller checks that the
     * context is non-null first.
     */
    private Toast getToastText(String text, int showTime){
        Toast toast = Toast.makeText(AppContextHolder.INSTANCE.getAppContext(), text, showTime);
        return toast;
    }
    private List<String> buildEmptyCacheList() {
        List<String> list = new ArrayList<>();

        return list;
    }

}
