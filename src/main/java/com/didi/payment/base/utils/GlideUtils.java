/*
 * Both loaders return without loading when the context, the view or the address is null or empty,
 * so the view keeps what it showed.
 */
package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a server image into a view with Glide; an empty address loads nothing.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    public static void with2load2into(Context context, String url, ImageView view) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(view);
    }

    /** radius in dp. */
    public static void loadRoundImage(Context context, String url, int radius, ImageView view) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The radius becomes pixels and is held at 1 at least, because Glide's RoundedCorners
        // rejects a radius of 0: radius 0 gives 0 px, which becomes 1.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, UIUtil.dp2px(radius)))))
                .into(view);
    }
}
