package com.didi.map.global.sctx.model;

/** What the page shows of the trip: minutes and metres left, and metres left of the driver's previous order (-1: none). */
public class EtaEdaInfo {
    public final int eta;
    public final int eda;
    public final int lastOrderEda;

    public EtaEdaInfo(int eta, int eda, int lastOrderEda) {
        this.eta = eta;
        this.eda = eda;
        this.lastOrderEda = lastOrderEda;
    }
}
