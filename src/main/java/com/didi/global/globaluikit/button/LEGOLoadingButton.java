package com.didi.global.globaluikit.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** The UI kit's main button: its text on the primary colour, greyed while it is not enabled. */
public class LEGOLoadingButton extends AppCompatTextView {

    public LEGOLoadingButton(Context context) {
        this(context, null);
    }

    public LEGOLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setButtonEnable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.4f);
    }

    public void setButtonClickable(boolean clickable) {
        setClickable(clickable);
    }
}
