/*
 * Describes how a caller registers for locations: an interval mode and a source chosen at
 * construction, plus optional network-location params that can be set later.
 */
package com.didi.map.global.model.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/** How a caller registers for locations: the interval, the source and, for NLP, its params. */
public class LocationRegisterParam {
    /**
     * NLP registrations may also carry an NLPRegisterParam; NLPLocationListener reads it.
     */
    public enum LocType {
        NLP, FLP
    }

    private final DIDILocationUpdateOption.IntervalMode mode;
    private final LocType locType;
    /**
     * The only mutable field; null until set, and while it is null NLPLocationListener sets no
     * module key.
     */
    private NLPRegisterParam nlpParam;

    public LocationRegisterParam(DIDILocationUpdateOption.IntervalMode mode, LocType locType) {
        this.mode = mode;
        this.locType = locType;
    }

    public DIDILocationUpdateOption.IntervalMode getMode() {
        return mode;
    }

    public LocType getLocType() {
        return locType;
    }

    public NLPRegisterParam getNlpParam() {
        return nlpParam;
    }

    public void setNlpParam(NLPRegisterParam nlpParam) {
        this.nlpParam = nlpParam;
    }
}
