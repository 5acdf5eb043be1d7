/*
 * Text widget with no behaviour beyond RUIText. Its Style adds a color resource and three
 * dimension fields for a strike-through line, but it declares no updateView, so applying it runs
 * RUIText.Style.updateView, which never reads them.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUIStrikeThroughText extends RUIText {
    public RUIStrikeThroughText(Context context) {
        this(context, null);
    }

    public RUIStrikeThroughText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUIStrikeThroughText> extends RUIText.Style<T> {
        public int mStrikeThroughLineColorResId;
        public DimenValue mStrikeThroughLineCornerRadiusSize;
        public DimenValue mStrikeThroughLineExtraWidth;
        public DimenValue mStrikeThroughLineHeight;
    }
}
