/*
 * Shows a confirm dialog for a detected QR code. The title comes from the data, and the message is
 * its content or else the raw code. OK opens linkUrl through DRouter from the same context.
 */
package com.didi.payment.commonsdk.ui.helper

import android.app.AlertDialog
import android.content.Context
import com.didi.drouter.api.DRouter
import com.didi.payment.commonsdk.net.PixQrCodeQueryResp
import com.didi.sdk.apm.SystemUtils

/** Asks whether to pay the QR code that was detected; yes opens its link. */
object NQRDetectedDialogHelper {

    @JvmStatic
    fun showDialog(context: Context?, data: PixQrCodeQueryResp.QRCodeData?) {
        // Without a context or data, no dialog is shown.
        if (context == null || data == null) return
        val dialog = AlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(data.content ?: data.qrCode)
            .setPositiveButton(android.R.string.ok) { _, _ -> DRouter.build(data.linkUrl).start(context) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        SystemUtils.showDialog(dialog)
    }
}
