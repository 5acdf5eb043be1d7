package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIIndicatorImage extends RUIFrameLayout {
    public RUIIndicatorImage(Context context) {
        this(context, null);
    }

    public RUIIndicatorImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIIndicatorImage> extends RUIFrameLayout.Style<T> {

    }
}
