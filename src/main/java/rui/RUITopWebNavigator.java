package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUITopWebNavigator extends RUIFrameLayout {
    public RUITopWebNavigator(Context context) {
        this(context, null);
    }

    public RUITopWebNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUITopWebNavigator> extends RUIFrameLayout.Style<T> {

    }
}
