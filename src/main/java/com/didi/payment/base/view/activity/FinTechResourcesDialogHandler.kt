/*
 * Shows a financial resource popup in response to a router request. It reads the resource fields
 * and two optional additions from the request: a log map and a list of counter ids. When no
 * current activity can host a dialog, it routes to a full-page screen instead. Otherwise it builds
 * an operation dialog, sends an exposure tracking event and reports the exposure, then shows the
 * dialog. The exposure goes through FinResourceRequest when no counter ids were supplied and
 * through FinMarketingRequest otherwise, and closing the dialog makes the same choice with a close
 * action.
 */
package com.didi.payment.base.view.activity

import android.content.Context
import android.view.View

import com.didi.drouter.api.DRouter
import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.router.Request
import com.didi.drouter.router.Result
import com.didi.payment.base.finResource.FinResourceRequest
import com.didi.payment.base.tracker.FinResOmegaUtils
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.widget.DoubleCheckOnClickListener
import com.didi.payment.marketing.model.CounterData
import com.didi.payment.marketing.request.EventAction
import com.didi.payment.marketing.request.FinMarketingRequest
import com.didi.payment.wallet_ui.getCurActivity
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletOperationContent
import com.didi.sdk.apm.SystemUtils
import com.didichuxing.foundation.rpc.RpcService

import java.io.IOException

class FinTechResourcesDialogHandler: IRouterHandler {
    companion object {
        private const val FIN_RESOURCES_ACTIVITY = "99OneTravel://one/fintech_resources_page_activity"
        const val MARKETING_LOG_DATA = "marketing_logData"
        const val MARKETING_COUNTER_ID = "marketing_counterId"
    }
    var mContext: Context? = null
    override fun handle(request: Request, result: Result) {

        val resourceId = request.getString("resourceId")
        val planId = request.getString("planId")
        val resourceType = request.getString("resourceType")
        val activityId = request.getString("activityId")
        val title = request.getString("title")
        val url = request.getString("link")
        val imgUrl = request.getString("image")
        val materialId = request.getString("materialId")
        // A missing addition or a value that is not a map yields null, and any exception raised
        // while reading it is also turned into null.
        val logData: Map<String, Any>? = try {
            request.getAddition(MARKETING_LOG_DATA) as? MutableMap<String, Any>
        } catch (e:Exception) {
            null
        }

        // Same handling as the log map: a missing or non-list value, or an exception, gives null,
        // which later selects the resource-service reporting path.
        val counterIds: List<CounterData>? = try {
            request.getAddition(MARKETING_COUNTER_ID) as? MutableList<CounterData>
        } catch (e:Exception) {
            null
        }
        val activity = request.context?.getCurActivity()

        // No activity to host the dialog: hand the data over and open the full-page variant instead
        if (activity == null) {
            // The map and list cannot travel as the string extras below, so they are handed over
            // through FinTechResourcesActivity's static fields before the route starts.
            FinTechResourcesActivity.mLogData = logData
            FinTechResourcesActivity.mCounterIds = counterIds
            DRouter.build(FIN_RESOURCES_ACTIVITY)
                .putExtra("resourceId", resourceId)
                .putExtra("planId", planId)
                .putExtra("resourceType", resourceType)
                .putExtra("activityId", activityId)
                .putExtra("title", title)
                .putExtra("link", url)
                .putExtra("image", imgUrl)
                .putExtra("materialId", materialId)
                .start(request.context)
            return
        }
        // Kept so that onClkClose, which runs later from the close button, can build HTTP params
        // from the same hosting activity.
        this.mContext = activity

        // Fixed keys go in first and logData is merged after, so a caller entry with the same key
        // wins, e.g. a logData "pub_page" replaces "wallethome".
        val logMap = mutableMapOf<String, Any?>()
        logMap["activity_id"] = activityId
        logMap["resource_id"] = resourceId
        logMap["plan_id"] = planId
        logMap["pub_page"] = "wallethome"
        logMap["material_id"] = materialId
        if (!logData.isNullOrEmpty()) {
            logMap.putAll(logData)
        }
        FinResOmegaUtils("fin_general_popup_sw")
            .addParam("action_type", "resource_sw")
            .addParamAll(logMap)
            .send()
        // Both request objects are created once and captured by the close lambda, so the show and
        // close reports use the same instances.
        val finRequest = FinResourceRequest(activity)
        val marketingRequest = FinMarketingRequest(activity)


        val dialog = WalletDialog.createOperation(activity, true)
        val builder = WalletOperationContent.Builder()
            .setDialog(dialog)
            .setImageUrl(imgUrl)
            .setOnCloseClick {
                onClkClose(counterIds, resourceId, planId, activityId, logMap, finRequest, marketingRequest)
            }
            .setImageClickListener(object : DoubleCheckOnClickListener() {
                override fun doClick(v: View?) {
                    // With a null link the click does nothing at all: no tracking event, no
                    // navigation, and the dialog stays open.
                    url?.run {
                        FinResOmegaUtils("fin_general_popupenter_ck")
                            .addParam("action_type", "resource_ck")
                            .addParamAll(logMap)
                            .send()
                    DRouter.build(url).start(activity)
                    dialog.dismiss()
                    }
                }
            })

        dialog.setContentView(builder.build(activity))
        // Without marketing counter ids the exposure is reported through the resource service
        if (counterIds.isNullOrEmpty()) {
            finRequest.notifyRecord(resourceId, planId, activityId, callback = object :
                RpcService.Callback<Any> {
                override fun onSuccess(value: Any?) {

                }

                override fun onFailure(exception: IOException?) {

                }
            })
        } else {
            val params = PayBaseParamUtil.getHttpBaseParams(activity)
            marketingRequest.notifyRecord(counterIds, params)
        }
        // The dialog is shown only after its content is set and the exposure report has been
        // started.
        SystemUtils.showDialog(dialog)
    }

    /**
     * Reports the close through the same channel that was chosen for the exposure report, then
     * sends a close tracking event.
     */
    private fun onClkClose(
        counterIds: List<CounterData>?,
        resourceId: String?,
        planId: String?,
        activityId: String?,
        logMap: MutableMap<String, Any?>,
        finRequest: FinResourceRequest,
        marketingRequest: FinMarketingRequest
    ) {
        if (counterIds.isNullOrEmpty()) {
            // The extra "close" argument is what separates this record from the exposure record
            // sent when the dialog is shown.
            finRequest.notifyRecord(resourceId, planId, activityId, "close", callback = object :
                RpcService.Callback<Any> {
                override fun onSuccess(value: Any?) {

                }

                override fun onFailure(exception: IOException?) {

                }
            })
        } else {
            val params = PayBaseParamUtil.getHttpBaseParams(mContext)
            marketingRequest.notifyRecord(counterIds, params, EventAction.Close)
        }
        // This close tracking event is sent whichever reporting branch ran above, and it carries
        // the same merged logMap as the exposure event.
        FinResOmegaUtils("fin_general_popupclose_ck")
            .addParamAll(logMap)
            .send()
    }
}
