package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIToastView extends RUIFrameLayout {
    public RUIToastView(Context context) {
        this(context, null);
    }

    public RUIToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIToastView> extends RUIFrameLayout.Style<T> {

    }
}
