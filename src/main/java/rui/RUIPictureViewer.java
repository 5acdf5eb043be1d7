package rui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIPictureViewer extends RUIFrameLayout {
    public RUIPictureViewer(Context context) {
        this(context, null);
    }

    public RUIPictureViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIPictureViewer> extends RUIFrameLayout.Style<T> {

    }
}
