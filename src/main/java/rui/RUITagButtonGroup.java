package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUITagButtonGroup extends RUIFrameLayout {
    public RUITagButtonGroup(Context context) {
        this(context, null);
    }

    public RUITagButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUITagButtonGroup> extends RUIFrameLayout.Style<T> {
        public RUITagButton.Style<RUITagButton> mTagButtonStyle;
    }
}
