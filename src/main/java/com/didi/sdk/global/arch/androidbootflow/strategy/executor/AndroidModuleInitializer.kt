package com.didi.sdk.global.arch.androidbootflow.strategy.executor

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.global.arch.androidbootflow.AndroidBootMgr
import com.didi.sdk.global.arch.bootflowengine.engine.BootMemo
import com.didi.sdk.global.arch.bootflowengine.engine.executor.aop.IModuleInitializer
import com.didi.sdk.global.arch.bootflowengine.model.IBootLayer
import com.didi.sdk.global.arch.bootflowengine.model.IBootModule
import com.didi.sdk.global.arch.bootflowengine.model.IBootStage
import kotlin.system.exitProcess

/**
 * desc dispatch module.onStage() and record its boot status
 */
class AndroidModuleInitializer : IModuleInitializer {

    private val tag = "BootRestart"

    /**
     * Exceptions from onStage are caught here and never reach the caller. The module's status is
     * recorded on both paths.
     */
    override fun execute(
        module: IBootModule, layer: IBootLayer, stage: IBootStage, memo: BootMemo?
    ){
        var excptInfo: String = ""
        var errCode = 0  // 0表示成功；1表示Exception异常
        try {
            module.onStage(stage, memo)
        } catch (e: Exception) {
            SystemUtils.log(
                Log.INFO,
                "bootException ",
                "stage: ${stage.getName()} layer: ${layer.getName()} module: ${module.getName()}",
                null,
                "com.didi.sdk.global.arch.androidbootflow.strategy.executor.AndroidModuleInitializer",
                26,
            )
            e.printStackTrace()
            errCode = 1
            excptInfo = e.message ?: ""
            // The failure is flagged, with the code as a string, before the common status record
            // below.
            BootStatusMonitor.getInstance().markNewBootflowHasException(AndroidBootMgr.instance.application, module.getName(), errCode.toString(), excptInfo);
        }

        // This runs after the try on both paths, so ModuleMonitorInterceptor can read errCode 0 or
        // 1 and the message, which is empty when there is none.
        BootStatusMonitor.getInstance().recordModuleBootStatus(module.getName(), errCode, excptInfo);
    }

    /**
     * Restarts the application via an alarm-scheduled launch intent, then exits the process.
     */
    fun doRestart(c: Context?) {
        // Any failure in this block is only logged, and the process keeps running with no restart
        // scheduled.
        try {
            // check if the context is given
            if (c != null) {
                // fetch the packagemanager so we can get the default launch activity
                // (you can replace this intent with any other activity if you want
                val pm = c.packageManager
                // check if we got the PackageManager
                if (pm != null) {
                    // create the intent with the default start activity for your application
                    val mStartActivity =
                        pm.getLaunchIntentForPackage(c.packageName)
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // create a pending intent so the application is restarted after System.exit(0) was called.
                        // We use an AlarmManager to call this intent in 100ms
                        val mPendingIntentId = 223344
                        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same
                        // request code, so repeated calls leave a single launch scheduled.
                        val mPendingIntent = PendingIntent.getActivity(
                            c, mPendingIntentId, mStartActivity,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        // This is wall-clock time, matching AlarmManager.RTC. For example, a
                        // current time of 1,000,000 ms schedules the launch at 1,000,100 ms.
                        val firstMillis = System.currentTimeMillis()+100
                        // If the alarm service is unavailable, nothing is scheduled, but the
                        // process still exits below.
                        val mgr = c.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                        // set the exit intent
                        mgr?.set(
                            AlarmManager.RTC,
                            firstMillis,
                            mPendingIntent
                        )
                        // kill the application
                        exitProcess(0)
                    } else {
                        SystemUtils.log(Log.ERROR,tag,  "Was not able to restart application, mStartActivity null",
                            null,
                            "com.didi.sdk.global.arch.androidbootflow.strategy.executor.AndroidModuleInitializer",
                            108,)
                    }
                } else {
                    SystemUtils.log(Log.ERROR,tag,  "Was not able to restart application, PM null",
                        null,
                        "com.didi.sdk.global.arch.androidbootflow.strategy.executor.AndroidModuleInitializer",
                        111,)
                }
            } else {
                SystemUtils.log(Log.ERROR,tag,  "Was not able to restart application, Context null",
                    null,
                    "com.didi.sdk.global.arch.androidbootflow.strategy.executor.AndroidModuleInitializer",
                    114,)
            }
        } catch (ex: java.lang.Exception) {
            SystemUtils.log(Log.ERROR,tag,  "Was not able to restart application",
                null,
                "com.didi.sdk.global.arch.androidbootflow.strategy.executor.AndroidModuleInitializer",
                117,)
        }
    }

}
