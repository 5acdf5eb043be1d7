/*
 * Process-wide holder for one ExecutorService. A lazily created singleton hands it out, and each
 * MessageDispatcher takes it once in its constructor. A pool set later is therefore used only by
 * dispatchers created after the call.
 */
package com.didiglobal.lambo.looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Executor {

    private ExecutorService executorService;

    /**
     * volatile so that the double-checked lock in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile Executor instance;

    private Executor() {
    }

    public static Executor getInstance() {
        if (instance == null) {
            synchronized (Executor.class) {
                if (instance == null) {
                    instance = new Executor();
                }
            }
        }
        return instance;
    }

    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // Created on first use when no pool has been set; a cached pool starts threads as
            // needed and reuses idle ones.
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }
}
