/*
 * Builds the content of an operation popup: a centred column with a 280 dp wide image, loaded from
 * imageUrl through GlideUtils, and a white close mark 16 dp below it. The Builder's setters only
 * store values, and build reads them, so they must be set before build is called. The close mark
 * dismisses the dialog given to setDialog, if there is one, and then runs the close callback.
 */
package com.didi.payment.wallet_ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.wallet_ui.R
import com.didi.payment.wallet_ui.dp2pxInt

/** The content of an operation popup: an image that can be tapped, a close button under it. */
class WalletOperationContent {

    class Builder {
        private var dialog: WalletDialog? = null
        private var imageUrl: String? = null
        private var onClose: (() -> Unit)? = null
        private var imageClick: View.OnClickListener? = null

        fun setDialog(dialog: WalletDialog?) = apply { this.dialog = dialog }

        fun setImageUrl(url: String?) = apply { imageUrl = url }

        /** Told after the close button has closed the dialog. */
        fun setOnCloseClick(block: () -> Unit) = apply { onClose = block }

        fun setImageClickListener(listener: View.OnClickListener?) = apply { imageClick = listener }

        fun build(context: Context): View {
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // adjustViewBounds lets the height follow the image's aspect ratio at the fixed width.
            // The 200 dp minimum height and the background colour keep the area visible when there
            // is no image.
            val image = ImageView(context).apply {
                id = R.id.wallet_operation_image
                adjustViewBounds = true
                setBackgroundColor(Color.parseColor("#FFE4CC"))
                minimumHeight = dp2pxInt(200f)
                setOnClickListener(imageClick)
            }
            GlideUtils.with2load2into(context, imageUrl, image)
            root.addView(image, LinearLayout.LayoutParams(dp2pxInt(280f), -2))
            root.addView(TextView(context).apply {
                id = R.id.wallet_operation_close
                text = "×"
                textSize = 28f
                setTextColor(Color.WHITE)
                setOnClickListener {
                    // The dialog is dismissed first, so the callback runs after it has closed.
                    // With no dialog set, only the callback runs.
                    dialog?.dismiss()
                    onClose?.invoke()
                }
            }, LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp2pxInt(16f) })
            return root
        }
    }
}
