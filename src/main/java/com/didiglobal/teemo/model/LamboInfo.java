package com.didiglobal.teemo.model;

/** The trace that a request belongs to, as the request's lambo_info names it. */
public class LamboInfo {
    public String traceName;
    public String spanId;
}
