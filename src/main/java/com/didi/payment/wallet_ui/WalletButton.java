/*
 * A text button whose look is built in code: a rounded background and a text colour that both
 * switch on the enabled state, with centred text and equal padding on all sides. configButton sets
 * the text and the click handler in one call.
 */
package com.didi.payment.wallet_ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The wallet's main button: a rounded orange bar, grey while disabled.
 */
public class WalletButton extends AppCompatTextView {

    public WalletButton(Context context) {
        this(context, null);
    }

    public WalletButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The 24 dp radius here and the 12 dp padding below are converted with the screen density;
        // at density 2 they are 48 px and 24 px.
        float radius = 24 * getResources().getDisplayMetrics().density;
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, shape(0xFFE5E5E5, radius));
        // A state list takes the first entry that matches, so the disabled state must come before
        // the empty catch-all.
        bg.addState(new int[]{}, shape(0xFFFF7F41, radius));
        setBackground(bg);
        setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{0xFF999999, Color.WHITE}));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public void configButton(CharSequence text, OnClickListener listener) {
        setText(text);
        setOnClickListener(listener);
    }
}
