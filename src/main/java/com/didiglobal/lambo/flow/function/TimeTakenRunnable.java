/*
 * Reports the gap between the timestamps of the two newest active records as time_taken, with
 * isChanged true, and does nothing with fewer than two records. For example, whens 1000 and 1450
 * give 450.
 */
package com.didiglobal.lambo.flow.function;

import com.didiglobal.lambo.flow.model.NodeRecord;

import java.util.HashMap;
import java.util.Map;

public class TimeTakenRunnable implements FunctionRunnable {
    @Override
    public void run(FunctionHandler handler) {
        int size = handler.activeRecord.size();
        if (size < 2) return;
        NodeRecord currentRecord = handler.activeRecord.get(size - 1);
        NodeRecord lastRecord = handler.activeRecord.get(size - 2);

        Map<String, Object> data = new HashMap<String, Object>(1);
        data.put("time_taken", currentRecord.when - lastRecord.when);
        handler.callback.onResult(data, true);
    }
}
