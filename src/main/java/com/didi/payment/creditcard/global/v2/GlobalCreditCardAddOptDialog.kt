@file:JvmName("GlobalCreditCardAddOptDialogKt")

package com.didi.payment.creditcard.global.v2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.didi.global.wallet.service.function.surveydialog.CommonSurveyDialogData
import com.didi.global.wallet.service.function.surveydialog.SurveyDialogService
import com.didi.sdk.apm.SystemUtils

/**
 * Asks the survey after a card bind; the answer (or its close) goes to the service with the
 * failure records. False when there is no page to ask it on, or nothing to ask.
 */
fun showNewSurveyDialog(
    context: Context?,
    planType: String?,
    data: CommonSurveyDialogData?,
    service: SurveyDialogService?,
    failMsg: String?
): Boolean {
    val activity = context as? Activity ?: return false
    if (activity.isFinishing || data == null || data.options.isNullOrEmpty()) return false
    val options = data.options.toTypedArray()
    val dialog = AlertDialog.Builder(activity)
        .setTitle(data.question ?: data.title)
        .setItems(options) { _, which -> service?.submitSurvey(planType, data.surveyId, options[which], failMsg) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> service?.submitSurvey(planType, data.surveyId, null, failMsg) }
        .create()
    SystemUtils.showDialog(dialog)
    return true
}
