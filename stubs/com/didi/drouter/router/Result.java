package com.didi.drouter.router;

/** Stand-in: the outcome of opening a route. */
public class Result {
    private final Request request;
    private boolean success;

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
}
