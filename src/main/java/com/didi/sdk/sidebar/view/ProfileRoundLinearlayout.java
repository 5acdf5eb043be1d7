/*
 * LinearLayout that draws its children clipped to a rounded rectangle. onLayout records the view's
 * size in bounds. dispatchDraw fills that rounded shape white, clips the canvas to it and then
 * lets the children draw inside. The radius is set through setRectAdius and starts at 0, which
 * gives square corners. Each setter calls invalidate so the next frame uses the new value.
 */
package com.didi.sdk.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProfileRoundLinearlayout extends LinearLayout {
    public static final int TYPE_FOUR_CORNER = 0;
    public static final int TYPE_TWO_TOP_CORNER = 1;
    public static final int TYPE_TWO_BOTTOM_CORNER = 2;
    public static final int TYPE_TWO_RIGHT_CORNER = 3;

    private int cornerType = TYPE_FOUR_CORNER;

    /**
     * Reused across frames to avoid allocating during layout and draw. It is updated only in
     * onLayout.
     */
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private float radius;

    public ProfileRoundLinearlayout(Context context) {
        super(context);
        initPaints();
    }

    public ProfileRoundLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        //DST_IN:表示在两个图相交的地方,绘制目标图像,效果是内容图像
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(Color.WHITE);
    }

    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
        invalidate();
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();
        // Coordinates are local to the view, so the rectangle starts at 0,0. For example, a 300 by
        // 120 layout gives bounds from 0,0 to 300,120.
        bounds.set(0, 0, w, h);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();

        // The path is rebuilt on each draw from the current bounds and radius, so a changed radius
        // takes effect immediately.
        Path path = new Path();

        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The white fill lies under the children, so areas they leave transparent show white
        // inside the rounded outline.
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);

        canvas.clipPath(path);

        super.dispatchDraw(canvas);

        // Restoring removes the clip set above, so drawing that happens after dispatchDraw is not
        // clipped to the rounded shape.
        canvas.restore();

    }
}
