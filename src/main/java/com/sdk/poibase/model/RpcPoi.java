package com.sdk.poibase.model;

import java.io.Serializable;

/** A place from the place service: its base information. */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }
}
