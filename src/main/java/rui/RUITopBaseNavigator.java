package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUITopBaseNavigator extends RUIFrameLayout {
    public RUITopBaseNavigator(Context context) {
        this(context, null);
    }

    public RUITopBaseNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUITopBaseNavigator> extends RUIFrameLayout.Style<T> {

    }
}
