package com.didi.payment.base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    @JvmStatic
    fun with2load2into(context: Context?, url: String?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).into(imageView)
    }

    /** radius in dp. */
    @JvmStatic
    fun loadRoundImage(context: Context?, url: String?, radius: Int, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(UIUtil.dp2px(radius.toFloat()).coerceAtLeast(1))))
            .into(imageView)
    }
}
