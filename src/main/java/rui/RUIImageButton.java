package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIImageButton extends RUIFrameLayout {
    public RUIImageButton(Context context) {
        this(context, null);
    }

    public RUIImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIImageButton> extends RUIFrameLayout.Style<T> {

    }
}
