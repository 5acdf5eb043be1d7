/*
 * Lists the orders that have manual recordings stored on the device. Every row of the record-group
 * database becomes one response that carries only its order ids. The listener is called on the
 * caller's thread before the query returns.
 */
package com.didi.sdk.audiorecorder;

import android.content.Context;

import com.didi.sdk.audiorecorder.db.RecordGroupDatabase;
import com.didi.sdk.audiorecorder.model.RecordGroupResult;
import com.didi.sdk.audiorecorder.model.RecordQueryResponse;

import java.util.ArrayList;
import java.util.List;

/** The manual trip recordings kept on the device, by order. */
public class ManualRecordManager {

    /**
     * Gets exactly one call for each query.
     */
    public interface ManualQueryListener {
        void querySuccess(List<RecordQueryResponse> list);

        void queryError();
    }

    private ManualRecordManager() {
    }

    /** The orders that have recordings in the record-group database. */
    public static void queryAllOrderRecord(Context context, ManualQueryListener listener) {
        RecordGroupDatabase database = RecordGroupDatabase.getInstance(context);
        // With no database, only queryError is called and nothing is read.
        if (database == null) {
            listener.queryError();
            return;
        }
        List<RecordQueryResponse> list = new ArrayList<>();
        // All rows are read in one call and every row is kept, with no upload-state filter.
        for (RecordGroupResult result : database.recordDao().getAll()) {
            list.add(new RecordQueryResponse(result.getOrderIds()));
        }
        listener.querySuccess(list);
    }
}
