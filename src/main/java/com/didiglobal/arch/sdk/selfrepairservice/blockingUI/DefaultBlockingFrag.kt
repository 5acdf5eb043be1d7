/*
 * Default blocking screen. It inflates a plain layout and shows a dialog that cannot be dismissed
 * without a choice: Yes runs the base class's recovery and No runs its cancel. Both end the
 * process.
 */
package com.didiglobal.arch.sdk.selfrepairservice.blockingUI

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class DefaultBlockingFrag: AbstractBlockingFrag() {
  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    val view: View = inflater.inflate(R.layout.default_blocking_frag, container, false)
    // Also shown when state is restored: the earlier dialog went with the earlier activity.
    showRecoveryDialog()
    return view;
  }

  private fun showRecoveryDialog(){
    // setCancelable(false) ignores back presses and outside taps, so the user can only leave
    // through one of the two buttons.
    AlertDialog.Builder(context)
      .setTitle("Warning")
      .setMessage("It is detected that the application has crashed many times. " +
          "Do you want to try to repair it automatically?")
      .setPositiveButton("Yes"){
        dialog, which -> onPositiveClick(dialog, which)
      }
      .setNegativeButton("No"){
          dialog, which -> onNegativeClick(dialog, which)
      }
      .setCancelable(false)
      .show()
  }

  /**
   * No dismiss call is needed, because exeRecovery finishes the activity and kills the process.
   */
  private fun onPositiveClick(dialog: DialogInterface, which: Int) {
    exeRecovery()
  }

  private fun onNegativeClick(dialog: DialogInterface, which: Int) {
    exeCancel()
  }
}
