/*
 * Base fragment for the blocking screen. Each action passes a code to
 * BlockingManager.sendMessageToMainProcess (1 for recovery, 2 for cancel), then finishes the host
 * activity and kills the current process.
 */
package com.didiglobal.arch.sdk.selfrepairservice.blockingUI

import androidx.fragment.app.Fragment

import com.didiglobal.arch.sdk.selfrepairservice.BlockingManager

abstract class AbstractBlockingFrag : Fragment() {
  fun exeRecovery(){
    BlockingManager.getInstance().sendMessageToMainProcess(context,1)
    exit()
  }

  fun exeCancel(){
    BlockingManager.getInstance().sendMessageToMainProcess(context,2)
    exit()
  }

  @Suppress("DEPRECATION")
  protected fun exit() {
    activity?.finish()
    android.os.Process.killProcess(android.os.Process.myPid())
  }
}
