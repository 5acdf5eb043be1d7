/*
 * Runs the audio-recording permission request inside a screen with no views and reports the result
 * to a callback held in the companion object. The caller calls permission, which stores the
 * callback and starts the activity. initData reads the stored callback and requests RECORD_AUDIO.
 * On either outcome it forwards the list, finishes the activity and clears the callback.
 */
package com.didi.globalsafetoolkit.business.triprecording

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo
import com.android.didi.safetoolkit.activity.permisstion.callback.IPermissionRequest
import com.android.didi.safetoolkit.activity.permisstion.callback.SimplePermissionCallback
import com.didi.globalsafetoolkit.base.BaseSafeToolkitActivity

class SfRecordPermissionActivity : BaseSafeToolkitActivity() {

    companion object {

        /**
         * Kept in the companion object so the started activity can reach what its caller passed;
         * each later call to permission replaces it.
         */
        private var recordCallback: RecordPermissionCb? = null
        fun getCb(): RecordPermissionCb? {
            return recordCallback
        }

        fun setCb(cb: RecordPermissionCb?) {
            recordCallback = cb
        }

        fun permission(context: Activity, recordPermissionCb: RecordPermissionCb) {
            val i = Intent(context, SfRecordPermissionActivity::class.java)
            // Set before startActivity so that it is already in place when the new activity's
            // initData runs.
            setCb(recordPermissionCb)
            context.startActivity(i)
        }


    }

    override fun findViews() {
    }

    override fun inflateContentView() {
    }

    override fun getBasicContentLayoutResId(): Int {
        return 0
    }

    override fun initData() {
        // With no callback stored there is nothing to report to, so the screen just closes.
        if (recordCallback != null) {
            requestPermission(object : SimplePermissionCallback() {
                override fun onBeforeGranted(requestList: MutableList<AuthorizationInfo>, request: IPermissionRequest) {
                    request.proceed()
                }

                override fun onRefuse(refuseList: MutableList<AuthorizationInfo>) {
                    recordCallback?.onRefuse(refuseList)
                    finish()
                    recordCallback = null
                }

                override fun onGranted(grantedList: MutableList<AuthorizationInfo>) {
                    recordCallback?.onGranted(grantedList)
                    finish()
                    recordCallback = null
                }

            }, arrayOf(Manifest.permission.RECORD_AUDIO))
        } else {
            finish()
        }
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setListener() {
    }


}
