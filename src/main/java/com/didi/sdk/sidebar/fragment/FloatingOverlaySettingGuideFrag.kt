/*
 * Guides the user to turn on the "draw over other apps" permission. `onResume` reads the current
 * state, stores it in `hasOverlayPermission` and mirrors it on a switch that the user cannot
 * toggle. Tapping the open button launches this app's system overlay settings screen for a result.
 * When the user comes back, `onActivityResult` runs before `onResume`, so
 * `showPermissionChangeToast` compares the new state with the one cached before leaving. It shows
 * a toast only if the state changed, and then `onResume` refreshes both the cache and the switch.
 */
package com.didi.sdk.sidebar.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.didi.global.globaluikit.toast.LEGOToastHelper
import com.didi.sdk.app.BaseBusinessContext
import com.didi.sdk.app.IComponent
import com.didi.sdk.app.IStatusBar
import com.didi.sdk.app.MainActivityImplV2
import com.didi.sdk.util.ApkUtils
import com.didi.sdk.util.GlobalOmegaUtils
import com.didi.sdk.util.OrderStatusParamsUtil
import com.didi.sdk.view.GlobalTitleBar
import java.util.HashMap

/**
 * 局部权限设置frag
 */
class FloatingOverlaySettingGuideFrag : Fragment(), IComponent<BaseBusinessContext>, IStatusBar {

    private var overlaySwitch: Switch? = null

    /**
     * Passed to `startActivityForResult` and matched in `onActivityResult`; being a var, it must
     * hold the same value at launch and at result for the match to succeed.
     */
    var OVERLAY_WINDOW_REQUEST_OPTIMIZED: Int = 9669 //后台弹窗权限请求码
    /**
     * Snapshot taken in `onResume`; it serves as the "before" value for the change check.
     */
    private var hasOverlayPermission = false //后台弹窗权限

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_overlay_setting_guide, null)
        val titleBar: GlobalTitleBar = rootView.findViewById(R.id.title_bar)
        titleBar.setTitle(R.string.title_guide_overlay_opening)
        titleBar.setLeftImage(requireContext().resources.getDrawable(R.drawable.ic_back_two)) {
            // Back leaves this page through the business navigation.
            businessContext!!.navigation.popBackStack()
        }
        // The switch only mirrors the permission state; the user toggles it in system settings
        overlaySwitch = rootView.findViewById<Switch>(R.id.guide_overlay_switch)
        overlaySwitch?.isEnabled = false
        overlaySwitch?.isClickable = false
        val overlayOpenTv = rootView.findViewById<View>(R.id.guide_overlay_oper)
        overlayOpenTv.setOnClickListener {
            val intent =
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // The package: URI opens the settings page for this app instead of the full list.
            intent.data = Uri.parse("package:${requireContext().packageName}")
            getContext()?.let { context ->
                if (intent.resolveActivity(context.packageManager) != null) {
                    startActivityForResult(
                        intent,
                        OVERLAY_WINDOW_REQUEST_OPTIMIZED
                    )
                }
            }
        }

        val guideContentTv = rootView.findViewById<TextView>(R.id.overlay_guide) //局部引导
        // The guide text is a format string filled with the app's display name.
        guideContentTv.text = context?.getString(R.string.text_guide_overlay_setting, ApkUtils.getAppName(context))

        return rootView
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than the overlay request are ignored; the result code and data are
        // not used, because the state is read again directly.
        when (requestCode) {
            OVERLAY_WINDOW_REQUEST_OPTIMIZED -> { //后台弹窗权限，只更新相关逻辑
                //监测权限状态并设置toast
                showPermissionChangeToast()
            }
        }
    }

    private fun showPermissionChangeToast() {
        val perm =
            MainActivityImplV2.hasOverlayWindowPermission(
                context
            )
        // No toast when the state is unchanged. For example, with `hasOverlayPermission` false and
        // permission now granted, the open toast shows; the reverse change shows the close toast.
        if (perm != hasOverlayPermission) {
            if (perm) { //权限打开
                LEGOToastHelper.showShortPosToast(
                    context,
                    getString(R.string.toast_overlay_open)
                )
            } else {
                LEGOToastHelper.showShortPosToast(
                    context,
                    getString(R.string.toast_overlay_close)
                )
            }

        }
    }

    /**
     * Builds the event parameters: "order_id" is added only when a local order id exists, and
     * "click" holds the current permission state as a Boolean.
     */
    private fun trackOverlayEvent(eventKey: String) {
        val params = HashMap<String, Any>()
        val orderId =
            OrderStatusParamsUtil.getLocalOrderId()
        if (!TextUtils.isEmpty(orderId)) {
            params["order_id"] = orderId
        }
        val permission =
            MainActivityImplV2.hasOverlayWindowPermission(
                context
            )
        params["click"] = permission
        GlobalOmegaUtils.trackEvent(eventKey, params)
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and after every return from settings, keeping the cache and the
        // switch in step with the system.
        hasOverlayPermission = MainActivityImplV2.hasOverlayWindowPermission(context)
        overlaySwitch?.isChecked = hasOverlayPermission

    }

    override fun showStatusBar(): Boolean {
        // Tells the host to show the status bar for this page.
        return true
    }

    override var businessContext: BaseBusinessContext? = null
}
