package com.didi.drouter.router;

/** Stand-in for the router's handler type: code that a route runs instead of opening a page. */
public interface IRouterHandler {
    void handle(Request request, Result result);
}
