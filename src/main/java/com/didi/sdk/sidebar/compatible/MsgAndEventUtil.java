package com.didi.sdk.sidebar.compatible;

import android.os.Message;

import com.didi.sdk.event.DefaultEvent;

/** The old message form of an event, for pages that still switch on messages. */
public final class MsgAndEventUtil {

    private MsgAndEventUtil() {
    }

    public static Message EventToMsg(DefaultEvent event) {
        Message msg = Message.obtain();
        msg.what = event.getWhat();
        msg.obj = event.getObj();
        return msg;
    }
}
