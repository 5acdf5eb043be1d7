/*
 * Gson-mapped function entry: an id, a type string and string-only custom data, read from
 * snake_case JSON keys.
 */
package com.didiglobal.lambo.flow.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Function {

    @SerializedName("function_id")
    public String functionId;

    @SerializedName("function_type")
    public String functionType;

    @SerializedName("custom_data")
    public Map<String, String> customData;

}
