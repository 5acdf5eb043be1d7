package com.didi.map.global.flow.scene.order.serving.param;

import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.sdk.address.address.entity.Address;

/** The addresses of the order being served. */
public class OrderParams {
    public Address startAddress;
    public Address endAddress;
    /** The order's trip sharing (the driver's car and route); null: none. */
    public SctxTripParam sctxTripParam;
}
