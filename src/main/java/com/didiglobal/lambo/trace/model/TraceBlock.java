/*
 * Gson-mapped blocklist entry: a trace name and the span names blocked under it.
 */
package com.didiglobal.lambo.trace.model;

import com.google.gson.annotations.SerializedName;

public class TraceBlock {
    @SerializedName("trace_name")
    public String traceName;

    @SerializedName("span_name")
    public String[] spanName;
}
