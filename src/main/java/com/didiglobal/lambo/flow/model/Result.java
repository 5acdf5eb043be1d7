/*
 * Gson-mapped outcome of running a flow: a numeric result code, the flow's id, version and display
 * name, the last node and the function involved, two lists of NodeRecord entries and free-form
 * data. Its constants give the values that resultCode can hold.
 */
package com.didiglobal.lambo.flow.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Result {

    /**
     * Codes are grouped by thousands: 1000 to 1005 concern the whole flow, 2000 to 2003 a node,
     * and 3000 to 3001 a function, so code / 1000 gives the level. For example, 2002 / 1000 is 2,
     * which is node level.
     */
    public static final int FLOW_RESULT = 1000;
    public static final int FLOW_ABNORMAL = 1001;
    public static final int FLOW_INTERRUPT_BY_NODE = 1002;
    public static final int FLOW_INTERRUPT_WITH_ABNORMAL = 1003;
    public static final int FLOW_INTERRUPT_BY_FUNCTION = 1004;
    public static final int FLOW_INTERRUPT_BY_BREAK_NODE = 1005;

    public static final int NODE_RESULT = 2000;
    public static final int NODE_ROOT_REPEAT = 2001;
    public static final int NODE_REPEAT = 2002;
    public static final int NODE_ABNORMAL = 2003;

    public static final int FUNCTION_RESULT = 3000;
    public static final int FUNCTION_ABNORMAL = 3001;

    @SerializedName("result_code")
    public int resultCode;

    @SerializedName("flow_id")
    public String flowId;

    @SerializedName("flow_version")
    public String flowVersion;

    @SerializedName("flow_display_name")
    public String flowDisplayName;

    @SerializedName("last_node_id")
    public String lastNodeId;

    @SerializedName("last_node_key")
    public String lastNodeKey;

    @SerializedName("function_id")
    public String functionId;

    @SerializedName("function_type")
    public String functionType;

    /**
     * 执行路径信息
     */
    @SerializedName("active_record")
    public List<NodeRecord> activeRecord;

    /**
     * 异常信息
     */
    @SerializedName("abnormal_record")
    public List<NodeRecord> abnormalRecord;

    @SerializedName("data")
    public Map<String, Object> data;

}
