package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUICenterAlert extends RUIFrameLayout {
    public RUICenterAlert(Context context) {
        this(context, null);
    }

    public RUICenterAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUICenterAlert> extends RUIFrameLayout.Style<T> {

    }
}
