/*
 * Drives a drawer dialog that collects an SMS or email code, a card number or a CPF number and
 * sends it through atoUtil for confirmation. The init block inflates the shared container and
 * wires the keyboard, confirm button, loading button and error text. triggerVerify then picks one
 * input section by verifyType, shows it and opens the dialog. Each input's watcher clears the
 * error and passes its value on to confirmVerify, directly for codes and through the confirm
 * button for card and CPF. beginSubmit and endSubmit bracket each request by toggling
 * touchBlocked, which the keyboard's touch listener reads, and the loading button.
 */
package com.didiglobal.pay.rcv.ui

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.didi.payment.wallet_ui.WalletLoadingButton
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.payment.wallet_ui.edit.LengthLimitTextWatcher
import com.didi.payment.wallet_ui.edit.VerificationCodeInputView
import com.didi.payment.wallet_ui.edit.WalletCardNoWatcher
import com.didi.payment.wallet_ui.keyboard.WalletNumKeyboard
import com.didi.payment.wallet_ui.visibilityOrGone
import com.didi.sdk.apm.SystemUtils
import com.didiglobal.pay.paysecure.util.ToastUtil
import com.didiglobal.pay.rcv.net.response.RCVTriggerResponse
import com.didiglobal.pay.rcv.net.response.VerifyType
import com.didiglobal.pay.rcv.omega.RCVOmegaUtil
import com.didiglobal.pay.rcv.util.CPFInputWatcher
import com.didiglobal.pay.rcv.util.RCVAtoUtil
import com.didiglobal.pay.rcv.util.RcvSHA256
import com.didiglobal.pay.rcv.util.setHighlightText

/**
 * triggerResponse is shared state: a resend overwrites its triggerId, so later confirmations send
 * the new id.
 */
