// Stand-in for the wheel-view library's WheelView (com.contrarywind:wheelview, not served by
// Maven Central): a column of items, the selected one in the middle; a vertical drag moves the
// selection by one item per row height.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE = 5;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private float downY;
    private int downItem;
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint other = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        selected.setTextSize(18 * density);
        selected.setColor(Color.BLACK);
        selected.setTextAlign(Paint.Align.CENTER);
        other.setTextSize(16 * density);
        other.setColor(0xFFAAAAAA);
        other.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item, kept inside the adapter's range, and tells the listener. */
    public void setCurrentItem(int index) {
        // This stub calls the listener whenever the kept item changes, unlike the library's
        // WheelView, whose setCurrentItem only sets the item and redraws, with selections reported
        // after a scroll ends.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int item = Math.max(0, Math.min(index, count - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(item);
        }
    }

    private float rowHeight() {
        return selected.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A drag here jumps by whole rows with no fling or snapping, whereas the library
                // scrolls with inertia and settles on an item.
                setCurrentItem(downItem + Math.round((downY - event.getY()) / rowHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float row = rowHeight();
        float middle = getHeight() / 2f;
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            Paint paint = i == 0 ? selected : other;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    middle + i * row + paint.getTextSize() / 3, paint);
        }
    }
}
