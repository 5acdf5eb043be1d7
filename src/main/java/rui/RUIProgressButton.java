package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIProgressButton extends RUIButton {
    public RUIProgressButton(Context context) {
        this(context, null);
    }

    public RUIProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIProgressButton> extends RUIButton.Style<T> {
        public int mProgressBackgroundColorResId;
        public int mProgressColorResId;
        public DimenValue mProgressCornerRadius;
    }
}
