/*
 * Gson-mapped flow node: its id and key, the parents it names, its functions, flags, an upload
 * mode, and custom data whose values may be any JSON type.
 */
package com.didiglobal.lambo.flow.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Node {

    @SerializedName("node_id")
    public String nodeId;

    @SerializedName("node_key")
    public String nodeKey;

    @SerializedName("parents")
    public String[] parents;

    @SerializedName("function_list")
    public Function[] functionList;

    @SerializedName("is_abnormal")
    public boolean isAbnormal;

    @SerializedName("is_upload")
    public boolean isUpload;

    @SerializedName("upload_mode")
    public int uploadMode;

    @SerializedName("allow_random")
    public boolean allowRandom;

    @SerializedName("allow_repeat")
    public boolean allowRepeat;

    @SerializedName("custom_data")
    public Map<String, Object> customData;

    public Node[] childNodes;

    /**
     * Starts true; Node has an implicit no-arg constructor, so Gson keeps this default when the
     * JSON leaves the key out.
     */
    public boolean isRoot = true;

    public boolean isLeaf = true;

}
