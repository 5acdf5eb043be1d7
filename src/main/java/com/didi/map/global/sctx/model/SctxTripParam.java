package com.didi.map.global.sctx.model;

import java.util.EnumMap;

/** What a shared trip shows; here the params of its route tips. */
public class SctxTripParam {
    private final EnumMap<TipType, TipParam> tipParams = new EnumMap<>(TipType.class);

    public TipParam getTipParam(TipType type) {
        return tipParams.get(type);
    }

    public void setTipParam(TipType type, TipParam param) {
        tipParams.put(type, param);
    }
}
