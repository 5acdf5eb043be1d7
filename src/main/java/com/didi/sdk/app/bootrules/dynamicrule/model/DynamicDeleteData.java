/*
 * Pairs the DynamicDeleteActionData that describes what to delete with a fix_count, and is stored
 * on DynamicAction as bootRecover_persistent_data. Both fields may be null.
 */
package com.didi.sdk.app.bootrules.dynamicrule.model;

import java.io.Serializable;

public class DynamicDeleteData implements Serializable{

    private Integer fix_count;

    private DynamicDeleteActionData action_data;

    public void setFix_count(Integer fix_count) {
        this.fix_count = fix_count;
    }

    public Integer getFix_count() {
        return fix_count;
    }

    public void setAction_data(DynamicDeleteActionData action_data) {
        this.action_data = action_data;
    }

    public DynamicDeleteActionData getAction_data() {
        return action_data;
    }

}
