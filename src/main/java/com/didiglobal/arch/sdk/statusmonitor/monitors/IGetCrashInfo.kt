/*
 * Hook through which a caller adds extra fields to AppBootMonitor's abnormal-exit report.
 */
package com.didiglobal.arch.sdk.statusmonitor.monitors

interface IGetCrashInfo {
  /**
   * 根据用户设置，将一些关于该crash的信息记录下来，crash的时间已经传入，
   * 上层可以根据需要传入anr信息，top activity等信息
   */
  fun getCrashInfo(time : Long) : MutableMap<String, Any>?
}
