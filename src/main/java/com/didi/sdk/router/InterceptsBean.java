package com.didi.sdk.router;

import java.io.Serializable;

/**
 * One router intercept: a url (exact when match_type is 0, a regex when 1) and what is done with
 * a request for it ("delete": it is not opened).
 */
public class InterceptsBean implements Serializable {
    private String url;
    private int match_type;
    private String strategy;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMatch_type() {
        return match_type;
    }

    public void setMatch_type(int match_type) {
        this.match_type = match_type;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
