package com.didi.map.global.task.engine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs tasks off the main thread, one at a time or in parallel, now or after a delay. */
public class TaskEngine {
    private final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
    private final ThreadPoolExecutor workers;

    public TaskEngine(TaskPoolType type) {
        workers = (ThreadPoolExecutor) (type == TaskPoolType.PARALLEL
                ? Executors.newCachedThreadPool() : Executors.newFixedThreadPool(1));
    }

    /** Runs the task on a worker after the delay. */
    public ScheduledFuture<?> schedule(Runnable task, long delayMs) {
        return timer.schedule(() -> workers.execute(task), delayMs, TimeUnit.MILLISECONDS);
    }

    public void execute(Runnable task) {
        workers.execute(task);
    }

    /** How many tasks run now. */
    public int getMultiThreadCount() {
        return workers.getActiveCount();
    }

    public void shutdown() {
        timer.shutdownNow();
        workers.shutdown();
    }
}
