/*
 * Nothing is clipped until setRadius is called. After that, an outline provider rounds the corners
 * to the current radius.
 */
package com.didi.global.globaluikit.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/** A RelativeLayout of the LEGO kit that clips itself and its children to a rounded rectangle. */
public class RoundCornerRelativeLayout extends RelativeLayout {
    private int radius;

    public RoundCornerRelativeLayout(Context context) {
        super(context);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in pixels; 0 clips nothing. */
    public void setRadius(int radius) {
        this.radius = radius;
        // The provider reads the field and the view's current size each time the outline is
        // requested, so it follows resizes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RoundCornerRelativeLayout.this.radius);
            }
        });
        // A radius of zero or less turns clipping off.
        setClipToOutline(radius > 0);
        // Makes the outline rebuild now with the new radius.
        invalidateOutline();
    }

    public int getRadius() {
        return radius;
    }
}
