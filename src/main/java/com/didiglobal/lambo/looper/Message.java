/*
 * Message carrying a code, two arguments and a data map to a target Handler. A synchronized static
 * free list holds recycled instances so obtain can reuse them.
 */
package com.didiglobal.lambo.looper;

import java.util.Map;

public class Message {

    public int what;

    public Object arg1;

    public Object arg2;

    public Map<String, Object> data;

    public long when;

    Handler target;

    /**
     * Links messages in the free list; obtain clears it before handing a message out.
     */
    Message next;

    private static int sPoolSize = 0;

    private static Message sPool;

    /**
     * The free list is capped here. Once it holds 10 messages, a further recycle clears that
     * message but does not keep it.
     */
    private static final int MAX_POOL_SIZE = 10;

    public static final Object sPoolSync = new Object();

    public static Message obtain(Handler h) {
        Message message = Message.obtain();
        message.target = h;
        message.when = System.currentTimeMillis();
        return message;
    }

    public static Message obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                Message m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new Message();
    }

    /**
     * Fields are reset before pooling, so the next caller of obtain gets a blank message with no
     * old target or data.
     */
    public void recycle() {
        what = 0;
        arg1 = null;
        arg2 = null;
        when = 0;
        data = null;
        target = null;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
