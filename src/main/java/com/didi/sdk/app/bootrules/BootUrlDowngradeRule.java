/*
 * Boot rule that downgrades routing for URLs recorded with crashes in SchemeDispatcher.onCreate.
 * The constructor registers that method as the one crash keyword, and evaluate asks
 * GAppCrashAnalyst for crash info matching it, firing when any matching class reached the
 * SPConfigRepo crash threshold. then, when recovery and router demotion are enabled, turns the url
 * extras of those crash details into delete intercepts for DRouterLowerProcess, records recovery
 * action 2 and tracks fix and delayed fix-result events. In every case it clears the keyword crash
 * records afterwards; initWith must run before then, which posts through its handler.
 */
package com.didi.sdk.app.bootrules;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.globalbootreinforcekit.config.BootReinforceConfig;
import com.didi.sdk.router.DRouterLowerProcess;
import com.didi.sdk.router.DrouterIntercept;
import com.didi.sdk.router.InterceptsBean;
import com.didiglobal.arch.garchutils.AppContextHolder;
import com.didiglobal.arch.garchutils.debug.ArchDebugConfig;
import com.didiglobal.arch.garchutils.log.MLogger;
import com.didiglobal.arch.sdk.appruleengine.rules.BaseBootRule;
import com.didiglobal.arch.sdk.crashanalysis.GAppCrashAnalyst;
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWord;
import com.didiglobal.arch.sdk.crashanalysis.storage.ClassCrashInfo;
import com.didiglobal.arch.sdk.crashanalysis.storage.CrashDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BootUrlDowngradeRule extends BaseBootRule {

    /**
     * Keywords passed to GAppCrashAnalyst both to match and to clear crash records; the
     * constructor adds exactly one.
     */
    private List<CrashKeyWord> keywords = new ArrayList<>();
    private BootReinforceConfig config ;
    private Handler mainHandler;

    public BootUrlDowngradeRule(BootReinforceConfig config) {
        this.config = config;
        CrashKeyWord keyword = new CrashKeyWord();
        keyword.declaringClass = "com.didi.sdk.app.SchemeDispatcher";
        keyword.methodName = "onCreate";
        keywords.add(keyword);
    }
    /**
     * Returns the live list, not a copy, so a caller adding to it changes what evaluate,
     * buildIntercept and then match and clear.
     */
    public List<CrashKeyWord> getKeywords(){
        return keywords;
    }

    @Override
    public void initWith(Application context) {
        super.initWith(context);
        // then() posts the delayed result event through this handler, so it is null until this
        // runs.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getNameTag() {
        return "local_url_demote";
    }

    @Override
    public boolean evaluate() {
        MLogger.INSTANCE.d("BootUrlDowngradeRule evaluate... ");
        int threshold = SPConfigRepo.getInstance().getCrashCountThreshold();
        MLogger.INSTANCE.d("current getCrashCountThreshold ... " + threshold);
        boolean result = false;
        MLogger.INSTANCE.d("checkKeywordsCrashMatch ... " );
        List<ClassCrashInfo> infoList = GAppCrashAnalyst.getInstance().checkKeywordsCrashMatch(keywords);
        // A null or empty match list leaves the result false.
        if (infoList != null && infoList.size() > 0) {
            MLogger.INSTANCE.d("current checkKeywordsCrashMatch infoList.size() ... " + infoList.size());
            for (ClassCrashInfo info : infoList) {
                if (info == null) continue;
                // One matching info at or above the threshold is enough: with threshold 3 and
                // counts 1 and 4, the 4 makes it true. The loop continues past a hit only to log
                // each comparison.
                if (info.classCrashCount >= threshold) {
                    MLogger.INSTANCE.d("info.classCrashCount >= threshold ... " + true);
                    result = true;
                }else{
                    MLogger.INSTANCE.d("info.classCrashCount >= threshold ... " + false);
                }
            }
        }
        MLogger.INSTANCE.d("BootUrlDowngradeRule evaluate result ... " + result);
        if (result) {
            Map<String, Object> map = new HashMap<>();
            map.put("sourcetype",0);
            map.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout()/1000L);
            map.put("fix_crash_count",SPConfigRepo.getInstance().getCrashCountThreshold());
            map.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime()/1000L);
            DrouterIntercept intercept = buildIntercept();
            // The hit event's fix_infos is the JSON of the intercept then() would apply, built
            // from a fresh crash query.
            String fixInfo = new Gson().toJson(intercept);
            map.put("fix_infos",fixInfo);
            MLogger.INSTANCE.track("tech_ibt_boot_reinforce_recover_hit", map);
        }
        return result;
    }
    /**
     * Re-queries the crash analyst and collects one delete intercept with match type 0 for every
     * crash detail whose extraInfo has a url. Details without one, and infos with no details, are
     * skipped. A url recorded in two details yields two beans, since nothing removes duplicates.
     */
    private  DrouterIntercept buildIntercept(){
        DrouterIntercept drouterIntercept = new DrouterIntercept();
        List<InterceptsBean> list = new ArrayList<>();
        drouterIntercept.setList(list);
        List<ClassCrashInfo> infoList = GAppCrashAnalyst.getInstance().checkKeywordsCrashMatch(keywords);
        for(ClassCrashInfo info:infoList){
            if (info.crashDetailList == null || info.crashDetailList.size() <= 0 ) continue;
            for(CrashDetail detail:info.crashDetailList){
                if(detail.extraInfo != null && detail.extraInfo.get("url")!=null){
                    InterceptsBean bean = new InterceptsBean();
                    bean.setUrl(detail.extraInfo.get("url"));
                    bean.setMatch_type(0);
                    bean.setStrategy("delete");
                    list.add(bean);
                }
            }
        }
        return drouterIntercept;
    }

    @Override
    public void then() {
        // Both recovery and router demotion must be enabled; otherwise no intercept is applied and
        // only the crash records are cleared below.
        if (SPConfigRepo.getInstance().getRecoverEnable() && SPConfigRepo.getInstance().getRouterDemoteEnable()) {
            MLogger.INSTANCE.d("BootUrlDowngradeRule then action start ... setSafetyInterceptsBySafetyRule");
            // Built before clearKeywordsCrash at the end, because buildIntercept reads the very
            // crash records that call clears.
            DrouterIntercept drouterIntercept = buildIntercept();
            DRouterLowerProcess.getInstance().setSafetyInterceptsBySafetyRule(drouterIntercept);
            // Marks recovery action 2, the router downgrade; AbnormalCountRule uses 1 for its
            // cache clean.
            SPConfigRepo.getInstance().markRecoveryActionExe(2);
            MLogger.INSTANCE.d("BootUrlDowngradeRule then action done ... setSafetyInterceptsBySafetyRule");

            Map<String, Object> map = new HashMap<>();
            map.put("fix_type", 1);
            map.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout()/1000L);
            map.put("fix_crash_count",SPConfigRepo.getInstance().getCrashCountThreshold());
            map.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime()/1000L);
            String fixInfo = new Gson().toJson(drouterIntercept);
            map.put("fix_infos",fixInfo);
            map.put("sourcetype",0);
            MLogger.INSTANCE.track("tech_ibt_boot_reinforce_tool_recover_fix", map);

            if(ArchDebugConfig.INSTANCE.getShowDebugInfo()){
                if(AppContextHolder.INSTANCE.getAppContext() !=null){
                    SystemUtils.showToast(getToastText("路由降级了", Toast.LENGTH_SHORT));
                }
            }

            // The result event is tracked after the boot monitor timeout in milliseconds, always
            // with fix_result 1, and reuses the intercept serialized for the fix event.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("fix_type", 1);
                    map.put("monitor_timeout", SPConfigRepo.getInstance().getBootMonitorTimeout()/1000L);
                    map.put("fix_crash_count",SPConfigRepo.getInstance().getCrashCountThreshold());
                    map.put("fix_crash_time", SPConfigRepo.getInstance().getBootMonitorCrashTime()/1000L);
                    String fixInfo = new Gson().toJson(drouterIntercept);
                    map.put("fix_infos",fixInfo);
                    map.put("fix_result",1);
                    map.put("sourcetype",0);
                    MLogger.INSTANCE.track("tech_ibt_boot_reinforce_tool_recover_fix_result", map);
                }
            }, SPConfigRepo.getInstance().getBootMonitorTimeout());
        }
        MLogger.INSTANCE.d("BootUrlDowngradeRule then clearKeywordsCrash ... 0");
        // Runs whether or not the downgrade was applied, so the next evaluate starts from cleared
        // keyword crash records.
        GAppCrashAnalyst.getInstance().clearKeywordsCrash(keywords);
    }
    /**
     * Builds, without showing, a short toast from the app context; then() checks that context for
     * null first.
     */
    private Toast getToastText(String text, int showTime){
        Toast toast = Toast.makeText(AppContextHolder.INSTANCE.getAppContext(), text, showTime);
        return toast;
    }
}
