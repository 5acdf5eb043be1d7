/*
 * Keeps one process-wide list of receiver objects and delivers events to them by reflection on the
 * main thread. dispatchEvent posts a task to the main looper. That task copies the list under the
 * store's lock, then calls, on each receiver, every public method marked EventReceiver whose
 * single parameter type accepts the event. Registering and removing lock the same monitor, so they
 * may be called from any thread. Whether a receiver gets a queued event depends on the list at
 * delivery time, not when the event was dispatched.
 */
package com.didi.sdk.sidebar.account.store;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The account pages' store: receivers registered here get its events (profile changes) on their
 * {@link EventReceiver} methods, on the main thread.
 */
public final class AccountStore {
    public static final String ACTION_MODIFY_USER_AVATAR = "com.didi.passenger.ACTION_MODIFY_USER_AVATAR_EX";

    private static final AccountStore INSTANCE = new AccountStore();
    private final List<Object> receivers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private AccountStore() {
    }

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver(Object receiver) {
        // Registering the same object twice is ignored, so it gets each event once per matching
        // method.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /** Hands the event to every receiver registered when it is delivered. */
    public void dispatchEvent(final DefaultEvent event) {
        main.post(() -> {
            List<Object> now;
            synchronized (AccountStore.this) {
                // The copy lets a handler register or unregister receivers without changing the
                // list this loop walks.
                now = new ArrayList<>(receivers);
            }
            for (Object receiver : now) {
                for (Method m : receiver.getClass().getMethods()) {
                    if (m.isAnnotationPresent(EventReceiver.class) && m.getParameterTypes().length == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(receiver, event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            // Rethrows the handler's own exception without the reflection wrapper.
                            // It stops delivery to any receivers and methods not yet reached for
                            // this event.
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        });
    }
}
