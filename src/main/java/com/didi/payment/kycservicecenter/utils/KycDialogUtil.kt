/*
 * Loads KYC survey questionnaires and builds the dialog that shows them. getSurveyInfo checks a
 * locally stored show count. It then either fetches the questionnaire in the activity's lifecycle
 * scope or reports null at once. The data it returns feeds getSurveyDialog. That dialog's item
 * clicks lead to one of two things: a toast, or a follow-up retention dialog built by
 * WalletSurveyDialog. Either way the survey dialog is then dismissed, and every user action is
 * forwarded to the optional callbacks.
 */
package com.didi.payment.kycservicecenter.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.didi.payment.base.exts.ApplicationContextProvider
import com.didi.payment.base.net.WalletNet
import com.didi.payment.commonsdk.spi.SurveyQuestionResp
import com.didi.payment.kycservicecenter.net.KycNetModel
import com.didi.payment.kycservicecenter.widget.WalletSurveyDialog
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.util.UiThreadHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object KycDialogUtil {

    /**
     * 获取问卷信息
     * type 类型
     * businessType 业务线
     */
    @JvmStatic
    fun getSurveyInfo(
        context: FragmentActivity,
        type: String,
        businessType: String,
        callback: ((SurveyQuestionResp.Data?) -> Unit?)?
    ) {
        // The count defaults to 0. A count of 1 still fetches the survey, while a count of 2 or
        // more skips the request and calls the callback with null.
        val dialogShowTime = KycSPUtil.getInt("kyc_survey_dialog_show", 0)
        if(dialogShowTime< 2) {
            // lifecycleScope cancels the coroutine when the activity is destroyed, and the
            // callback is then never invoked.
            context.lifecycleScope.launch(Dispatchers.Main){
                // A null response gives callback(null), the same result as the skipped case.
                val resp = WalletNet.withContext(this) { KycNetModel(ApplicationContextProvider.getContext()).getSurveyQuestion(type, businessType) }
                callback?.invoke(resp?.data)
            }

        } else {
            callback?.invoke(null)
        }
    }

    /**
     * 显示问卷
     * popupInfo 问卷bean类
     * 其余参数为问卷及保留弹框各事件的回调
     *
     */
    @JvmStatic
    fun getSurveyDialog(
        activity: FragmentActivity,
        popupInfo: SurveyQuestionResp.Data,
        onSurveyDialogCloseClick: (() -> Unit)?,
        onSurveyDialogItemChecked: ((Int) -> Unit)?,
        onDetentionDialogShow: ((Int, Int) -> Unit)?,
        positiveButtonOnClick: ((Int, Int, String) -> Unit)?,
        negativeButtonOnClick: ((Int, Int) -> Unit)?,
        closeButtonOnClick: ((Int, Int) -> Unit)?
    ): WalletDialog? {
        // The dialog is declared before it is assigned so the click lambda can refer to it. The
        // lambda reads it only when a click happens, which is after the assignment.
        var dialog : WalletDialog ? =null
         dialog = WalletSurveyDialog.getSurveyDialog(
            activity,
            popupInfo,
            onClickItem = { item ->
                //问卷勾选后的回调
                onSurveyDialogItemChecked?.invoke(item?.qid ?: -1)
                if (!item?.toast.isNullOrEmpty()) {
                    // A non-empty toast takes precedence, and in that case no retention dialog is
                    // requested.
                    WalletToast.toastSuccess(activity, item?.toast)
                } else {
                    //勾选后 回调是否需要弹出保留弹框
                    WalletSurveyDialog.getDetentionDialog(
                        activity,
                        item?.holdPopup,
                        item?.qid ?: -1,
                        onCloseIconClick = closeButtonOnClick,
                        onPositiveTextClick = positiveButtonOnClick,
                        onNegativeTextClick = negativeButtonOnClick
                    )?.let {
                        //显示保留弹框
                        SystemUtils.showDialog(it)
                        //onDetentionDialogShow 保留弹框展示时的回调
                        onDetentionDialogShow?.invoke(item?.qid ?: -1, item?.holdPopup?.type ?: -1)
                    }
                }
                UiThreadHandler.post {
                    // The dismissal is posted to the UI thread after either branch has run, so
                    // every item click closes the survey dialog.
                    dialog?.also {
                        it.dismiss()
                    }
                }
            },
            onCloseIconClick = onSurveyDialogCloseClick
        )
        // Callers receive the same instance that the click handler later dismisses.
        return dialog
    }
}
