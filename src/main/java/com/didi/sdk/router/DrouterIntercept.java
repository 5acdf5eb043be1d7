/*
 * DRouterLowerProcess appends this list's entries to its intercepts; a null intercept or a null
 * list adds nothing.
 */
package com.didi.sdk.router;

import java.io.Serializable;
import java.util.List;

/**
 * The router intercepts of a safety rule.
 */
public class DrouterIntercept implements Serializable {
    private List<InterceptsBean> list;

    public List<InterceptsBean> getList() {
        return list;
    }

    public void setList(List<InterceptsBean> list) {
        this.list = list;
    }
}
