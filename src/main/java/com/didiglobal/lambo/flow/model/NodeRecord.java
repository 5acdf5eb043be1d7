/*
 * Gson-mapped record for one node id, holding a key, a long when value and free-form data whose
 * values may be any JSON type.
 */
package com.didiglobal.lambo.flow.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NodeRecord {

    @SerializedName("node_id")
    public String nodeId;

    @SerializedName("key")
    public String key;

    @SerializedName("when")
    public long when;

    @SerializedName("data")
    public Map<String, Object> data;
}
