/*
 * Hosts the blocking UI. On a fresh start, and only when BlockingManager.checkBlockingUIConfig
 * returns true, it puts the fragment from getBlockingUI into blocking_container.
 */
package com.didiglobal.arch.sdk.selfrepairservice.blockingUI

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.didi.sdk.apm.SystemUtils
import com.didiglobal.arch.sdk.selfrepairservice.BlockingManager

class BlockingActivity : FragmentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    SystemUtils.hookOnlyFullscreenOpaque(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_blocking)

    // On recreation the fragment manager restores the earlier fragment itself, so adding one again
    // here would stack a duplicate.
    savedInstanceState ?: let {
      if(BlockingManager.getInstance().checkBlockingUIConfig()) {
        // The value from getBlockingUI is cast to Fragment, so anything else throws
        // ClassCastException here.
        supportFragmentManager.beginTransaction()
          .replace(R.id.blocking_container,BlockingManager.getInstance().getBlockingUI() as Fragment).commit()
      }
    }
  }
}
