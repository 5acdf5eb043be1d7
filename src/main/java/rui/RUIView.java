package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIView extends RUIFrameLayout {
    public RUIView(Context context) {
        this(context, null);
    }

    public RUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIView> extends RUIFrameLayout.Style<T> {

    }
}
