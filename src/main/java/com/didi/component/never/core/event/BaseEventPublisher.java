/*
 * One shared publisher maps each key to its listeners in the order they subscribed. subscribe and
 * unsubscribe lock the publisher. publishSync copies the key's list under that lock, then calls
 * the listeners outside it on the calling thread. publish posts that same delivery to the main
 * looper.
 */
package com.didi.component.never.core.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Events by key between the parts of a page: publish posts to the main thread, publishSync calls at once. */
public class BaseEventPublisher {
    private static final BaseEventPublisher PUBLISHER = new BaseEventPublisher();
    private final Map<String, List<OnEventListener<?>>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnEventListener<T> {
        void onEvent(String key, T value);
    }

    public static BaseEventPublisher getPublisher() {
        return PUBLISHER;
    }

    public synchronized <T> void subscribe(String key, OnEventListener<T> listener) {
        List<OnEventListener<?>> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // A listener already on the key is not added twice, so it gets each event once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized <T> void unsubscribe(String key, OnEventListener<T> listener) {
        List<OnEventListener<?>> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The listeners are read when the posted task runs, not when publish is called.
     */
    public void publish(final String key, final Object value) {
        handler.post(() -> publishSync(key, value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void publishSync(String key, Object value) {
        // Because of the copy, a listener can subscribe or unsubscribe during delivery; the change
        // takes effect from the next event.
        List<OnEventListener<?>> copy;
        synchronized (this) {
            List<OnEventListener<?>> list = listeners.get(key);
            copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (OnEventListener listener : copy) {
            listener.onEvent(key, value);
        }
    }
}
