/*
 * Holds the two optional actions a dynamic rule can carry: a DynamicDeleteData under
 * bootRecover_persistent_data and a DynamicRouterInterceptor under router_interceptor_data. Either
 * may be null, and the class only stores and returns them.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicAction implements Serializable{

    private DynamicDeleteData bootRecover_persistent_data;

    private DynamicRouterInterceptor router_interceptor_data;

    public void setBootRecover_persistent_data(DynamicDeleteData bootRecover_persistent_data) {
        this.bootRecover_persistent_data = bootRecover_persistent_data;
    }

    public DynamicDeleteData getBootRecover_persistent_data() {
        return bootRecover_persistent_data;
    }

    public void setRouter_interceptor_data(DynamicRouterInterceptor router_interceptor_data) {
        this.router_interceptor_data = router_interceptor_data;
    }

    public DynamicRouterInterceptor getRouter_interceptor_data() {
        return router_interceptor_data;
    }

}
