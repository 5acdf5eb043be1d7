package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
        Glide.with(context).load(url).into(view);
    }
}
