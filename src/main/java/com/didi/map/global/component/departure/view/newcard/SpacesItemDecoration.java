/*
 * Adds a bottom offset of space pixels under each list item except the last, giving equal gaps
 * between rows.
 */
package com.didi.map.global.component.departure.view.newcard;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap after every item of a list but the last. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // E.g. with 3 items, positions 0 and 1 get the gap and position 2 gets none; with no
        // adapter, nothing is added.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
