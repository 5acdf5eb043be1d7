/*
 * Gson-mapped flow definition: an id, a display name, a version and string custom data, plus one
 * array of ordinary nodes and one array of break nodes, all read from snake_case JSON keys.
 */
package com.didiglobal.lambo.flow.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Flow {

    @SerializedName("flow_id")
    public String flowId;

    @SerializedName("flow_display_name")
    public String flowDisplayName;

    @SerializedName("flow_version")
    public String flowVersion;

    @SerializedName("custom_data")
    public Map<String, String> customData;

    /**
     * 普通节点
     */
    @SerializedName("node_list")
    public Node[] nodeList;

    /**
     * 断点节点
     */
    @SerializedName("break_node_list")
    public Node[] breakNodeList;

}
