/*
 * Runs a repeating route request on a TaskEngine: startSync or resumeSync creates the engine if
 * needed and schedules the first request at once, and each run schedules the next when it ends,
 * whether doSyncInBackground returned or threw. mStop is the shared switch, checked before
 * scheduling and again inside each run. pauseSync keeps the engine while stopSync shuts it down.
 * The control methods and schedule are synchronized on the provider, so the one pending future in
 * next is replaced one call at a time.
 */
package com.didi.map.global.sctx.server;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.global.sctx.case_parser.SctxCaseParser;
import com.didi.map.global.sctx.model.RuntimeErrorCollect;
import com.didi.map.global.task.engine.TaskEngine;
import com.didi.map.global.task.engine.TaskPoolType;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;

/**
 * The request loop of a route provider: while it runs, it asks once per interval on a worker
 * (a random part of the interval more when the subclass wants it) and stops on stop or pause.
 */
public abstract class BaseSctxDataProvider implements ISctxDataProvider {
    /**
     * Volatile because each run reads it on a worker without the lock; it starts true, so nothing
     * runs before startSync.
     */
    protected volatile boolean mStop = true;
    protected DataSearchOptions dataSearchOptions;
    protected DataCallback mDataCallback;
    protected final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    protected TaskEngine mTaskEngine;
    protected final RuntimeErrorCollect runtimeErrorCollect;
    protected final SctxCaseParser sctxCaseParser;
    /**
     * The single pending run; cancel(false) drops it without interrupting a request already in
     * progress.
     */
    private ScheduledFuture<?> next;
    private final Random random = new Random();

    public BaseSctxDataProvider(DataSearchOptions options, RuntimeErrorCollect runtimeErrorCollect,
                                SctxCaseParser sctxCaseParser) {
        this.dataSearchOptions = options;
        this.runtimeErrorCollect = runtimeErrorCollect;
        this.sctxCaseParser = sctxCaseParser;
    }

    /** One request: the given one, or the one the options build. Runs on a worker. */
    public abstract void doSyncInBackground(PassengerOrderRouteReq req);

    protected boolean oraReturnIntervalRandom() {
        return false;
    }

    protected TaskPoolType getTaskPoolType() {
        return TaskPoolType.SERIAL;
    }

    @Override
    public void setDataCallback(DataCallback callback) {
        mDataCallback = callback;
    }

    @Override
    public synchronized void startSync() {
        if (mTaskEngine == null) {
            mTaskEngine = new TaskEngine(getTaskPoolType());
        }
        mStop = false;
        // A delay of 0 sends the first request right away rather than one interval later.
        schedule(0);
    }

    @Override
    public synchronized void stopSync() {
        mStop = true;
        cancel();
        if (mTaskEngine != null) {
            mTaskEngine.shutdown();
            mTaskEngine = null;
        }
    }

    @Override
    public synchronized void pauseSync() {
        mStop = true;
        cancel();
    }

    @Override
    public synchronized void resumeSync() {
        if (mTaskEngine == null) {
            mTaskEngine = new TaskEngine(getTaskPoolType());
        }
        mStop = false;
        schedule(0);
    }

    @Override
    public synchronized void runImmediately(PassengerOrderRouteReq req) {
        // Does nothing before the first start or after stopSync, because there is no engine then.
        if (mTaskEngine != null) {
            mTaskEngine.execute(() -> doSyncInBackground(req));
        }
    }

    /** Sends one last request (on a worker), then stops for good. */
    public synchronized void runLastAndStop(PassengerOrderRouteReq req) {
        mStop = true;
        cancel();
        // With no engine or no request there is nothing to send, so it stops at once.
        if (mTaskEngine == null || req == null) {
            stopSync();
            return;
        }
        mTaskEngine.execute(() -> {
            try {
                doSyncInBackground(req);
            } finally {
                // stopSync is posted to the main thread after the last request, even when that
                // request throws.
                mUIThreadHandler.post(this::stopSync);
            }
        });
    }

    private void cancel() {
        if (next != null) {
            next.cancel(false);
            next = null;
        }
    }

    private synchronized void schedule(long delay) {
        cancel();
        // A stopped or paused provider schedules nothing, which ends the loop when a run finishes
        // after pauseSync.
        if (mStop || mTaskEngine == null) {
            return;
        }
        next = mTaskEngine.schedule(() -> {
            // A run already queued when pauseSync or stopSync was called still sees mStop and
            // skips its request.
            if (mStop) {
                return;
            }
            try {
                doSyncInBackground(null);
            } finally {
                long interval = dataSearchOptions == null ? 3000 : dataSearchOptions.interval;
                // With randomness on and an interval of 3000, nextInt(1500) gives a delay from
                // 3000 to 4499 ms; Math.max(1, ...) keeps the bound positive for intervals below
                // 2, because nextInt(0) throws.
                schedule(oraReturnIntervalRandom() ? interval + random.nextInt((int) Math.max(1, interval / 2)) : interval);
            }
        }, delay);
    }
}
