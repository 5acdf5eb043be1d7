/*
 * Shows home-screen sheets, popups, resource-alert ads, toasts and ads for the "sa_home" scene,
 * driven by XEngine responses. onAdd registers five templates, each with its own callback: sheet
 * and popup data go to the LEGO config dialog, resource-alert data loads an ad into an alert
 * dialog, toast data shows a typed toast, and ad data is passed to ADLogic. When a resource-alert
 * ad fails as an unsupported "mask" type, its data is kept as a drainage model, and the
 * SA_POP_VIEW event listener later uses it to show drainage guides once. onRemove must undo
 * exactly what onAdd registers and subscribes.
 */
package com.didiglobal.sa.biz.component.interactivedialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.didi.component.never.base.PageFragment
import com.didi.component.never.core.ComponentParams
import com.didi.component.never.core.ComponentPresenterImpl
import com.didi.component.never.core.IView
import com.didi.component.never.core.event.BaseEventPublisher
import com.didi.global.globaluikit.dialog.LEGOBaseAlertDialogFragment
import com.didi.global.globaluikit.drawer.LEGODrawer
import com.didi.global.globaluikit.toast.LEGOToastHelper
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.app.SuperAppBusinessManager
import com.didi.sdk.globalad.didiad.model.BaseTemplateModel
import com.didi.sdk.globalad.facade.DiDiGADLoader
import com.didi.sdk.globalad.facade.DiDiGAd
import com.didi.sdk.globalad.facade.DiDiGAdError
import com.didi.sdk.paxadsdk.NativeAdStyle
import com.didi.sdk.view.BaseDialogFragment
import com.didi.xengine.register.XERegister
import com.didichuxing.dfbasesdk.utils.GsonUtils
import com.didiglobal.dittoview.mvvm.DittoData
import com.didiglobal.enginecore.callback.XEResponseCallback
import com.didiglobal.enginecore.component.XEComponent
import com.didiglobal.enginecore.data.exception.EngineErrorException
import com.didiglobal.enginecore.data.model.XEngineData
import com.didiglobal.enginecore.data.parser.util.XEParserUtil
import com.didiglobal.enginecore.register.XERegisterModel
import com.didiglobal.globalconfig.config.ButtonModel
import com.didiglobal.globalconfig.config.GGKConfigCallbackAdapter
import com.didiglobal.globalconfig.config.GGKConfigManager
import com.didiglobal.sa.biz.component.drainageguide.SADrainageGuider
import com.didiglobal.sa.biz.component.drainageguide.SADrainageModel
import com.didiglobal.sa.biz.component.interactivedialog.ad.ADLogic
import com.didiglobal.sa.biz.component.interactivedialog.ad.SAAdAlert
import com.didiglobal.sa.biz.component.interactivedialog.ad.SAPopAlert
import com.didiglobal.sa.biz.component.interactivedialog.model.DrainPopData
import com.didiglobal.sa.biz.component.xengine.SAXEngineConstants
import com.didiglobal.sa.biz.component.xengine.commit.SAXEngineCommitUtil
import com.google.gson.Gson
import com.google.gson.JsonObject

import org.json.JSONException
import org.json.JSONObject

/**
 * Type codes matched against the "type" field in showToast. 0 is also the default there, so a
 * response without "type" shows a normal toast.
 */
const val TOAST_NORMAL_TYPE = 0
const val TOAST_POS_TYPE = 1
const val TOAST_NAG_TYPE = 2

