/*
 * Base class for message receivers. Each Handler owns its own MessageDispatcher. Messages enqueued
 * here run one at a time, in order, on the shared pool, where the dispatcher calls dispatchMessage
 * and then handleMessage.
 */
package com.didiglobal.lambo.looper;

public abstract class Handler {

    private final MessageDispatcher dispatcher;

    public Handler() {
        this(true);
    }

    /**
     * @param order currently ignored
     */
    public Handler(boolean order) {
        dispatcher = new MessageDispatcher();
    }

    /**
     * Does nothing by default; subclasses override it to act on each dispatched message.
     */
    protected void handleMessage(Message msg) {}

    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    protected void enqueueMessage(Message msg) {
        dispatcher.enqueue(msg);
    }

    protected final Message obtainMessage() {
        return Message.obtain(this);
    }
}
