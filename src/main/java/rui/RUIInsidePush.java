package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIInsidePush extends RUIFrameLayout {
    public RUIInsidePush(Context context) {
        this(context, null);
    }

    public RUIInsidePush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIInsidePush> extends RUIFrameLayout.Style<T> {

    }
}
