package com.didi.map.global.flow.scene.order.serving.param;

/** What a serving scene shows: the order's params, read again from their source on each update. */
public class ServingParam {
    /** Where the order's current params come from. */
    public interface OrderParamsSource {
        OrderParams getOrderParams();
    }

    public OrderParams orderParams;
    private final OrderParamsSource source;

    public ServingParam(OrderParamsSource source) {
        this.source = source;
        updateParam();
    }

    public void updateParam() {
        if (source != null) {
            orderParams = source.getOrderParams();
        }
    }
}
