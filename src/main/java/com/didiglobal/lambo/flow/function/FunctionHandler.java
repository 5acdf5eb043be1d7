/*
 * Carries everything a FunctionRunnable needs for one function run: the flow, node and function
 * definitions, the message time and data, the record lists, and the Callback through which it
 * reports. FlowRunner fills one per function and maps each Callback method to a result code.
 */
package com.didiglobal.lambo.flow.function;

import com.didiglobal.lambo.flow.model.Flow;
import com.didiglobal.lambo.flow.model.Function;
import com.didiglobal.lambo.flow.model.Node;
import com.didiglobal.lambo.flow.model.NodeRecord;

import java.util.List;
import java.util.Map;

public class FunctionHandler {

    public Flow flow; // 流程信息
    public Node node; // 节点信息
    public Function function; // 功能信息
    public Callback callback; // 执行回调
    public List<NodeRecord> activeRecord; // 普通节点记录
    public List<NodeRecord> abnormalNodeRecord; // 异常节点记录
    public Map<String, Object> data; // 流程执行中上下文信息
    public long when; // 消息时间戳

    public interface Callback {
        void onResult();
        void onResult(boolean isChanged);
        void onResult(Map<String, Object> data, boolean isChanged);

        void onAbnormal();
        void onAbnormal(Map<String, Object> data);

        void onBreak();
        void onBreak(Map<String, Object> data);
    }
}
