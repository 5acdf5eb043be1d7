/*
 * Shows a full-screen password dialog for a prepaid card, sends the entered password in encrypted
 * form to a verification request, and reports how the dialog ended to a registered listener. Card
 * id, source, scene and session id are read from the fragment arguments when the view is created
 * and passed on with each verification request. Paths that end the dialog set dismissResult first,
 * and onDismiss hands that value to the IDismissResult listener. A forget-password link opens a
 * routed page and, when that page succeeds, moves to a password management screen with the
 * returned session id.
 */
package com.didiglobal.pay.paysecure.prepaidcard

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.Result
import com.didi.drouter.router.RouterCallback
import com.didichuxing.foundation.rpc.RpcService
import com.didiglobal.pay.paysecure.net.pojo.response.PaySecureResponse
import com.didiglobal.pay.paysecure.prepaidcard.loading.LineLoading
import com.didiglobal.pay.paysecure.prepaidcard.net.PrepaidCardRequest
import com.start3dmidia.digital.R
import java.io.IOException

/**
 * 校验密码通用对话框
 */
class CommonPwdDialog : DialogFragment() {
    /**
     * Values stored in dismissResult and passed to IDismissResult; no constant has the value 2.
     */
    companion object {
        const val VERIFY_FAILED = 0//密码校验失败
        const val VERIFY_SUCCESS = 1//密码校验成功
        const val CLOSE_DIALOG = 3//主动关闭密码校验框
    }

    /**
     * Starts at 0, which equals VERIFY_FAILED, so a dismissal by any path that never sets it
     * reports a failed check.
     */
    private var dismissResult: Int = 0//用于判断密码校验框的Dismiss的返回值
    private var dismissListener: IDismissResult? = null

    fun setDismissListener(dismissListener: IDismissResult?) {
        this.dismissListener = dismissListener
    }

    /**
     * Receives the value dismissResult holds at the moment onDismiss runs.
     */
    interface IDismissResult {
        fun onDismissResult(result: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestFeature must run before the dialog gets its content view, which the fragment sets
        // as soon as this view is created; requesting a window feature after content is added
        // throws.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.prepaidcard_dialog_common_pwd, container, false)
    }

