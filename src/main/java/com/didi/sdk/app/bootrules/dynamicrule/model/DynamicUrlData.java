/*
 * Holds a URL and how AppLaunchDataValidation compares it with the current launch URL. match_type
 * defaults to 0, and any value other than 0 or 1 makes that check fail.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicUrlData implements Serializable{

    // 匹配类型 0：全匹配 1：正则匹配
    private int match_type = 0;
    private String url;

    public int getMatch_type() {
        return match_type;
    }

    public void setMatch_type(int match_type) {
        this.match_type = match_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
