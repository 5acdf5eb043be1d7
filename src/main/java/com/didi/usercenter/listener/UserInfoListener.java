package com.didi.usercenter.listener;

import com.didi.usercenter.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The listeners told each time the user center fetches the user's info. */
public final class UserInfoListener {
    private static final List<InfoListener> LISTENERS = new ArrayList<>();

    private UserInfoListener() {
    }

    public interface InfoListener {
        void onFailure();

        void onGetInfo(UserInfo userInfo);
    }

    public static synchronized void addInfoListener(InfoListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void removeListener(InfoListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells every listener the fetched info, or that the fetch failed (info null). */
    public static void notifyInfo(UserInfo info, boolean failed) {
        List<InfoListener> now;
        synchronized (UserInfoListener.class) {
            now = new ArrayList<>(LISTENERS);
        }
        for (InfoListener listener : now) {
            if (failed) {
                listener.onFailure();
            } else {
                listener.onGetInfo(info);
            }
        }
    }
}
