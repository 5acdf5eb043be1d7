/*
 * Checks that the app may record audio and that enough memory is free, then reports the outcome to
 * a CheckCallBack. When RECORD_AUDIO is already granted, permission in the companion object
 * answers at once, showing a storage dialog first if memory is short. Otherwise it stores the
 * callback in a static field and starts this activity, whose initData requests the permission. On
 * a lasting refusal or low memory, initData shows a RecordPermissionDialog on whichever
 * FragmentActivity is current. Its buttons report the result and finish this activity, and
 * onDestroy clears the stored callback.
 */
package com.didi.globalsafetoolkit.business.triprecording

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo
import com.android.didi.safetoolkit.activity.permisstion.PermissionToolsCompat
import com.android.didi.safetoolkit.activity.permisstion.callback.IPermissionRequest
import com.android.didi.safetoolkit.activity.permisstion.callback.SimplePermissionCallback
import com.didi.globalsafetoolkit.R
import com.didi.globalsafetoolkit.base.BaseSafeToolkitActivity
import com.didi.globalsafetoolkit.dialog.RecordPermissionDialog
import com.didi.globalsafetoolkit.util.SfEnvironment
import com.didi.sdk.app.ActivityLifecycleManager
import com.didi.sdk.util.collection.CollectionUtil

import java.io.Serializable

class SfRecordPermissionChecker : BaseSafeToolkitActivity() {

    override fun findViews() {
    }

    override fun inflateContentView() {
    }

    override fun getBasicContentLayoutResId(): Int {
        return 0
    }

