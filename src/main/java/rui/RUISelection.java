package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUISelection extends RUIFrameLayout {
    public RUISelection(Context context) {
        this(context, null);
    }

    public RUISelection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUISelection> extends RUIFrameLayout.Style<T> {
        public DimenValue mChoiceTextSize;
        public DimenValue mTitleTextSize;
    }
}
