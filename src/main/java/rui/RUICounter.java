/*
 * Container widget whose Style holds counter presets: the add and subtract button resources, the
 * button size, the count text color and size, a protrude-number flag and a view margin. This Style
 * adds no code that applies them.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUICounter extends RUIFrameLayout {
    public RUICounter(Context context) {
        this(context, null);
    }

    public RUICounter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUICounter> extends RUIFrameLayout.Style<T> {
        public int mAddButtonResourceId;
        public DimenValue mButtonSize;
        public int mCountTextColorResId;
        public DimenValue mCountTextSize;
        public boolean mProtrudeNumber;
        public int mSubtractButtonResourceId;
        public DimenValue mViewMargin;
    }
}
