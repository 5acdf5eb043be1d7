package com.didi.map.global.sctx.model;

/** The kinds of tips shown on a shared trip's route. */
public enum TipType {
    TRAFFIC_LIGHT, CONGESTION_TIP, TRAFFIC_RULE
}
