/*
 * Hooks into the default uncaught-exception handler on the first keyword registration and, for
 * each crash, checks every frame of the exception and its causes against each keyword of the
 * registered configs. Each matching keyword gets one more crash detail (time, config type and
 * launch url) in the "crash_analysis" preferences, stored as JSON under the keyword's key;
 * checkKeywordsCrashMatch reads those records back and clearKeywordsCrash removes them. The
 * handler that was installed before is called afterwards unless a matching config is marked
 * captured.
 */
package com.didiglobal.arch.sdk.crashanalysis;

import android.content.Context;
import android.content.SharedPreferences;

import com.didiglobal.arch.garchutils.AppContextHolder;
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWord;
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWordConfig;
import com.didiglobal.arch.sdk.crashanalysis.storage.ClassCrashInfo;
import com.didiglobal.arch.sdk.crashanalysis.storage.CrashDetail;
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Records the crashes whose stack holds a monitored keyword frame, across starts (prefs
 * "crash_analysis"), with the launch url of the run that crashed; the previous handler still gets
 * the crash unless its keyword config captures it.
 */
public class GAppCrashAnalyst implements Thread.UncaughtExceptionHandler {
    private static final GAppCrashAnalyst instance = new GAppCrashAnalyst();
    private final List<CrashKeyWordConfig> configs = new ArrayList<>();
    private final Gson gson = new Gson();
    private Thread.UncaughtExceptionHandler previous;
    /**
     * Set once, so later registrations only add configs, without replacing the handler or saving
     * this handler as its own previous one.
     */
    private boolean installed;

    public static GAppCrashAnalyst getInstance() {
        return instance;
    }

    public synchronized void registerKeywordsMonitor(CrashKeyWordConfig config) {
        configs.add(config);
        if (!installed) {
            installed = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        boolean captured = false;
        // Keyword keys already recorded for this crash, so a keyword listed by two configs adds
        // one detail, not two; its captured flag still counts for each config.
        Set<String> recorded = new HashSet<>();
        synchronized (this) {
            for (CrashKeyWordConfig config : configs) {
                if (config.keyWordList == null) {
                    continue;
                }
                for (CrashKeyWord keyWord : config.keyWordList) {
                    if (hits(e, keyWord)) {
                        if (recorded.add(keyWord.key())) {
                            record(keyWord, config.crashKeyWordType);
                        }
                        // One matching config with isCaptured set is enough to keep the crash from
                        // the previous handler.
                        captured |= config.isCaptured;
                    }
                }
            }
        }
        if (!captured && previous != null) {
            previous.uncaughtException(t, e);
        }
    }

    private static boolean hits(Throwable e, CrashKeyWord keyWord) {
        // Walks the cause chain, so a keyword frame in a wrapped cause counts as a hit too.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            for (StackTraceElement frame : cause.getStackTrace()) {
                if (keyWord.matches(frame)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void record(CrashKeyWord keyWord, String type) {
        ClassCrashInfo info = read(keyWord);
        if (info == null) {
            info = new ClassCrashInfo();
            info.keyword = keyWord.key();
        }
        CrashDetail detail = new CrashDetail();
        detail.time = System.currentTimeMillis();
        detail.extraInfo = new HashMap<>();
        detail.extraInfo.put("type", type);
        String url = GAppStatusMonitorFacade.getInstance().getCurrentLaunchUrl();
        if (!url.isEmpty()) {
            detail.extraInfo.put("url", url);
        }
        info.crashDetailList.add(detail);
        // For example, a keyword with two crashes already stored reads back with count 2 and is
        // saved with 3 and one more detail.
        info.classCrashCount++;
        // commit rather than apply writes synchronously, so the record is on disk before the crash
        // is handed on and the process may end.
        prefs().edit().putString(keyWord.key(), gson.toJson(info)).commit();
    }

    private ClassCrashInfo read(CrashKeyWord keyWord) {
        String json = prefs().getString(keyWord.key(), null);
        // Null when the keyword has no record yet; record then starts a fresh one under the
        // keyword's key.
        return json == null ? null : gson.fromJson(json, ClassCrashInfo.class);
    }

    /** The recorded crashes of each keyword that has any. */
    public List<ClassCrashInfo> checkKeywordsCrashMatch(List<CrashKeyWord> keyWords) {
        List<ClassCrashInfo> infos = new ArrayList<>();
        for (CrashKeyWord keyWord : keyWords) {
            ClassCrashInfo info = read(keyWord);
            if (info != null && info.classCrashCount > 0) {
                infos.add(info);
            }
        }
        return infos;
    }

    public void clearKeywordsCrash(List<CrashKeyWord> keyWords) {
        SharedPreferences.Editor editor = prefs().edit();
        for (CrashKeyWord keyWord : keyWords) {
            editor.remove(keyWord.key());
        }
        editor.commit();
    }

    private static SharedPreferences prefs() {
        // Reads the context from AppContextHolder, so that holder must be set before crashes are
        // recorded, read or cleared.
        return AppContextHolder.INSTANCE.getAppContext()
                .getSharedPreferences("crash_analysis", Context.MODE_PRIVATE);
    }
}