    override fun initData() {
        // request.proceed() is called straight away, so no explanation step comes before the
        // permission request.
        requestPermission(object : SimplePermissionCallback() {
            override fun onBeforeGranted(requestList: MutableList<AuthorizationInfo>, request: IPermissionRequest) {
                request.proceed()
            }

            override fun onRefuse(refuseList: MutableList<AuthorizationInfo>) {
                super.onRefuse(refuseList)
                // Only the first refused entry is checked, and with RECORD_AUDIO the only
                // permission requested, that is the one that matters.
                if (!CollectionUtil.isEmpty(refuseList)) {
                    // The settings dialog appears only when this entry is do-not-ask-again and
                    // requestTimes is at least 3. With requestTimes 2, for example, the code falls
                    // through to the plain denial below.
                    val authorizationInfo: AuthorizationInfo = refuseList[0]
                    // Permission refused for good: offer to open the app's settings page
                    if (authorizationInfo.isDoNotAskAgain && (authorizationInfo.requestTimes > 2)) {
                        val title = getString(R.string.GRider_PAX_fMTh_SbpO)
                        val content = getString(R.string.GRider_PAX_bPrU_EWar)
                        val dialog = RecordPermissionDialog(title, content)
                        // gotIt reports denial before finishing, while goSetting opens the app's
                        // details settings page and finishes without calling the callback.
                        dialog.mListener = object : RecordPermissionDialog.ClickListener {
                            override fun gotIt() {
                                dialog.dismiss()
                                getCallback()?.permissionDenied()
                                finish()
                            }

                            override fun goSetting() {
                                val packageURI = Uri.parse("package:" + context.packageName)
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                                context.startActivity(intent)
                                dialog.dismiss()
                                finish()
                            }

                            // Any other dismissal still closes this screen, unless isDestory()
                            // returns true.
                            override fun onDismiss() {
                                super.onDismiss()
                                if (!isDestory()) {
                                    finish()
                                }
                            }
                        }
                        // The dialog needs a support FragmentManager, so it is shown only when the
                        // activity ActivityLifecycleManager reports as current is a
                        // FragmentActivity.
                        if (ActivityLifecycleManager.getInstance().currentActivity is FragmentActivity) {
                            dialog.show(
                                    (ActivityLifecycleManager.getInstance().currentActivity as FragmentActivity)
                                            .supportFragmentManager,
                                    RecordPermissionDialog.tag_record
                            )
                            // Returning here skips the denial below; the dialog's buttons decide
                            // what is reported.
                            return
                        }
                    }
                }
                // Reached for ordinary refusals and also when the settings dialog could not be
                // shown.
                getCallback()?.permissionDenied()
                finish()
            }

            override fun onGranted(grantedList: MutableList<AuthorizationInfo>) {
                // A grant alone is not enough: if SfEnvironment.memoryEnough() is false, the grant
                // turns into the memory dialog, and the callback waits for the user's choice.
                if (!SfEnvironment.memoryEnough()) {
                    showMemoryDialog()
                } else {
                    getCallback()?.allPermissionAlowed()
                    finish()
                }
            }

        }, arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    /**
     * The dialog uses tag_memory and its goSetting opens the internal storage settings. Returns
     * true when the dialog was shown and false when the current activity is not a
     * FragmentActivity.
     */
    fun showMemoryDialog(): Boolean {
        val title = getString(R.string.GRider_PAX_zCBe_TkPx)
        val content = getString(R.string.GRider_PAX_yyrx_SSHC)
        val dialog = RecordPermissionDialog(title, content)
        dialog.mListener = object : RecordPermissionDialog.ClickListener {
            override fun gotIt() {
                dialog.dismiss()
                getCallback()?.permissionDenied()
                finish()
            }

            override fun goSetting() {
                val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                context.startActivity(intent)
                dialog.dismiss()
                finish()
            }

            override fun onDismiss() {
                super.onDismiss()
                if (!isDestory()) {
                    finish()
                }
            }
        }
        if (ActivityLifecycleManager.getInstance().currentActivity is FragmentActivity) {
            dialog.show(
                    (ActivityLifecycleManager.getInstance().currentActivity as FragmentActivity)
                            .supportFragmentManager,
                    RecordPermissionDialog.tag_memory
            )
            return true
        }
        return false
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setListener() {
    }

    companion object {

        /**
         * Static so that the launched activity can reach it. Each call to permission that starts the
         * activity replaces any earlier caller's callback.
         */
        private var checkCallback: CheckCallBack? = null
        fun getCallback(): CheckCallBack? {
            return checkCallback
        }

        fun setCallback(callback: CheckCallBack?) {
            checkCallback = callback
        }

        /**
         * When RECORD_AUDIO is already granted, no activity is started and cb is called directly
         * or from the memory dialog, so the static callback keeps whatever it held.
         */
        fun permission(context: Activity, cb: CheckCallBack?) {
            if (PermissionToolsCompat(context).checkPermissionsIsGranted(arrayOf(Manifest.permission.RECORD_AUDIO))) {
                if (!SfEnvironment.memoryEnough()) {
                    val title = context.getString(R.string.GRider_PAX_zCBe_TkPx)
                    val content = context.getString(R.string.GRider_PAX_yyrx_SSHC)
                    val dialog = RecordPermissionDialog(title, content)
                    // The buttons here only dismiss the dialog, because no checker activity exists
                    // on this path to finish.
                    dialog.mListener = object : RecordPermissionDialog.ClickListener {
                        override fun gotIt() {
                            dialog.dismiss()
                            cb?.permissionDenied()
                        }

                        override fun goSetting() {
                            val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                            context.startActivity(intent)
                            dialog.dismiss()
                        }

                        override fun onDismiss() {
                            super.onDismiss()
                        }
                    }
                    if (ActivityLifecycleManager.getInstance().currentActivity is FragmentActivity) {
                        dialog.show(
                                (ActivityLifecycleManager.getInstance().currentActivity as FragmentActivity)
                                        .supportFragmentManager,
                                RecordPermissionDialog.tag_memory
                        )
                    }

                } else {
                    cb?.allPermissionAlowed()
                }
            } else {
                // Stored before the activity starts so that its initData and dialogs can reach it
                // through getCallback.
                setCallback(cb)
                context.startActivity(Intent(context, SfRecordPermissionChecker::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared callback when this screen is destroyed, whichever way it ended.
        setCallback(null)
    }


    /**
     * The two outcomes a check can report; a single check calls at most one of them, and the
     * settings buttons call neither.
     */
    interface CheckCallBack : Serializable {
        fun allPermissionAlowed()
        fun permissionDenied()
    }

}
