/*
 * Set up through init and setNeedShowQuestionDialog. As an IStateAction it keeps the idType of the
 * latest step it is told of. showDialog opens the exit drawer, and the drawer's leaving button
 * runs leave, which either finishes the activity at once or first fetches and shows the survey for
 * the recorded step.
 */
package com.didi.payment.kycservicecenter.utils

import androidx.fragment.app.FragmentActivity
import com.didi.payment.kycservicecenter.net.resp.KycGuidesInfoResp
import com.didi.payment.kycservicecenter.statecontrol.IStateAction
import com.didi.payment.kycservicecenter.statecontrol.StepInfo
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils

/**
 * Asks the user who leaves the KYC flow to stay, with the guidance's exit copy; one who leaves
 * anyway gets the exit survey first when the guidance asks for it. It follows the flow's steps
 * to tell the survey where the user left.
 */
class InterceptDialog : IStateAction {
    private var activity: FragmentActivity? = null
    private var exitDetail: KycGuidesInfoResp.ExitDetail? = null
    private var businessType: String = ""
    private var needShowQuestionDialog = false
    /**
     * Empty until a step is announced; the survey request then names this idType as where the user
     * left.
     */
    private var step = ""

    fun setNeedShowQuestionDialog(need: Boolean?) {
        needShowQuestionDialog = need == true
    }

    /**
     * Must run before showDialog, because without an activity and exit copy showDialog returns
     * false. A null businessType is stored as empty.
     */
    fun init(activity: FragmentActivity, exitDetail: KycGuidesInfoResp.ExitDetail?, businessType: String?) {
        this.activity = activity
        this.exitDetail = exitDetail
        this.businessType = businessType ?: ""
    }

    /** False when there is nothing to ask (the caller then closes the flow itself). */
    fun showDialog(): Boolean {
        val act = activity ?: return false
        val detail = exitDetail ?: return false
        val dialog = WalletDialog.createDrawer(act, true)
        val content = WalletDrawerContent.Builder()
            .setTitle(detail.title)
            .setContent(detail.content)
            .setFirstBtnText(detail.cancelText)
            .setSecondBtnText(detail.confirmText)
            .setFirstClickListener { dialog.dismiss() }
            .setSecondClickListener {
                // The drawer is dismissed first; leave then decides whether the activity finishes
                // now or after the survey.
                dialog.dismiss()
                leave(act)
            }
        dialog.setContentView(content.build(act))
        SystemUtils.showDialog(dialog)
        return true
    }

    private fun leave(act: FragmentActivity) {
        // Without the survey flag, leaving finishes the activity at once.
        if (!needShowQuestionDialog) {
            act.finish()
            return
        }
        // The activity finishes only from these callbacks: a null survey reply, or a close or
        // negative click on the survey dialog.
        KycDialogUtil.getSurveyInfo(act, step, businessType) { data ->
            if (data == null) {
                act.finish()
            } else {
                KycDialogUtil.getSurveyDialog(act, data,
                    onSurveyDialogCloseClick = { act.finish() },
                    onSurveyDialogItemChecked = { qid -> KycOmegaUtil.tracKycPub("fin_kyc_survey_ck", mapOf("qid" to qid)) },
                    onDetentionDialogShow = { qid, type -> KycOmegaUtil.tracKycPub("fin_kyc_detention_sw", mapOf("qid" to qid, "type" to type)) },
                    positiveButtonOnClick = { _, _, _ -> },
                    negativeButtonOnClick = { _, _ -> act.finish() },
                    closeButtonOnClick = { _, _ -> act.finish() }
                )?.let {
                    SystemUtils.showDialog(it)
                    // Counts survey showings in KycSPUtil under SURVEY_SHOWN: 0 becomes 1 on the
                    // first showing, 1 becomes 2 on the next, and so on.
                    KycSPUtil.putInt(SURVEY_SHOWN, KycSPUtil.getInt(SURVEY_SHOWN, 0) + 1)
                }
            }
        }
    }

    /**
     * Every step kind only records its idType here, and source is not read.
     */
    override fun toGuidView(source: Int, v: StepInfo) {
        step = v.idType
    }

    override fun toForm1View(source: Int, v: StepInfo) {
        step = v.idType
    }

    override fun toForm2View(source: Int, v: StepInfo) {
        step = v.idType
    }

    override fun toFaceView(source: Int, v: StepInfo) {
        step = v.idType
    }

    override fun toOcrView(source: Int, v: StepInfo) {
        step = v.idType
    }

    companion object {
        const val SURVEY_SHOWN = "kyc_survey_dialog_show"
    }
}
