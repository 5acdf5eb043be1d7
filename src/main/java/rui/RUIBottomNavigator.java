package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIBottomNavigator extends RUIFrameLayout {
    public RUIBottomNavigator(Context context) {
        this(context, null);
    }

    public RUIBottomNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIBottomNavigator> extends RUIFrameLayout.Style<T> {

    }
}
