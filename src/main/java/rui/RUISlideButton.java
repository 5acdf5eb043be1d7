package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUISlideButton extends RUIFrameLayout {
    public RUISlideButton(Context context) {
        this(context, null);
    }

    public RUISlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUISlideButton> extends RUIFrameLayout.Style<T> {
        public RUILoadingButton.Style<RUILoadingButton> mLoadingButtonStyle;
        public RUIButton.Style<RUIButton> mOperateButtonStyle;
    }
}
