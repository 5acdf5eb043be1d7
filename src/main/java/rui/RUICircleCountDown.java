/*
 * Container widget whose Style holds countdown presets: the progress ring colors, the ring width,
 * the start and sweep angles, and the colors and sizes of the time and unit text. This Style adds
 * no code that applies them to the view.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import rui.style.DimenValue;

/**
 * RUI widget whose presets RUIWidgetStyle and RUICoreStyle build; its Style carries the preset values.
 */
public class RUICircleCountDown extends RUIFrameLayout {
    public RUICircleCountDown(Context context) {
        this(context, null);
    }

    public RUICircleCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Style<T extends RUICircleCountDown> extends RUIFrameLayout.Style<T> {
        public boolean mAntiAlias;
        public int mBgProgressColorResId;
        public int mFgProgressColorResId;
        public DimenValue mProgressWidth;
        public float mStartAngle;
        public float mSweepAngle;
        public int mTimeColorResId;
        public DimenValue mTimeSize;
        public int mUnitColorResId;
        public DimenValue mUnitSize;
    }
}
