package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUILoadingButton extends RUIButton {
    public RUILoadingButton(Context context) {
        this(context, null);
    }

    public RUILoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUILoadingButton> extends RUIButton.Style<T> {
        public int mEnlargeEndBubbleColorResId;
    }
}
