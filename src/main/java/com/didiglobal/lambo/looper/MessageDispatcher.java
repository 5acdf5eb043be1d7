package com.didiglobal.lambo.looper;

import com.didi.sdk.apm.SystemUtils;

import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * Runs queued messages on a pool thread. At most one run() is active per dispatcher at a time.
 */
class MessageDispatcher implements Runnable {

    private final ExecutorService executor;

    private final MessageQueue queue;

    /**
     * Read and written under the dispatcher lock in enqueue and at timeout. It is volatile for the
     * unlocked reset in finally.
     */
    private volatile boolean running;

    public MessageDispatcher() {
        this.executor = Executor.getInstance().getExecutorService();
        this.queue = new MessageQueue();
    }

    public void enqueue(Message message) {
        MessageNode node = MessageNode.obtain(message);
        // Adding the node and testing running under one lock means a message either sees a live
        // loop or starts a new one.
        synchronized (this) {
            queue.enqueue(node);
            if (!running) {
                /* must in the synchronized block or 'running && !queue.isEmpty()' may happen */
                running = true;
                executor.execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean stopped = false;
        try {
            while(true) {
                /* if do not has other handle, the thread will self destroy in 2500ms */
                MessageNode node = queue.take(2500);
                // Polling again under the lock that enqueue takes means a node added during the
                // timeout is not lost after running is cleared.
                if (node == null) { /* timeout with no message */
                    /* synchronized so that a message enqueued meanwhile is not lost */
                    synchronized (this) {
                        node = queue.poll();
                        if (node == null) {
                            /* if timeout and queue empty, must sync running state quickly */
                            running = false;
                            stopped = true;
                            break;
                        }
                    }
                }
                Message msg = node.message;
                // Runs on the pool thread. An exception here ends run(), and finally clears
                // running, so the next enqueue starts a new loop.
                msg.target.dispatchMessage(msg);
            }
        } catch (InterruptedException e) {
            // Nodes still queued stay there until the next enqueue restarts the loop.
            SystemUtils.log(3, Level.WARNING.getName(), Thread.currentThread().getName() + " was interruppted", e, "com.didiglobal.lambo.looper.MessageLooper", 53);
        } finally {
            if (!stopped) {
                running = false;
            }
        }
    }
}
