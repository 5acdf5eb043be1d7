/*
 * Handlers live in one static map keyed by class, guarded by its own lock. Publish matches only
 * the message's exact runtime class and copies the list before posting, so handlers bound during
 * delivery wait for the next message.
 */
package com.didi.sdk.messagecenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push channel (the long connection is not rebuilt): subscribers bind a message
 * type; {@link #publish} hands a message to each handler of its type on the main thread.
 */
public final class MessageCenter {
    private static final Map<Class<?>, List<Handler1<Object>>> HANDLERS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Handler1<T> {
        void handle(T message);
    }

    public static final class Binding {
        private final Class<?> key;
        private Class<?> type;

        Binding(Class<?> key) {
            this.key = key;
        }

        public Binding subscribe(Class<?> type) {
            this.type = type;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void handler(Handler1<Object> handler) {
            synchronized (HANDLERS) {
                List<Handler1<Object>> list = HANDLERS.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    HANDLERS.put(key, list);
                }
                list.add(handler);
            }
        }
    }

    private MessageCenter() {
    }

    public static Binding bind(Class<?> key) {
        return new Binding(key);
    }

    public static void release(Class<?> key) {
        synchronized (HANDLERS) {
            HANDLERS.remove(key);
        }
    }

    public static boolean hasSubscriber(Class<?> key) {
        synchronized (HANDLERS) {
            return HANDLERS.containsKey(key);
        }
    }

    public static void publish(Object message) {
        List<Handler1<Object>> list;
        synchronized (HANDLERS) {
            List<Handler1<Object>> l = HANDLERS.get(message.getClass());
            list = l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        for (Handler1<Object> h : list) {
            MAIN.post(() -> h.handle(message));
        }
    }
}
