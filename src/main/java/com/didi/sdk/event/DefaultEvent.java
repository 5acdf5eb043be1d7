package com.didi.sdk.event;

/** An event of the app: its type, a message code and the object it carries. */
public class DefaultEvent {
    private final String type;
    private final int what;
    private final Object obj;

    public DefaultEvent(String type, int what, Object obj) {
        this.type = type;
        this.what = what;
        this.obj = obj;
    }

    public String getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }
}
