package com.didiglobal.teemo.model;

/** One failed check: the rule's name, the key path and the value found there (null if none). */
public class NetTrackData {
    public final String name;
    public final String keyPath;
    public final Object keyValue;

    public NetTrackData(String name, String keyPath, Object keyValue) {
        this.name = name;
        this.keyPath = keyPath;
        this.keyValue = keyValue;
    }
}
