/*
 * Draws a progress ring: a full track circle, a progress arc from the top whose sweep follows the
 * stored fraction, and an optional text centred in the view. The setters store their value and
 * call invalidate, so onDraw picks it up on the next frame.
 */
package com.didi.payment.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring with a text in its middle.
 */
public class CircleLoadingView extends View {
    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private double mPercent;
    private CharSequence mContent;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are in dp, scaled by density; for example, 4 dp at density 2
        // is an 8 px stroke.
        float density = getResources().getDisplayMetrics().density;
        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(4 * density);
        mTrack.setColor(Color.parseColor("#E5E5E5"));
        mProgress.setStyle(Paint.Style.STROKE);
        mProgress.setStrokeWidth(4 * density);
        mProgress.setColor(Color.parseColor("#FF7F41"));
        mText.setColor(Color.parseColor("#333333"));
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(14 * density);
    }

    /** The share done, 0 to 1. */
    public void setProgress(double percent) {
        mPercent = percent;
        invalidate();
    }

    public double getProgress() {
        return mPercent;
    }

    public void setText(CharSequence content) {
        mContent = content;
        invalidate();
    }

    public CharSequence getText() {
        return mContent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by a full stroke width so the stroke, which is centred on the oval's
        // edge, stays inside the view; a 100 px view with an 8 px stroke gives the oval 8 to 92.
        float inset = mTrack.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, 0, 360, false, mTrack);
        // -90 starts the arc at the top. The fraction is clamped only here: 0.25 sweeps 90
        // degrees, -1 draws nothing and 2 draws a full ring, while getProgress still returns the
        // raw value.
        canvas.drawArc(mOval, -90, (float) (360 * Math.max(0, Math.min(1, mPercent))), false, mProgress);
        if (mContent != null) {
            // The ascent is negative, so subtracting half of descent plus ascent centres the
            // glyphs vertically; ascent -13 and descent 3 put the baseline 5 px below the centre.
            canvas.drawText(mContent.toString(), getWidth() / 2f, getHeight() / 2f - (mText.descent() + mText.ascent()) / 2, mText);
        }
    }
}
