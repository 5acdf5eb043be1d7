package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUICombineButton extends RUIFrameLayout {
    public RUICombineButton(Context context) {
        this(context, null);
    }

    public RUICombineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUICombineButton> extends RUIFrameLayout.Style<T> {
        public RUIButton.Style<RUIButton> mPrimaryButtonStyle;
        public RUIButton.Style<RUIButton> mSecondaryButtonStyle;
    }
}
