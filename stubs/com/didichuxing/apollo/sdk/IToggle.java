package com.didichuxing.apollo.sdk;

/** Stand-in for a remote-config toggle: whether it is on, and its experiment's params. */
public interface IToggle {
    String getName();

    boolean allow();

    IExperiment getExperiment();
}
