package com.didichuxing.apollo.sdk;

/** Stand-in for a remote-config experiment: the params of a toggle. */
public interface IExperiment {
    /** The param converted to the default's type; the default when it is missing or can't be. */
    <T> T getParam(String key, T defaultValue);

    String getStringParam(String key, String defaultValue);

    int getIntParam(String key, int defaultValue);
}
