/*
 * Wraps one DrouterIntercept under the url field, so that a DynamicRouterInterceptor can carry it
 * as its action_data.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import com.didi.sdk.router.DrouterIntercept;

import java.io.Serializable;

public class DynamicUrlIntercept implements Serializable{

    private DrouterIntercept url;

    public DrouterIntercept getUrl() {
        return url;
    }

    public void setUrl(DrouterIntercept url) {
        this.url = url;
    }
}
