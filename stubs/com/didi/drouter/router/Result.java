package com.didi.drouter.router;

import android.os.Bundle;

/** Stand-in: the outcome of opening a route. */
public class Result {
    private final Request request;
    private boolean success;
    private final Bundle extra = new Bundle();

    Result(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    /** Whether something was registered for the route and was opened. */
    public boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    /** What the opened route handed back under the key (0 when nothing). */
    public int getInt(String key) {
        return extra.getInt(key);
    }

    public String getString(String key) {
        return extra.getString(key);
    }
}
