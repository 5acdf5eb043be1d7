package com.didi.sdk.misconfig.v2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One group of the home menu: its id, type and the scheme it opens. */
public class PriConfGroupModel implements Serializable {
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_type")
    private String groupType;
    @SerializedName("schema")
    private String schema;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getSchema() {
        return schema;
    }
}
