/*
 * Wraps the single DynamicUrlData that AppLaunchDataValidation checks against the current launch
 * URL; a null url_data makes that check fail.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicAppLaunchData implements Serializable{

    private DynamicUrlData url_data;

    public void setUrl_data(DynamicUrlData url_data) {
        this.url_data = url_data;
    }

    public DynamicUrlData getUrl_data() {
        return url_data;
    }

}
