/*
 * Checks that Executor's pool can be swapped. After setExecutorService, SDK work such as applying
 * a trace block config runs on the given pool, which shows up as its thread factory being called.
 * The finally block puts the old pool back and shuts this one down, so later tests keep the
 * previous executor.
 */
package com.didiglobal.lambo.looper;

import static org.junit.Assert.assertTrue;

import com.didiglobal.lambo.LamboSDK;
import com.didiglobal.lambo.Sent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ExecutorTest {

    @Test
    public void theSdkRunsItsWorkOnTheGivenPool() {
        final AtomicInteger started = new AtomicInteger();
        ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
            started.incrementAndGet();
            return new Thread(r, "a1-pool");
        });
        ExecutorService before = Executor.getInstance().getExecutorService();
        Executor.getInstance().setExecutorService(pool);
        try {
            LamboSDK.setTraceBlockConfig("[]");
            // A single-thread pool creates its thread only when the first task is submitted, so a
            // count of one proves the config work went to this pool.
            assertTrue(Sent.await(() -> started.get() == 1));
        } finally {
            Executor.getInstance().setExecutorService(before);
            pool.shutdown();
        }
    }
}
