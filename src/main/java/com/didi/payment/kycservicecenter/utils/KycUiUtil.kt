package com.didi.payment.kycservicecenter.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.didi.payment.kycservicecenter.R
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils

object KycUiUtil {

    /** The CPF's digits, or null when there are none. */
    fun getCpfNumber(cpf: String?): String? = cpf?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() }

    fun setTextLightItalic(view: TextView, text: String?) {
        view.typeface = Typeface.create("sans-serif-light", Typeface.ITALIC)
        view.text = text
    }

    /** A CEP: eight digits. */
    fun isValidZipCode(zip: String?): Boolean = zip != null && zip.length == 8 && zip.all { it.isDigit() }

    fun isValidEmail(email: String?): Boolean =
        email != null && Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)

    /** The server's value where it has one, else the stored draft's. */
    fun isValidStr(server: String?, local: String?): String? = if (!server.isNullOrBlank()) server else local

    /**
     * Goes on when the camera may be used; else explains why it is needed and asks for it, and
     * the user goes on once it is granted.
     */
    fun checkPermissionDialog(activity: Activity, listener: PermissionListener, type: Int) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.access()
            return
        }
        val dialog = WalletDialog.createDrawer(activity, true)
        val builder = WalletDrawerContent.Builder()
        builder.setTitle(activity.getString(R.string.kyc_camera_permission_title))
        builder.setContent(activity.getString(R.string.wallet_dpay_permission_error))
        builder.setFirstBtnText(activity.getString(R.string.kyc_camera_permission_allow))
        builder.setFirstClickListener {
            dialog.dismiss()
            androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), type)
            listener.reject()
        }
        dialog.setContentView(builder.build(activity))
        SystemUtils.showDialog(dialog)
    }

    interface PermissionListener {
        fun access()
        fun reject()
    }
}
