package com.didiglobal.lambo.looper;

/**
 * Singly linked FIFO guarded by its own monitor. head and tail are either both null or both set.
 */
class MessageQueue {

    private MessageNode head;
    private MessageNode tail;

    public synchronized void enqueue(MessageNode message) {
        if (message == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // New nodes go after tail, and poll removes from head, giving first-in first-out order.
        if (tail != null) {
            tail.next = message;
            tail = message;
        } else {
            if (head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            tail = message;
            head = message;
        }
        // Wakes a thread blocked in take().
        notifyAll();
    }

    /**
     *  Retrieves and removes the head of this queue,
     *  or null if this queue currently has no messages.
     *
     *  @return
     *     the head of this queue, or null if this queue has no messages.
     */
    synchronized MessageNode poll() {
        MessageNode message = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return message;
    }

    /**
     *  Retrieves and removes the head of this queue,
     *  waiting up to the specified wait time if necessary for an element to become available.
     *
     *  @param timeout
     *     how long to wait before giving up.
     *  @return
     *     the head of this queue, or null if the specified waiting time elapses before an element is available.
     */
    synchronized MessageNode take(int timeout) throws InterruptedException {
        // Waits only once and releases the monitor meanwhile, so enqueue can run. If it is still
        // empty on waking, it returns null, which the dispatcher treats as a timeout.
        if (head == null) {
            wait(timeout);
        }
        return poll();
    }
}
