/*
 * Lays out one horizontal row built in code: a square clickable image, then a title that takes the
 * rest of the width. Callers set the image and its click action through setLeftImage.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A page's title bar: a back image on the left and the title. */
public class GlobalTitleBar extends LinearLayout {
    private final ImageView leftImage;
    private final TextView titleView;

    public GlobalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A 48 dp square in pixels; at a density of 2.0 this gives 96.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImage, new LayoutParams(size, size));
        titleView = new TextView(context);
        // 18 sp black text.
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF000000);
        // Zero width with weight 1 lets the title fill whatever the image leaves of the row.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The listener is on the image only. A null drawable leaves the image empty but still
     * clickable.
     */
    public void setLeftImage(Drawable drawable, OnClickListener listener) {
        leftImage.setImageDrawable(drawable);
        leftImage.setOnClickListener(listener);
    }
}
