/*
 * Keeps one shared list of order IDs that have recorded audio and lets a history adapter redraw
 * when that list changes. queryLocalAudioFile asks GlobalSfManager for all order records and hands
 * it a listener. The listener's success path rebuilds the ID list and its error path clears it.
 * Callers read the result later through getAudioOrderIds.
 */
package com.didi.sdk.sidebar.history.manager.impl;

import android.text.TextUtils;
import android.util.Log;

import com.didi.globalsafetoolkit.business.safeCenter.GlobalSfManager;
import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.audiorecorder.ManualRecordManager;
import com.didi.sdk.audiorecorder.model.RecordQueryResponse;
import com.didi.sdk.sidebar.history.HistoryRecordAdapterImpl;

import java.util.ArrayList;
import java.util.List;

public class RideOrderAudioFileQuery {

    private static final String TAG = "RideOrderAudioFileQuery";

    private RideOrderAudioFileQuery() {
    }

    /**
     * All callers share this one instance, and so share audioOrderIds.
     */
    public static RideOrderAudioFileQuery get() {
        return Singleton.instance;
    }

    /**
     * Stays null until a query returns at least one record, and is set back to null by an error
     * that clears it.
     */
    private List<String> audioOrderIds = null;

    /**
     * Results come back through the listener, not as a return value. The adapter may be null; the
     * IDs still update but nothing is redrawn.
     */
    public void queryLocalAudioFile(final HistoryRecordAdapterImpl adapter) {
        GlobalSfManager.getInstance().getAllOrderRecord(new ManualRecordManager.ManualQueryListener() {
            @Override
            public void querySuccess(List<RecordQueryResponse> list) {
                SystemUtils.log(Log.DEBUG, TAG, "querySuccess: ", null, "com.didi.sdk.sidebar.history.manager.impl.RideOrderAudioFileQuery$1", 38);
                // A null or empty result keeps the previous IDs unchanged.
                if (list != null && list.size() > 0) {
                    // Replaces the old list rather than adding to it. For example, three records,
                    // one with an empty order ID, give two IDs.
                    audioOrderIds = new ArrayList<>();
                    for (RecordQueryResponse recordQueryResponse: list) {
                        if (recordQueryResponse != null && !TextUtils.isEmpty(recordQueryResponse.getOrderIds())) {
                            audioOrderIds.add(recordQueryResponse.getOrderIds());
                        }
                    }
                    // If every record was skipped, the field is left as an empty list and the
                    // adapter is not notified.
                    if (!audioOrderIds.isEmpty() && adapter != null) {
                        SystemUtils.log(Log.DEBUG, TAG, "querySuccess: adapter.notifyDataSetChanged()", null, "com.didi.sdk.sidebar.history.manager.impl.RideOrderAudioFileQuery$1", 47);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void queryError() {
                SystemUtils.log(Log.DEBUG, TAG, "queryError: ", null, "com.didi.sdk.sidebar.history.manager.impl.RideOrderAudioFileQuery$1", 55);
                // Without an adapter, or when no IDs are held, the old list is kept as it was.
                if (audioOrderIds != null && !audioOrderIds.isEmpty() && adapter != null) {
                    audioOrderIds = null;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * May return null, and returns the live field rather than a copy.
     */
    public List<String> getAudioOrderIds() {
        return audioOrderIds;
    }

    public void destroy() {
    }

    /**
     * The instance is built the first time get() touches this holder class.
     */
    private static final class Singleton {
        private static final RideOrderAudioFileQuery instance = new RideOrderAudioFileQuery();
    }
}
