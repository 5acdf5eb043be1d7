/*
 * Stacks a fixed back image at the start and a centred title in a FrameLayout. The image has no
 * click action until a caller sets one through getLeftImgView.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.passenger.R;

/**
 * The program's title bar: a back image on the left and the title in the middle.
 */
public class CommonTitleBar extends FrameLayout {

    private final ImageView leftImgView;
    private final TextView titleView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 44 dp square in pixels, also used as the bar's minimum height; at a density of 3.0
        // this is 132.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        leftImgView = new ImageView(context);
        leftImgView.setImageResource(R.drawable.common_title_bar_back);
        leftImgView.setContentDescription("back");
        addView(leftImgView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        // Gravity.CENTER centres the title on the whole bar, not on the space left of the image.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(size);
    }

    public ImageView getLeftImgView() {
        return leftImgView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Another name for setTitle; both set the same text.
     */
    public void setTitleText(String title) {
        setTitle(title);
    }
}
