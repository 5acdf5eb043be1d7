package com.didichuxing.dfbasesdk.data;

/** The inner result of a security service answer; subclasses add their fields. */
public class BaseInnerResult {
    public String message;
}