    /**
     * Makes the window background transparent and full-screen so only the inflated layout is
     * visible.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the fields keep their empty-string defaults; a missing key gives null,
        // which is why the fields are nullable.
        arguments?.let {
            cardId = it.getString("card_id")
            source = it.getString("source")
            scene = it.getString("scene")
            sessionId = it.getString("session_id")
        }
        val commonEditView = view.findViewById<CommonPwdEditView>(R.id.cp_common_pwd_editview)
        val tvDesc = view.findViewById<TextView>(R.id.text_desc)
        val close = view.findViewById<ImageView>(R.id.close)
        val tvForgetPwd = view.findViewById<TextView>(R.id.tv_forget_pwd)
        val loadingView = view.findViewById<View>(R.id.loading_view)
        // Marks the result as a user close before dismissing, so onDismiss reports CLOSE_DIALOG.
        close.setOnClickListener {
            dismissResult = CLOSE_DIALOG
            dismiss()
            TrackerManager.trackInputCardPwdClick("cancel")
        }
        tvForgetPwd.setOnClickListener { //忘记密码
            // Fixed query values for the routed forget-password page; cardId is null or empty when
            // no argument supplied it.
            val params: MutableMap<String, String?> = mutableMapOf(
                    "source" to "10",
                    "scene" to "forget_password",
                    "pre_apply" to "0",
                    "full_kyc" to "6",
                    "card_id" to cardId)
            val forgetPwdUrl = UrlUtils.buildParamsUrl("sampleapp://one/prepayCard_banner", params)
            val request = DRouter.build(forgetPwdUrl)
            // Runs when the routed page returns. Loading is hidden for every result, but only
            // result 1 continues: the returned session_id replaces sessionId before it goes into
            // the intent, so the management screen gets the new flow's id rather than the one from
            // the arguments.
            val callback = RouterCallback { forgetRet: Result ->
                cardLoading.hideLoading()
                if (forgetRet.getInt("result") == 1) {
                    sessionId = forgetRet.getString("session_id")
                    Intent(activity, CardPwdManagerActivity::class.java).let {
                        it.putExtra("card_mode_key", 4)
                        it.putExtra("card_id", cardId)
                        it.putExtra("scene", "forget_password")//忘记密码场景
                        it.putExtra("session_id", sessionId)//忘记密码过程流水号
                        startActivity(it)
                        dismissResult = CLOSE_DIALOG
                        dismiss()
                    }
                }
            }
            // Loading is shown before the route starts and hidden in its callback; showing it is
            // skipped when the fragment has no activity.
            activity?.let { cardLoading.showLoading(it, loadingView) }
            request.start(activity, callback)
            TrackerManager.trackInputCardPwdClick("forget_pin")
        }

        commonEditView.setInputListener(object : InputListener {
            override fun onInputEmpty() {
            }

            override fun onInputChange() {
            }

            // Null input is encrypted as an empty string; prepareEncrypt runs first so
            // encryptedPwdString and encryptKey hold values for this input when the request reads
            // them.
            override fun onInputDone(text: String?) {
                //密文网络请求（验密）
                encryptPassword.prepareEncrypt(text ?: "")
                activity?.let { cardLoading.showLoading(it, loadingView) }
                // Loading stays visible until onSuccess or onFailure hides it.
                PrepaidCardRequest().verifyPassword(
                        cardId,
                        encryptPassword.encryptedPwdString,
                        source,
                        scene,
                        sessionId,
                        encryptPassword.encryptKey, "2", "",
                        object : RpcService.Callback<PaySecureResponse<Any>> {
                            override fun onSuccess(response: PaySecureResponse<Any>?) {
                                cardLoading.hideLoading()
                                // A null response or an errno other than 0, 505 and 140005 only
                                // hides the loading, leaving the dialog open and dismissResult
                                // unchanged.
                                when (response?.errno) {
                                    // dismissResult is set before dismissing so onDismiss reports
                                    // VERIFY_SUCCESS.
                                    0 -> { //密码校验成功
                                        dismissResult = VERIFY_SUCCESS
                                        commonEditView.updateUI(0)
                                        dialog?.dismiss()
                                    }
                                    // Keeps the dialog open: the edit view shows its error, the
                                    // server message replaces the description text and the
                                    // keyboard is requested again.
                                    505 -> {//用户输入密码错误
                                        dismissResult = VERIFY_FAILED
                                        //密码不正确提示
                                        commonEditView.showError {
                                            tvDesc.text = response.errmsg
                                            tvDesc.setTextColor(ContextCompat.getColor(tvDesc.context, R.color.lb_speech_orb_not_recording_pulsed))
                                        }
                                        KeyboardUtil.showKeyboard(commonEditView, 500)
                                        TrackerManager.trackInputCardPwdError(response.errmsg)
                                    }
                                    // Opens a bottom dialog with the server message; tapping it
                                    // dismisses this dialog without changing dismissResult, so the
                                    // listener gets whatever was last set, VERIFY_FAILED if
                                    // nothing else was.
                                    140005 -> {//输入密码次数过多
                                        val errorMsg = response.errmsg
                                        val bottomDialog = BottomDialog(errorMsg, object : BottomDialog.IClickListener {
                                            override fun onClick() {
                                                dialog?.dismiss()
                                                TrackerManager.trackInputCardPwdLimitClick()
                                            }
                                        })
                                        // bottomDialog.dialog does not exist yet when show
                                        // returns, because show commits a fragment transaction, so
                                        // the outside-touch setting is applied 300 ms later; with
                                        // a null fragmentManager nothing is shown.
                                        fragmentManager?.let {
                                            bottomDialog.show(it, "")
                                            //延迟设置点击外部不可关闭
                                            commonEditView.postDelayed({ bottomDialog.dialog?.setCanceledOnTouchOutside(false) }, 300)
                                        }
                                        TrackerManager.trackInputCardPwdLimit()
                                    }
                                }
                            }

                            // A network failure hides loading and marks failure but does not
                            // dismiss the dialog.
                            override fun onFailure(exception: IOException?) {
                                cardLoading.hideLoading()
                                dismissResult = VERIFY_FAILED
                            }
                        })

                // Recorded as soon as the request is sent, before any response arrives.
                TrackerManager.trackInputCardPwdDone()
            }
        })

        //弹出完成直接获取焦点
        KeyboardUtil.showKeyboard(commonEditView)
        TrackerManager.trackInputCardPwd()
    }

    /**
     * Created on the first onInputDone and reused for later attempts.
     */
    val encryptPassword: EncryptPassword by lazy { EncryptPassword() }

    //卡片ID
    private var cardId: String? = ""

    //来源信息
    private var source: String? = ""

    /**
     * Both default to empty and are overwritten from the arguments; sessionId is also replaced by
     * a successful forget-password route result.
     */
    private var scene: String? = ""
    private var sessionId: String? = ""

    /**
     * Shared by the verification and forget-password paths; each shows it before its call and
     * hides it in the callback.
     */
    val cardLoading: LineLoading = LineLoading()
    /**
     * Calls the listener after the default handling, for every dismissal, whether through
     * dismiss() or dialog?.dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissResult(dismissResult)
    }
}
