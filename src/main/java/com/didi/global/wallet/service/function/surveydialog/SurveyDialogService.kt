package com.didi.global.wallet.service.function.surveydialog

import com.didi.global.wallet.service.callback.IServiceResultCallback

/** The surveys shown after a card bind, by the survey plan's type. */
interface SurveyDialogService {
    /** callback gets the survey of the plan, or null when there is none. */
    fun getSurveyInfo(planType: String?, callback: IServiceResultCallback<CommonSurveyDialogData?>)

    /** The user's answer (or null: closed) to the survey, with the failure records. */
    fun submitSurvey(planType: String?, surveyId: String?, answer: String?, failMsg: String?)
}