class RCVDialog(
    private val context: Context,
    private val bizName: String?,
    private val verifyType: VerifyType,
    internal val triggerResponse: RCVTriggerResponse,
    private val atoUtil: RCVAtoUtil
) {

    companion object {
        /**
         * Length limits handed to LengthLimitTextWatcher for the card, code and CPF fields.
         */
        const val CARD_NUMBER_LENGTH = 19
        const val SMS_CODE_LENGTH = 6
        const val CPF_NUMBER_LENGTH = 14

        /**
         * The resend countdown runs 60000 ms in 1000 ms ticks, after which the button is enabled
         * again.
         */
        private const val SMS_RESEND_DURATION: Long = 1000 * 60
        private const val SMS_RESEND_INTERVAL: Long = 1000

    }

    /**
     * Created on first use, which happens inside init through the close listener setup and
     * setContentView.
     */
    private val dialog: WalletDialog by lazy {
        WalletDialog.createDrawer(context, true, true)
    }
    private var contentView: View? = null
    private var numKeyboard: WalletNumKeyboard? = null
    private var confirmButton: WalletLoadingButton? = null
    private var loadingButton: WalletLoadingButton? = null
    private var errorView: TextView? = null
    /**
     * The keyboard's touch listener returns this flag, so while it is true the keyboard consumes
     * touches and key presses are ignored during a request.
     */
    private var touchBlocked: Boolean = false
    private var hasError: Boolean = false

    init {
        // The close button dismisses first and then reports cancellation; a title is set only when
        // the trigger response carries one.
        val contentBuilder = WalletDrawerContent.Builder().apply {
            setShowClose(true)
            setCloseClickListener {
                dialog.dismiss()
                cancelVerify()
            }
            triggerResponse.verifyInfo?.title?.let {
                setTitle(it)
            }
        }

        contentView = View.inflate(context, R.layout.rcv_content_container, null)
        contentView?.also { view ->
            contentBuilder.setInsertView(view)
            triggerResponse.verifyInfo?.subTitle?.also { subTitle ->
                (view.findViewById<TextView>(R.id.tv_rcv_subTitle))?.let {
                    it.setHighlightText(subTitle)
                }
            }
            dialog.setContentView(contentBuilder.build(context))
            // The listener reads touchBlocked on every event, so flipping the flag takes effect
            // without rebinding.
            numKeyboard = (view.findViewById<WalletNumKeyboard>(R.id.wallet_num_keyboard))?.apply {
                setOnTouchListener { _, _ -> touchBlocked }
            }
            confirmButton = (view.findViewById<WalletLoadingButton>(R.id.wallet_button_confirm))
                ?.apply {
                    // Confirm starts disabled until a field watcher or the countdown enables it.
                    isEnabled = false
                }
            loadingButton =
                (view.findViewById<WalletLoadingButton>(R.id.wallet_button_loading))?.apply {
                    // Loading starts at once; beginSubmit and endSubmit change only its
                    // visibility.
                    startLoading()
                    isEnabled = true
                }
            errorView = (view.findViewById<TextView>(R.id.tv_input_error))

            // Cancelling the dialog, for example with a back press, reports cancellation just like
            // the close button.
            dialog.setOnCancelListener {
                cancelVerify()
            }
        }
    }

    /**
     * Call after construction: it records the show event, then picks the section by verifyType,
     * and any type without a section is reported as cancelled without the dialog being shown.
     */
    fun triggerVerify() {
        RCVOmegaUtil.trackVerificationShow(verifyType)
        when (verifyType) {
            VerifyType.SMS_VERIFY, VerifyType.EMAIL_VERIFY -> {
                showVerifyCodeContent()
            }
            VerifyType.CARD_VERIFY -> {
                showCardNumberContent()
            }
            VerifyType.CPF_VERIFY -> {
                showCPFContent()
            }
            else -> {
                cancelVerify()
            }
        }
    }

    /**
     * Limits the field to the numeric keyboard, then passes bind type 3 to the keyboard as is.
     */
    private fun bindKeyboard(editText: EditText) {
        numKeyboard?.bindNumOnlyKeyboard(editText)
        numKeyboard?.changeBindType(
            editText,
            3
        )
    }

    private fun showVerifyCodeContent() {
        // In code mode the button resends: it requests a new code, stores the returned triggerId
        // where confirmVerify reads it, and restarts the countdown.
        confirmButton?.setOnClickListener {
            atoUtil.doValidVerifyTypeEvent(bizName, verifyType) { triggerId ->
                triggerResponse.triggerId = triggerId
            }
            startCountDown(R.string.RCV_Login_loading_button_resend)
        }
        // The initial countdown keeps resend disabled from the moment the section opens.
        startCountDown(R.string.RCV_Login_loading_button_resend)
        contentView?.let { view ->
            view.findViewById<ConstraintLayout>(R.id.cl_code_input_container)
                ?.visibilityOrGone()
            view.findViewById<VerificationCodeInputView>(R.id.view_code_input)
                .also { codeInputView ->
                    codeInputView.addTextChangedListener(LengthLimitTextWatcher(SMS_CODE_LENGTH) { content, enable ->
                        clearError()
                        // Codes submit automatically once the watcher reports enable; there is no
                        // confirm tap, and each qualifying change sends a request.
                        if (enable) {
                            confirmVerify(verifyType, content)
                            RCVOmegaUtil.trackVerificationClick(verifyType, "confirm", bizName)
                        }
                    })
                    bindKeyboard(codeInputView)
                    SystemUtils.showDialog(dialog)
                    codeInputView.requestFocus()
                }
        }
    }

    private fun showCardNumberContent() {
        // Both the watcher and the click listener capture this, so the button submits the latest
        // text the watcher reported.
        var cardNumber: String? = null
        contentView?.let { view ->
            view.findViewById<ConstraintLayout>(R.id.cl_card_input_container)
                ?.visibilityOrGone()
            view.findViewById<ImageView>(R.id.img_card_logo)?.also { logoView ->
                Glide.with(context).load(triggerResponse.verifyInfo?.logo).into(logoView)
            }
            view.findViewById<TextView>(R.id.tv_card_tips)?.setText(triggerResponse.verifyInfo?.tip)
            view.findViewById<EditText>(R.id.edit_credit_card).also { editText ->
                editText.addTextChangedListener(LengthLimitTextWatcher(CARD_NUMBER_LENGTH) { content, enable ->
                    clearError()
                    cardNumber = content
                    confirmButton?.isEnabled = enable
                })
                editText.addTextChangedListener(WalletCardNoWatcher(editText))
                bindKeyboard(editText)
                SystemUtils.showDialog(dialog)
                editText.requestFocus()
            }
        }
        confirmButton?.setOnClickListener {
            // If no text has been entered yet, the click does nothing.
            cardNumber?.also {
                beginSubmit()
                // Spaces are stripped before RcvSHA256.encrypt, e.g. "1234 5678 9012 3456" becomes
                // "1234567890123456".
                val cardNo = it.trim().replace(" ".toRegex(), "")
                confirmVerify(VerifyType.CARD_VERIFY, RcvSHA256.encrypt(cardNo))
                RCVOmegaUtil.trackVerificationClick(VerifyType.CARD_VERIFY, "confirm", bizName)
            }
        }
    }

    private fun showCPFContent() {
        var cpfNumber: String? = null
        // The listener reads cpfNumber at click time, so setting it before the field is wired is
        // harmless.
        confirmButton?.setOnClickListener {
            cpfNumber?.also {
                beginSubmit()
                // Dots become spaces, then dashes and spaces are removed, e.g. "123.456.789-09"
                // becomes "12345678909".
                val cpf = it.replace('.', ' ')
                    .replace("-".toRegex(), "")
                    .replace(" ".toRegex(), "")
                confirmVerify(VerifyType.CPF_VERIFY, RcvSHA256.encrypt(cpf))
                RCVOmegaUtil.trackVerificationClick(VerifyType.CPF_VERIFY, "confirm", bizName)
            }
        }
        contentView?.let { view ->
            view.findViewById<ConstraintLayout>(R.id.cl_cpf_input_container)
                ?.visibilityOrGone()
            view.findViewById<EditText>(R.id.edit_cpf).also { editText ->
                editText.addTextChangedListener(LengthLimitTextWatcher(CPF_NUMBER_LENGTH) { content, enable ->
                    clearError()
                    cpfNumber = content
                    confirmButton?.isEnabled = enable
                })
                editText.addTextChangedListener(CPFInputWatcher(editText))
                bindKeyboard(editText)
                SystemUtils.showDialog(dialog)
                editText.requestFocus()
            }
        }
    }

    /**
     * Both auto-submitted codes and button submits arrive here; the request carries the current
     * triggerId, which a resend may have replaced.
     */
    private fun confirmVerify(type: VerifyType, code: String) {
        beginSubmit()
        atoUtil.postVerifyConfirm(
            bizName,
            type,
            code,
            triggerResponse.triggerId,
            { response ->
                endSubmit()
                // Either "success" or "limit" closes the dialog; any other status, or a null
                // response, leaves it open for another try.
                if (response?.data?.status == "success" || response?.data?.status == "limit") {
                    dialog.dismiss()
                } else {
                    // A server error title is shown inline; without one, a generic retry toast
                    // appears instead.
                    val errorInfo = response?.data?.errorInfo?.title
                    if (null != errorInfo) {
                        hasError = true
                        errorView?.text = errorInfo
                    } else {
                        ToastUtil.showError(context, R.string.RCV_Login_toast_retry)
                    }
                }
            }
        )
    }

    private fun beginSubmit() {
        touchBlocked = true
        loadingButton?.visibilityOrGone()
    }

    private fun endSubmit() {
        touchBlocked = false
        loadingButton?.visibilityOrGone(false)
    }

    private fun clearError() {
        // Runs on every text change, so a shown error disappears as soon as the user edits.
        errorView?.text = ""
    }

    /**
     * Called from the close button, the dialog's cancel listener and unsupported verify types.
     */
    private fun cancelVerify() {
        atoUtil.onCancel()
        RCVOmegaUtil.trackVerificationClick(verifyType, "cancel", bizName)
    }

    /**
     * Each call starts a new timer; every tick disables the button and updates its label, and the
     * finish restores the plain label and enables it.
     */
    private fun startCountDown(textRes: Int) {
        val text = context.getString(textRes)
        object : CountDownTimer(SMS_RESEND_DURATION, SMS_RESEND_INTERVAL) {

            override fun onTick(millisUntilFinished: Long) {
                confirmButton?.run {
                    // For example, 42000 ms left renders the resend text followed by "42s".
                    setText("$text ${millisUntilFinished / 1000}s")
                    isEnabled = false
                }
            }

            override fun onFinish() {
                confirmButton?.run {
                    setText(text)
                    isEnabled = true
                }
            }
        }.start()
    }
}
