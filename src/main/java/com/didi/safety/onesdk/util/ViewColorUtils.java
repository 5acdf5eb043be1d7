package com.didi.safety.onesdk.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** The capture screens' button backgrounds, made from the guide's colours. */
public final class ViewColorUtils {
    private ViewColorUtils() {
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The main button: a rounded left-to-right gradient. */
    public static Drawable getPositiveBtnBackground(int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(dp(24));
        return drawable;
    }

    /** The second button: white, rounded, outlined in the theme colour. */
    public static Drawable getNegativeBtnBackground(int themeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(24));
        drawable.setStroke((int) dp(1), themeColor);
        return drawable;
    }

    public static int getNegativeBtnTextColor(int themeColor) {
        return themeColor;
    }

    /** The voice and torch switches: a circle, in the theme colour when on, white when off. */
    public static Drawable getTorchAndVoiceBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
