/*
 * A RecyclerView adapter that shows each order id as a plain TextView row. It appends a music-note
 * mark when the id is in RideOrderAudioFileQuery's list of orders with audio.
 */
package com.didi.sdk.sidebar.history;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.sidebar.history.manager.impl.RideOrderAudioFileQuery;

import java.util.ArrayList;
import java.util.List;

/** The trip history's rows: each order, marked when it has local recordings. */
public class HistoryRecordAdapterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> orderIds = new ArrayList<>();

    /**
     * Copies the ids into the adapter's own list, so later changes to the caller's list do not
     * reach it, then redraws every row.
     */
    public void setOrderIds(List<String> ids) {
        orderIds.clear();
        orderIds.addAll(ids);
        notifyDataSetChanged();
    }

    /** Whether the row's order has local recordings. */
    public boolean hasAudio(int position) {
        // The audio list is fetched again for every bound row; a null list counts as no
        // recordings.
        List<String> audio = RideOrderAudioFileQuery.get().getAudioOrderIds();
        return audio != null && audio.contains(orderIds.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(orderIds.get(position) + (hasAudio(position) ? " \u266A" : ""));
    }

    @Override
    public int getItemCount() {
        return orderIds.size();
    }
}
