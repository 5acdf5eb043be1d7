package com.didichuxing.bigdata.dp.locsdk.trace.data;

/** Stand-in for the location SDK's fix sources. */
public enum ETraceSource {
    gps,
    didi,
    nlp
}
