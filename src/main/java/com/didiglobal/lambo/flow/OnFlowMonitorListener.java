/*
 * Callback that receives each flow Result on the main thread.
 */
package com.didiglobal.lambo.flow;

import com.didiglobal.lambo.flow.model.Result;

public interface OnFlowMonitorListener {
    void onResult(Result result);
}
