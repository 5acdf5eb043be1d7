package com.didi.sdk.audiorecorder.model;

/** An order that has local recordings. */
public class RecordQueryResponse {
    private final String orderIds;

    public RecordQueryResponse(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getOrderIds() {
        return orderIds;
    }
}
