package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUITagButton extends RUIButton {
    public RUITagButton(Context context) {
        this(context, null);
    }

    public RUITagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUITagButton> extends RUIButton.Style<T> {
        public boolean mBoldTextWhenSelected;
    }
}
