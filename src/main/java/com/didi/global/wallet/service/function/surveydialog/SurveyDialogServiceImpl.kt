/*
 * Both calls go through WBaseNetModel.call with a path and a map of params. getSurveyInfo turns
 * the reply's "data" object into a CommonSurveyDialogData with Gson, and submitSurvey sends the
 * answer and ignores the reply.
 */
package com.didi.global.wallet.service.function.surveydialog

import com.didi.global.wallet.service.callback.IServiceResultCallback
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseNetModel
import com.didichuxing.foundation.spi.annotation.ServiceProvider

/** The card-bind survey service: surveys and answers go to the wallet server. */
@ServiceProvider(value = [SurveyDialogService::class], alias = "bind_card_survey_dialog")
class SurveyDialogServiceImpl : SurveyDialogService {

    override fun getSurveyInfo(planType: String?, callback: IServiceResultCallback<CommonSurveyDialogData?>) {
        // The callback gets null when there is no reply, no "data" key, or "data" is not a JSON
        // object.
        WBaseNetModel.call("survey/info", mapOf("planType" to planType)) { answer, _ ->
            callback.onResult(answer?.get("data")?.takeIf { it.isJsonObject }
                ?.let { GsonKtx.gson.fromJson(it, CommonSurveyDialogData::class.java) })
        }
    }

    override fun submitSurvey(planType: String?, surveyId: String?, answer: String?, failMsg: String?) {
        // Null params go into the map as they are, and the reply is dropped.
        WBaseNetModel.call(
            "survey/submit",
            mapOf("planType" to planType, "surveyId" to surveyId, "answer" to answer, "failMsg" to failMsg)
        ) { _, _ -> }
    }
}