class InteractiveDialogPresenter(params: ComponentParams?) :
    ComponentPresenterImpl<IView<*>?>(params) {

    /**
     * Ids of the last sheet and alert that were let through. They start empty and only block an id
     * equal to the one directly before it.
     */
    private var sheetId: String = ""
    private var alertId: String = ""
    /**
     * Set only when guides are actually shown, so the guides appear at most once for each
     * presenter instance.
     */
    private var drainGuideShown: Boolean = false
    /**
     * Filled only by a resource-alert load failure of adType "mask", and read by drainPopListener.
     */
    private var drainageModel: SADrainageModel? = null

    companion object {
        /**
         * Sent as "is_first_request" in the resource-alert request. It is shared by every instance
         * through the companion, and this file never changes it.
         */
        var new_pop_params = 1
        /**
         * Event key that onAdd subscribes to and onRemove unsubscribes from.
         */
        var SA_POP_VIEW = "sa_pop_view"
    }

    /**
     * Sheet responses are shown through the LEGO config under the type "passenger_newSheet".
     * Failures are only printed.
     */
    private val sheetCallback: XEResponseCallback = object : XEResponseCallback {
        override fun onSuccess(scene: String, data: XEngineData, list: MutableList<out XEComponent>?) {
            showInteractiveDialog(data.jsonObject, "passenger_newSheet")
        }

        override fun onFailed(scene: String, e: EngineErrorException) {
            onFail(e)
        }


    }
    /**
     * Popup responses take the same path as sheets, under the type "passenger_newPopup".
     */
    private val popupCallback: XEResponseCallback = object : XEResponseCallback {
        override fun onFailed(scene: String, e: EngineErrorException) {
            onFail(e)
        }

        override fun onSuccess(
            scene: String,
            engineData: XEngineData,
            list: MutableList<out XEComponent>?
        ) {
            showInteractiveDialog(engineData.jsonObject, "passenger_newPopup")
        }
    }

    /**
     * Handles the resource-alert response. Only the first element of the "list" array is used, and
     * a missing or empty list ends the handler with nothing shown.
     */
    private val resourceAlertCallback = object : XEResponseCallback {
        override fun onSuccess(scene: String, engineData: XEngineData, list: MutableList<out XEComponent>?) {
            val data = engineData.jsonObject
            val jsonObject = if (data.has("list")){
                data.getAsJsonArray("list").firstOrNull()?.asJsonObject
            } else {
                null
            } ?: return
            // Loads the ad in dialog style. The outcome arrives in onADLoaded or onADLoadFailed,
            // and impression and click events go to the listener.
            DiDiGADLoader.Builder(mContext, jsonObject)
                .setNativeAdStyle(NativeAdStyle.Dialog)
                .setCallback(object : DiDiGADLoader.ADCallback{
                    override fun onADLoaded(ad: DiDiGAd?) {
                        // Both branches show their alert under the tag "mSAHomeResAlert", which is
                        // the same tag closeAdDialog looks up. An "admob" ad is shown without
                        // checking isSaRealShow, while every other ad type needs it.
                        when (ad?.adType) {
                            "admob" -> {
                                val alert = SAAdAlert().build().setAdView(ad?.adTraceInfo, ad?.adView).setCb { }
                                alert.show((mContext as FragmentActivity).supportFragmentManager, "mSAHomeResAlert")
                            }
                            else -> {
                                // This return leaves only onADLoaded, so no alert is shown for
                                // this load.
                                if(!SuperAppBusinessManager.isSaRealShow()) return
                                val alert = SAPopAlert().build().setShowADTips(
                                    (ad?.adViewModel?.normal?.data?.has("ad_common_data")
                                        ?: false).let {
                                        // The ad-tips flag becomes true only when ad_common_data
                                        // parses with showAdTips equal to 1. For example,
                                        // showAdTips 0, a null value or no ad_common_data all give
                                        // false.
                                        if (true == it) {
                                            val str =
                                                ad?.adViewModel?.normal?.data?.toString()
                                            val templateModel = GsonUtils.fromJson(str,
                                                BaseTemplateModel::class.java)
                                            (templateModel.mAdCommonData?.showAdTips ?: 0) == 1
                                        } else
                                            false
                                    }).setAdView(ad?.adTraceInfo, ad?.adView).setCb {  }
                                alert.show((mContext as FragmentActivity).supportFragmentManager, "mSAHomeResAlert")
                            }
                        }
                    }

                    override fun onADLoadFailed(adError: DiDiGAdError?) {
                        // Only errorType 1 with a normal model of adType "mask" is handled. Its
                        // data becomes the drainage model instead of an ad, and any other failure
                        // is ignored.
                        if (adError != null && 1 == adError.errorType) {
                            val adViewModel = adError.adModel
                            if (adViewModel.normal != null) {
                                if ("mask" == adViewModel.normal.adType) {
                                    //如果不支持展示此广告类型，可以针对性的做些兜底操作
                                    if (adViewModel.normal.data != null) {
                                        drainageModel = Gson().fromJson(adViewModel.normal.data.toString(),
                                            SADrainageModel::class.java)
                                    }
                                }
                            }
                        }
                    }

                })
                .withListener(object : DiDiGADLoader.ADListener {
                    override fun onAdImpression(param: DiDiGADLoader.ListenerParam?) {
                        SystemUtils.log(
                            Log.INFO,
                            "TAG",
                            "onAdImpression: ",
                            null,
                            "com.didiglobal.sa.biz.component.interactivedialog.InteractiveDialogPresenter\$mXELogicCallbackResPop\$1\$onSuccess\$loader\$2",
                            163
                        )
                    }

                    // Clicking the ad closes the resource alert by its tag, then returns false.
                    override fun onAdClicked(view: View?, param: DiDiGADLoader.ListenerParam?): Boolean {
                        closeAdDialog()
                        return false
                    }

                    override fun onAdClicked(view: View?, param: DiDiGADLoader.ClickListenerParam?) {

                    }

                }).build().loadAdView()
        }

        override fun onFailed(scene: String, e: EngineErrorException) {
            onFail(e)
        }
    }

    private val toastCallback: XEResponseCallback = object : XEResponseCallback {
        override fun onSuccess(scene: String, engineData: XEngineData, list: MutableList<out XEComponent>?) {
            showToast(engineData.jsonObject)
        }

        override fun onFailed(scene: String, e: EngineErrorException) {
            onFail(e)
        }


    }
    private val adCallback: XEResponseCallback = object : XEResponseCallback {
        override fun onSuccess(scene: String, engineData: XEngineData, list: MutableList<out XEComponent>?) {
            showAd(engineData.jsonObject)
        }

        override fun onFailed(scene: String, e: EngineErrorException) {
            onFail(e)
        }


    }

    /**
     * Guides use the RecyclerView and list carried by the event. The flag is set only when a model
     * exists, so events that arrive before the model are skipped without using up the single
     * showing.
     */
    private val drainPopListener = object : BaseEventPublisher.OnEventListener<DrainPopData> {
        override fun onEvent(key: String?, value: DrainPopData) {
            if (!drainGuideShown) {
                if (drainageModel != null) {
                    drainGuideShown = true
                    SADrainageGuider(
                        mContext,
                        value.recyclerView,
                        value.list,
                        drainageModel
                    ).showGuides()
                }
            }
        }
    }

    /**
     * Dismisses the resource alert found by tag "mSAHomeResAlert". If the context is not a
     * FragmentActivity or the fragment is not a BaseDialogFragment, the exception is caught and
     * logged.
     */
    private fun closeAdDialog() {
        try {
            (mContext as FragmentActivity).supportFragmentManager
                ?.findFragmentByTag("mSAHomeResAlert")?.let {
                    (it as BaseDialogFragment).dismiss()
                }
        } catch (e: Exception) {
            SystemUtils.log(Log.INFO, "InteractiveDialogPresenter",
                "closeAdDialog: failed ", null, "com.didiglobal.sa.biz.component.interactivedialog.InteractiveDialogPresenter", 183)
        }
    }


    /**
     * requestParams is set on the resource-alert model before the templates are registered. All
     * five register under the "sa_home" scene.
     */
    override fun onAdd(arguments: Bundle?) {
        super.onAdd(arguments)
        val sheetModel = XERegisterModel(SAXEngineConstants.REQUEST_KEY_SHEET, "sa_home", sheetCallback)
        val alertModel = XERegisterModel(SAXEngineConstants.REQUEST_KEY_ALERT, "sa_home", popupCallback)
        val resAlertModel = XERegisterModel(SAXEngineConstants.REQUEST_KEY_SA_RESOURCE_ALERT, "sa_home", resourceAlertCallback)
        val toastModel = XERegisterModel(SAXEngineConstants.REQUEST_KEY_TOAST, "sa_home", toastCallback)
        val adModel = XERegisterModel(SAXEngineConstants.REQUEST_KEY_AD,"sa_home" ,adCallback)
        // Given as a lambda, so buildRequestParams runs at request time and picks up the current
        // new_pop_params.
        resAlertModel.requestParams = { buildRequestParams()}
        XERegister.registerTemplate(sheetModel)
        XERegister.registerTemplate(alertModel)
        XERegister.registerTemplate(resAlertModel)
        XERegister.registerTemplate(toastModel)
        XERegister.registerTemplate(adModel)
        subscribe(SA_POP_VIEW, drainPopListener)
    }

    /**
     * Unregisters the same five keys that onAdd registered and removes the listener, so no
     * callback reaches this presenter after removal.
     */
    override fun onRemove() {
        super.onRemove()
        XERegister.unregisterTemplate(SAXEngineConstants.REQUEST_KEY_SHEET)
        XERegister.unregisterTemplate(SAXEngineConstants.REQUEST_KEY_ALERT)
        XERegister.unregisterTemplate(SAXEngineConstants.REQUEST_KEY_TOAST)
        XERegister.unregisterTemplate(SAXEngineConstants.REQUEST_KEY_AD)
        XERegister.unregisterTemplate(SAXEngineConstants.REQUEST_KEY_SA_RESOURCE_ALERT)
        unsubscribe(SA_POP_VIEW, drainPopListener)
    }


    /**
     * Reads "toast_content" and "type" from the response's "data" object. An empty or missing
     * content shows nothing and skips tracking. A type other than 0, 1 or 2 shows no toast, but
     * the show is still tracked.
     */
    private fun showToast(jsonObject: JsonObject) {
        XEParserUtil.getAsObject("data", jsonObject)?.let { data ->
            XEParserUtil.getAsString("toast_content", data, "")
                .run {
                    if (!TextUtils.isEmpty(this)) {
                        when (XEParserUtil.getAsInt("type", data, TOAST_NORMAL_TYPE)){
                            TOAST_NORMAL_TYPE -> {
                                LEGOToastHelper.showToast(mContext, this)
                            }
                            TOAST_POS_TYPE -> {
                                LEGOToastHelper.showShortPosToast(mContext, this)
                            }
                            TOAST_NAG_TYPE -> {
                                LEGOToastHelper.showShortNagToast(mContext, this)
                            }
                        }
                        InteractiveDialogUtils.omegaTrack4ToastShow(jsonObject)
                    }
                }
        }
    }

    /**
     * Passes the raw ad response and context to ADLogic. A null response is passed on as is.
     */
    private fun showAd(jsonObject: JsonObject?){
        ADLogic().setData(mContext, jsonObject)
    }

    /**
     * With new_pop_params at 1, this returns {"is_first_request":1}.
     */
    private fun buildRequestParams(): JSONObject {
        val map = mapOf<String, Any>(
            "is_first_request" to new_pop_params
        )
        return JSONObject(map)
    }

    /**
     * Stops unless the host page is a Fragment with an attached activity, the response is
     * non-null, and the SA page is really showing. The host is cast to PageFragment, so a Fragment
     * of any other class would throw here.
     */
    private fun showInteractiveDialog(jsonObject: JsonObject?, type: String) {
        nodeParent?.nodeManager?.hostPage?.let {
            if (it !is Fragment) return
            val activity = (it as PageFragment).activity ?: return
            if(jsonObject == null) return
            // Converts the Gson object into an org.json JSONObject, which showLegoConfig needs.
            val content = JSONObject(jsonObject.toString())
            if(!SuperAppBusinessManager.isSaRealShow()) return
            // Posting to the content view defers the dialog to a later pass of the main-thread
            // queue instead of showing it inside the response callback.
            activity.findViewById<View>(android.R.id.content).post {
                showLegoConfig(activity, content, type)
            }
        }
    }

    /**
     * Shared by every XEngine callback. It only prints the stack trace, so a failed request shows
     * nothing.
     */
    fun onFail(e: Exception?){
        e?.printStackTrace()
    }

    /**
     * Hands a fresh copy of the JSON to GGKConfigManager. The adapter below decides whether a
     * dialog shows and what a button click does, and a JSONException is printed rather than
     * thrown.
     */
    private fun showLegoConfig(activity: FragmentActivity, json: JSONObject, type: String) {
        try {
            GGKConfigManager.legoConfig(activity, JSONObject(json.toString()),
                type, object : GGKConfigCallbackAdapter() {
                    // Returns true only when the id differs from the previous one. For example,
                    // "a1" shows, a second "a1" is blocked, and "b2" and then "a1" both show. A
                    // null id is stored as "", which never equals null, so null ids always show.
                    override fun alertWillShow(id: String?): Boolean {
                        var willShow = false
                        if (alertId != id) {
                            alertId = id ?: ""
                            willShow = true
                        }
                        return willShow
                    }

                    // Same rule as alertWillShow, but tracked separately through sheetId, so an
                    // alert and a sheet with the same id do not block each other.
                    override fun sheetWillShow(id: String?): Boolean {
                        var willShow = false
                        if (sheetId != id) {
                            sheetId = id ?: ""
                            willShow = true
                        }
                        return willShow
                    }

                    override fun alertXMLClickLis(
                        xMLAlert: LEGOBaseAlertDialogFragment?,
                        ggkData: DittoData?,
                        eventType: String?,
                        url: String?,
                        params: Map<String, Any>?
                    ): Boolean {
                        // Returns true when the URL is empty, so the default XML click handling is
                        // skipped. Otherwise the default handling runs.
                        if (TextUtils.isEmpty(url)) return true
                        return super.alertXMLClickLis(xMLAlert, ggkData, eventType, url, params)
                    }

                    override fun alertClickLis(
                        nativeAlert: LEGOBaseAlertDialogFragment,
                        model: ButtonModel,
                        url: String?
                    ): Boolean {
                        // Routes by the button model and URL, then dismisses the alert once
                        // routing finishes, unless nodismiss is 1. It returns true whatever
                        // happens.
                        SAXEngineCommitUtil.configRouterSkip(activity, model, url,
                            object : SAXEngineCommitUtil.RouterFinishedListener {
                                override fun onRouterFinished() {
                                    if (model.nodismiss == 1) {
                                        return
                                    }
                                    nativeAlert.dismiss()
                                }

                            })
                        return true
                    }

                    override fun sheetClickLis(
                        legoDrawer: LEGODrawer,
                        model: ButtonModel,
                        url: String?
                    ): Boolean {
                        // Same as for alerts, except the drawer is what gets dismissed after
                        // routing, unless nodismiss is 1.
                        SAXEngineCommitUtil.configRouterSkip(activity, model, url,
                            object : SAXEngineCommitUtil.RouterFinishedListener {
                                override fun onRouterFinished() {
                                    if (model.nodismiss == 1) {
                                        return
                                    }
                                    legoDrawer.dismiss()
                                }

                            })
                        return true
                    }

                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
