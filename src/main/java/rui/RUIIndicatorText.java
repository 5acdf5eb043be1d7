package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIIndicatorText extends RUIFrameLayout {
    public RUIIndicatorText(Context context) {
        this(context, null);
    }

    public RUIIndicatorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIIndicatorText> extends RUIFrameLayout.Style<T> {
        public int mCurrentPageTextColorResId;
        public DimenValue mCurrentPageTextSize;
        public int mTotalPageTextColorResId;
        public DimenValue mTotalPageTextSize;
    }
}
