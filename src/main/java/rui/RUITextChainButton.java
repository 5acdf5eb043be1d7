package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUITextChainButton extends RUIButton {
    public RUITextChainButton(Context context) {
        this(context, null);
    }

    public RUITextChainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUITextChainButton> extends RUIButton.Style<T> {
        public boolean mShowUnderline;
    }
}
