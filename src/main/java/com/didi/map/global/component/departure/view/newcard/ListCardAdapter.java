/*
 * Shows the card's rows in a RecyclerView and keeps one selected index. Binding marks the selected
 * row's view as selected and remembers its title view for the host. A tap reads the holder's
 * current position and moves the selection through setSelected, which rebinds the old and new
 * rows. It then calls the listener.
 */
package com.didi.map.global.component.departure.view.newcard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.start3dmidia.digital.R;

import java.util.List;

/**
 * The list of a departure card: one row per place (its name and a tip), one of them selected. A
 * tap selects the row and tells the listener.
 */
public class ListCardAdapter extends RecyclerView.Adapter<ListCardAdapter.Holder> {
    private final List<ItemModel> items;
    /**
     * -1 means no row is selected.
     */
    private int selected = -1;
    private OnItemClickListener listener;
    private TextView selectedTitle;

    /** A row: the place's name and its tip (may be empty). */
    public static class ItemModel {
        public final String title;
        public final String tips;

        public ItemModel(String title, String tips) {
            this.title = title;
            this.tips = tips;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView tips;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_title);
            tips = itemView.findViewById(R.id.tv_item_tips);
        }
    }

    public ListCardAdapter(List<ItemModel> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * There is no range check here. The old row is redrawn only if one was selected, and selecting
     * the same row again notifies it twice.
     */
    public void setSelected(int position) {
        int old = selected;
        selected = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    public int getSelected() {
        return selected;
    }

    /** The name view of the selected row, once it is shown. */
    public TextView getTitleTextView() {
        return selectedTitle;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_departure_list_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ItemModel item = items.get(position);
        holder.title.setText(item.title);
        holder.tips.setText(item.tips);
        // Empty or null tips are hidden with GONE, so the row takes no room for them.
        holder.tips.setVisibility(TextUtils.isEmpty(item.tips) ? View.GONE : View.VISIBLE);
        boolean isSelected = position == selected;
        holder.itemView.setSelected(isSelected);
        // Holders are recycled, so a holder that now shows an unselected row drops the reference
        // it may have held; selectedTitle stays null until the selected row is bound.
        if (isSelected) {
            selectedTitle = holder.title;
        } else if (selectedTitle == holder.title) {
            selectedTitle = null;
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because it may have shifted since binding;
            // NO_POSITION means the holder has no adapter position, and the tap is ignored.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            setSelected(at);
            if (listener != null) {
                listener.onItemClick(v, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }
}
