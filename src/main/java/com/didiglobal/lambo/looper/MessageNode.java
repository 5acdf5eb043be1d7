/*
 * Queue link that wraps one Message, with a synchronized pool of up to 1000 spare nodes. The
 * dispatcher obtains a node per enqueued message, and MessageQueue chains nodes through next.
 */
package com.didiglobal.lambo.looper;

import java.util.ArrayList;
import java.util.List;

class MessageNode {

    private static final List<MessageNode> pool = new ArrayList<MessageNode>();

    MessageNode next;

    Message message;

    private MessageNode(Message message) {
        this.message = message;
    }

    /*package*/ static MessageNode obtain(Message message) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Takes the last element so the ArrayList shifts nothing. Fields are overwritten
                // because a pooled node may still hold old values.
                MessageNode node = pool.remove(size - 1);
                node.message = message;
                node.next = null;
                return node;
            }
        }
        return new MessageNode(message);
    }

    /*package*/ static void recycle(MessageNode node) {
        node.message = null;
        node.next = null;

        synchronized (pool) {
            // Past 1000 pooled nodes, extra recycled nodes are dropped and left to the garbage
            // collector.
            if (pool.size() < 1000) { // Max capacity
                pool.add(node);
            }
        }
    }
}
