/*
 * Counts boots in StatusMonitorStorage to detect the app exiting during its first mTimeOut
 * milliseconds in the foreground. execute runs once per instance: it resets counts after a version
 * change, turns a leftover negative count into a recorded abnormal exit, and registers for
 * activity callbacks. startMonitor stores the count negated as an in-progress marker and posts run
 * after mTimeOut. Either run or onActivityStopped, once the process leaves the foreground, makes
 * the count positive again. An abnormal exit within getCrashMonitorTime of the previous one raises
 * a consecutive count, which is reported with optional extra data from IGetCrashInfo.
 */
package com.didiglobal.arch.sdk.statusmonitor.monitors

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.didi.sdk.apm.SystemUtils
import com.didiglobal.arch.garchutils.log.MLogger
import com.didiglobal.arch.garchutils.system.AppSystemUtils
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade
import com.didiglobal.arch.sdk.statusmonitor.storage.StatusMonitorStorage

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * mTimeOut is the delay in milliseconds given to postDelayed. Staying alive and in the foreground
 * that long counts as a completed boot.
 */
class AppBootMonitor(val mApp: Application, val mTimeOut: Long) : Application.ActivityLifecycleCallbacks,
  Runnable {
  private val TAG = "BootMonitor"

  //   每次应用启动时，都存储个值：启动的时候，应用是非正常退出的次数，运行状态的非正常的退出次数
  private val KEY_MONITOR_COUNT = "monitor_count"
  /**
   * Holds the time startMonitor began. The next boot reads it as the crash time if this run never
   * finishes.
   */
  private val KEY_MONITOR_TIME = "monitor_time"
  private val KEY_ABNORMAL_EXIT_COUNT = "abnormal_exit_count"
  private val KEY_ABNORMAL_EXIT_TOTAL_COUNT = "abnormal_exit_total_count"
  private val KEY_ABNORMAL_EXIT_TIME = "abnormal_exit_time"
  private val KEY_APP_VERSION = "app_version"

  /**
   * Lets execute and each onActivityCreated call startMonitor freely while it starts only once;
   * getAndSet checks and sets in one step.
   */
  private val monitorStarted = AtomicBoolean(false)
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Because of Int.MAX_VALUE, the early return in execute only fires on a stored count of exactly
   * Int.MAX_VALUE.
   */
  private val maxMonitorCount = Int.MAX_VALUE

  private var executed = false
  /**
   * Set by whichever of run or onActivityStopped ends monitoring first, so the other then does
   * nothing.
   */
  private var monitorFinished = false

  private var crashInfoGetter : IGetCrashInfo? = null

  fun execute() {
    if (executed) {
      return
    }
    executed = true

    var monitorCount: Int
    // isAppVersionUnchanged also stores the new version, so this reset happens once per upgrade.
    if (isAppVersionUnchanged(mApp)) {
      monitorCount = getMonitorCount()
    } else {
      MLogger.d("App upgraded,clear boot count")
      saveMonitorCount(0)
      clearAbnormalCount()
      monitorCount = 0
    }

    // For example, a stored -3 means a run began after two completed boots and never reached
    // restoreCount. The count goes back to 0 and an abnormal exit is recorded.
    if (monitorCount < 0) {
      MLogger.d("App unexpected exit. monitor count: " + abs(monitorCount))
      saveMonitorCount(0)
      recordAbnormalExit()
    } else if (monitorCount >= maxMonitorCount) {
      MLogger.d("Exceed max count, will not monitor$monitorCount")
      clearAbnormalCount()
      return
    }

    // Registered even for a background boot, so a later onActivityCreated can still start
    // monitoring.
    mApp.registerActivityLifecycleCallbacks(this)

    if(!AppSystemUtils.isForegroundProcess(mApp)) {
      MLogger.d("Skipped watching. Booted in the background.")
      return
    }

    startMonitor()
  }

  private fun startMonitor() {
    if (monitorStarted.getAndSet(true)) {
      return
    }
    // A negative stored count marks a run in progress; if it is still negative at the next boot,
    // the app exited before the monitor finished.
    var monitorCount: Int = getMonitorCount()
    // For example, a stored 2 is saved as -3, and restoreCount later turns it into 3.
    saveMonitorCount(-(monitorCount + 1))
    saveMonitorTime(System.currentTimeMillis())
    // Removing first drops any earlier posting, so only one timeout is pending.
    handler.removeCallbacks(this)
    handler.postDelayed(this, mTimeOut)
    MLogger.d("Started monitor. count: $monitorCount")
  }

  /**
   * Turns the in-progress marker positive again. If the stored count is not negative there is no
   * marker, so the thrown exception is caught, only printed, and nothing is written.
   */
  private fun restoreCount() {
    try {
      val count: Int = getMonitorCount()
      if (count >= 0) {
        throw Exception("wrong count: $count")
      }
      val newCount = -count
      saveMonitorCount(newCount)
      MLogger.d("Updated count ok. count: $newCount")
    } catch (e: Throwable) {
      e.printStackTrace()
    }
  }

  /**
   * The timeout passed while the process was not seen going to the background, so the boot counts
   * as completed and the consecutive abnormal count is cleared.
   */
  override fun run() {
    if (monitorFinished) {
      return
    }
    monitorFinished = true
    mApp.unregisterActivityLifecycleCallbacks(this)
    MLogger.d("Monitor timeout.")
    restoreCount()
    clearAbnormalCount()
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    startMonitor()
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  /**
   * Leaving the foreground before the timeout also ends monitoring and restores the count, but
   * unlike run it keeps the consecutive abnormal count.
   */
  override fun onActivityStopped(activity: Activity) {
    if (monitorFinished) {
      return
    }
    if (AppSystemUtils.isForegroundProcess(mApp.applicationContext)) {
      MLogger.d("Process was still foreground.")
    } else {
      monitorFinished = true
      handler.removeCallbacks(this)
      mApp.unregisterActivityLifecycleCallbacks(this)
      MLogger.d("Process was background.")
      restoreCount()
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

  private fun getMonitorCount(): Int {
    return StatusMonitorStorage.getInt(KEY_MONITOR_COUNT, 0)
  }

  private fun saveMonitorCount(count: Int) {
    StatusMonitorStorage.putInt(KEY_MONITOR_COUNT, count)
  }

  private fun saveMonitorTime(time: Long) {
    StatusMonitorStorage.putLong(KEY_MONITOR_TIME, time)
  }

  /**
   * Reads the times stored by earlier runs. If this run began more than getCrashMonitorTime after
   * the last recorded abnormal exit, the consecutive count restarts at 1; otherwise it grows, so a
   * previous 2 inside the window becomes 3.
   */
  private fun recordAbnormalExit() {
    val abnormalExitTime =
      StatusMonitorStorage.getLong(KEY_ABNORMAL_EXIT_TIME, 0L)
    val monitorTime: Long = StatusMonitorStorage.getLong(KEY_MONITOR_TIME, 0L)
    val count: Int = if (monitorTime - abnormalExitTime > GAppStatusMonitorFacade.getInstance().getCrashMonitorTime()) {
      1
    } else {
      getAbnormalCount() + 1
    }

    StatusMonitorStorage.putInt(KEY_ABNORMAL_EXIT_COUNT, count)
    // Storing monitorTime as the exit time means the next comparison measures the gap between run
    // starts, not the actual moments of exit.
    StatusMonitorStorage.putLong(KEY_ABNORMAL_EXIT_TIME, monitorTime)

    var totalCount: Int = getAbnormalTotalCount()
    totalCount += 1
    // The total is capped at 400. Nothing here ever clears it, unlike the consecutive count.
    if (totalCount > 400) {
      totalCount = 400
    }
    StatusMonitorStorage.putInt(KEY_ABNORMAL_EXIT_TOTAL_COUNT, totalCount)

    MLogger.d("addAbnormalCount, count is:$count")
    val params = HashMap<String, Any>()
    params.put("crash_count", count)
    params.put("total_crash_count", totalCount)
    params.put("crash_time", monitorTime)
    if (crashInfoGetter != null) {
      // Extra entries are merged last, so any key such as crash_count in them overwrites the value
      // set above.
      var info : MutableMap<String, Any>? = crashInfoGetter?.getCrashInfo(monitorTime)
      if (info != null)
        params.putAll(info)
    }
    MLogger.track("tech_ibt_boot_reinforce_crash_collect", params)
  }

  fun getAbnormalCount(): Int {
    return StatusMonitorStorage.getInt(KEY_ABNORMAL_EXIT_COUNT, 0)
  }

  fun getAbnormalTotalCount(): Int {
    return StatusMonitorStorage.getInt(KEY_ABNORMAL_EXIT_TOTAL_COUNT, 0)
  }

  /**
   * Resets only the consecutive count; the total count and the stored exit time stay.
   */
  fun clearAbnormalCount() {
    StatusMonitorStorage.putInt(KEY_ABNORMAL_EXIT_COUNT, 0)
  }

  /**
   * Returns false and stores the current version whenever it differs from the stored one,
   * including the first run when the default 0 is read. Any exception also returns false, which
   * makes execute reset the counts.
   */
  private fun isAppVersionUnchanged(context: Context): Boolean {
    try {
      val oldVersion: Long = StatusMonitorStorage.getLong(KEY_APP_VERSION, 0L)
      val packageInfo = SystemUtils.getPackageInfo(context.packageManager, context.packageName, 0)

      @Suppress("DEPRECATION")
      val currentVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
      } else {
        packageInfo.versionCode.toLong()
      }
      if (oldVersion == currentVersion) {
        return true
      }
      MLogger.d("Store new app verison:$currentVersion")
      StatusMonitorStorage.putLong(KEY_APP_VERSION, currentVersion)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return false
  }

  /**
   * Optional; while it is null, recordAbnormalExit reports only the counts and the time.
   */
  fun setCrashInfoGetter(crashInfoGetter: IGetCrashInfo?) {
    this.crashInfoGetter = crashInfoGetter
  }
}
