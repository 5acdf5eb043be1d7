/*
 * Delivers flow results to the listeners on FlowMonitor by posting to a Handler bound to the main
 * looper, so onResult runs on the main thread.
 */
package com.didiglobal.lambo.flow;

import android.os.Handler;
import android.os.Looper;

import com.didiglobal.lambo.flow.model.Result;

/**
 *  结果的分发器
 *
 */
class ResultDispatcher {
    private static volatile ResultDispatcher instance;
    private Handler mainHandler;

    private ResultDispatcher() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * The listener list is read when the posted task runs, not when dispatchResult is called, so
     * listeners added in between also get this result. A null list ends the task early, and null
     * entries are skipped.
     */
    protected void dispatchResult(Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                java.util.List<OnFlowMonitorListener> listeners = FlowMonitor.getInstance().mOnFlowMonitorListeners;
                if (listeners == null) {
                    return;
                }
                for (OnFlowMonitorListener l : listeners) {
                    if (l != null) {
                        l.onResult(result);
                    }
                }
            }
        });
    }
}
