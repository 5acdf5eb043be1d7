/*
 * Loads the ad of a home template and shows it in SAAdAlert. setData builds a DiDiGADLoader in
 * dialog style, and a loaded ad is shown under TAG. A click on the ad finds that alert by the same
 * tag and dismisses it. Load failures go to the business monitor.
 */
package com.didiglobal.sa.biz.component.interactivedialog.ad

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.app.SuperAppBusinessManager
import com.didi.sdk.globalad.facade.DiDiGADLoader
import com.didi.sdk.globalad.facade.DiDiGAd
import com.didi.sdk.globalad.facade.DiDiGAdError
import com.didi.sdk.paxadsdk.NativeAdStyle
import com.didiglobal.enginecore.data.parser.util.XEParserUtil
import com.didiglobal.travel.biz.lambo.LamboBusinessMonitor
import com.google.gson.JsonObject

/** The home's ad template: the ad in its data is loaded and shown in an ad dialog; a failure is reported. */
class ADLogic {
    fun setData(context: Context?, data: JsonObject?) {
        // Showing the dialog needs a fragment manager, so any other context, or data without an ad
        // object, ends here silently.
        val activity = context as? FragmentActivity ?: return
        val ad = XEParserUtil.getAsObject("ad", data) ?: return
        DiDiGADLoader.Builder(activity, ad)
            .setNativeAdStyle(NativeAdStyle.Dialog)
            .setCallback(object : DiDiGADLoader.ADCallback {
                override fun onADLoaded(ad: DiDiGAd?) {
                    // The ad is dropped when it has no view, when isSaRealShow() is false, or when
                    // the activity is finishing.
                    if (ad?.adView == null || !SuperAppBusinessManager.isSaRealShow() || activity.isFinishing) return
                    SAAdAlert().build().setAdView(ad.adTraceInfo, ad.adView).setCb { }
                        .show(activity.supportFragmentManager, TAG)
                }

                override fun onADLoadFailed(adError: DiDiGAdError?) {
                    LamboBusinessMonitor.monitorHomeAdDataError(adError)
                }
            })
            .withListener(object : DiDiGADLoader.ADListener {
                override fun onAdImpression(param: DiDiGADLoader.ListenerParam?) {
                }

                override fun onAdClicked(view: View?, param: DiDiGADLoader.ListenerParam?): Boolean {
                    (activity.supportFragmentManager.findFragmentByTag(TAG) as? SAAdAlert)?.dismiss()
                    return false
                }

                override fun onAdClicked(view: View?, param: DiDiGADLoader.ClickListenerParam?) {
                }
            }).build().loadAdView()
    }

    companion object {
        /**
         * Fragment tag shared by show and findFragmentByTag; changing one side alone stops an ad
         * click from closing the dialog.
         */
        const val TAG = "mSAHomeAd"
    }
}
