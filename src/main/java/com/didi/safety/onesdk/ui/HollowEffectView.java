/*
 * Dims its whole area except a rectangle over the target view. onDraw builds an even-odd path from
 * its own bounds and the target's bounds, clips to that path and fills the clip with translucent
 * black. The rectangle is counted twice under even-odd, so it stays clear.
 */
package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A dim layer over the camera with a clear hole where its target view (the detect frame) lies. */
public class HollowEffectView extends View {
    /**
     * Alpha 0x99 is 153 of 255, about 60% opaque.
     */
    private static final int DIM = 0x99000000;
    private View targetView;
    /**
     * Reused on every draw to hold window positions.
     */
    private final int[] own = new int[2];
    private final int[] target = new int[2];

    public HollowEffectView(Context context) {
        super(context);
    }

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null) {
            getLocationInWindow(own);
            targetView.getLocationInWindow(target);
            // Moves the target into this view's coordinates: a target at (100, 300) in the window
            // and this view at (0, 80) give a hole starting at (100, 220).
            float left = target[0] - own[0];
            float top = target[1] - own[1];
            dim.addRect(new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight()), Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(dim);
        canvas.drawColor(DIM);
        canvas.restore();
    }
}
