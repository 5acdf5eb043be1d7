package com.didi.global.wallet.service.function.surveydialog

import java.io.Serializable

/** A survey to ask after a card bind: its title, question and answers. */
data class CommonSurveyDialogData(
    val surveyId: String? = null,
    val title: String? = null,
    val question: String? = null,
    val options: List<String>? = null
) : Serializable
