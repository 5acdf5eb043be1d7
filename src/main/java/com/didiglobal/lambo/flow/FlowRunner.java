/*
 * Tracks one flow's progress from key events and reports outcomes. handleMessage resolves a
 * message key to a node, a node array or a break node and routes it to a per-kind handler. Each
 * handler records the event through createRecord, runs the node's functions and calls report with
 * a result code. The shared state is activeRecords, abnormalRecords and lastNode: a non-null
 * activeRecords marks a flow as in progress, lastNode drives the parent-child check for the next
 * event, and reset clears all three to end the flow. Only a root node event can start a flow from
 * the idle state.
 */
package com.didiglobal.lambo.flow;

import com.didiglobal.lambo.flow.function.FunctionHandler;
import com.didiglobal.lambo.flow.function.FunctionRunnable;
import com.didiglobal.lambo.flow.model.Flow;
import com.didiglobal.lambo.flow.model.Function;
import com.didiglobal.lambo.flow.model.Node;
import com.didiglobal.lambo.flow.model.NodeRecord;
import com.didiglobal.lambo.flow.model.Result;
import com.didiglobal.lambo.looper.Handler;
import com.didiglobal.lambo.looper.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* FlowRunner 处理两种消息：
**
**     1—— 关键节点事件：根据 key 找到 node 或 node 数组，按节点类型（根节点、叶子节点、枝干节点、
**         非线性节点、未关联节点、break 节点）记录并上报结果；
**     3—— 普通记录：流程进行中时只追加到普通节点记录。
**
** 每个节点可挂多个 Function，执行完成后通过回调上报结果。
*/

class FlowRunner extends Handler {

    /**
     * Node lookup by id, used to resolve a candidate's parent ids when one key maps to several
     * nodes.
     */
    private Map<String, Node> nodesById;
    /**
     * Each key maps either to a single Node or to a Node[] when several nodes share the key;
     * handleMessage branches on the runtime type.
     */
    private Map<String, Object> nodesByKey;
    /**
     * Nodes whose key ends the current flow; may be null, in which case break handling is skipped.
     */
    private Map<String, Node> breakNodesByKey;

    /**
     * Records of events accepted in flow order; non-null exactly while a flow is in progress,
     * which is what isActive tests.
     */
    private List<NodeRecord> activeRecords;
    /**
     * Records of out-of-order and break events; created lazily, so null means none occurred since
     * the last reset.
     */
    private List<NodeRecord> abnormalRecords;
    /**
     * Most recent node accepted in order; the next node that is not allowRandom must be one of its
     * childNodes to be handled normally.
     */
    private Node lastNode;
    private Flow flow;

    public FlowRunner(Flow flow, Map<String, Node> nodesById, Map<String, Object> nodesByKey, Map<String, Node> breakByKey) {
        this.flow = flow;
        this.nodesById = nodesById;
        this.nodesByKey = nodesByKey;
        this.breakNodesByKey = breakByKey;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // what 1 is a key event; what 3 only appends a plain record with no node id, and is
        // dropped when no flow is in progress.
        if (message.what == 1) {
            String key = (String) message.arg1;
            // 根据key找到node或node数组
            Object obj = nodesByKey.get(key);
            if (obj instanceof Node) {
                handleNodeMessage(key, (Node) obj, message);
            } else if (obj instanceof Node[]) {
                handleNodeArrayMessage(key, (Node[]) obj, message);
            } else if (isActive()) { // 未知节点
                if (breakNodesByKey != null) {
                    Node breakNode = breakNodesByKey.get(key);
                    if (breakNode != null) { // 如果是break事件
                        handleBreakNode(breakNode, message);
                    }
                }
            }
        } else if (message.what == 3 && activeRecords != null) {
            NodeRecord record = new NodeRecord();
            record.key = (String) message.arg1;
            record.when = message.when;
            record.data = message.data;
            activeRecords.add(record);
        }
    }

    /**
     * Root events are handled even when idle, since they start a flow; other nodes are ignored
     * while idle. An allowRandom node skips the order check; any other node counts as in order
     * only if it is a reference-equal child of lastNode, and otherwise it becomes a break event if
     * its key is also a break key, or an unlinked node.
     */
    private void handleNodeMessage(String key, Node node, Message message) {
        if (node.isRoot) { // 根节点
            handleRootNode(node, message);
        } else if (isActive()) { // 业务节点
            // 如果允许非线性
            if (node.allowRandom) {
                if (node.isLeaf) { // 叶子节点
                    handleLeafNode(node, message);
                } else {
                    handleNonLeafNode(node, message);
                }
            // 处理上一个节点，如果没有上一个节点或上一个节点的子节点不包含这个节点
            } else if (lastNode == null || lastNode.childNodes == null || !belongParentNode(lastNode.childNodes, node)) {
                // 如果是break节点
                if (breakNodesByKey != null) {
                    Node breakNode = breakNodesByKey.get(key);
                    if (breakNode != null) {
                        handleBreakNode(breakNode, message);
                        return;
                    }
                }
                handleUnlinkedNode(node, message);
            } else {
                if (node.isLeaf) { // 叶子节点
                    handleLeafNode(node, message);
                } else {
                    handleNonLeafNode(node, message);
                }
            }
        }
    }

    // 判断节点是否在子节点数组中（按引用比较）
    private boolean belongParentNode(Node[] childNodes, Node node) {
        for (Node child : childNodes) {
            if (child == node) {
                return true;
            }
        }
        return false;
    }

    private void handleNodeArrayMessage(String key, Node[] nodes, Message message) {
        if (isActive()) {
            Node node = null;
            // Picks the candidate whose parents include lastNode, resolving each id through
            // nodesById and comparing by reference; the inner break only leaves the parent loop,
            // so if several candidates match, the last one in the array wins.
            for (Node n : nodes) {
                // 判断两个节点是上下级关系（一对多）
                for (String pid : n.parents) {
                    Node parentNode = nodesById.get(pid);
                    if (lastNode == parentNode) {
                        node = n;
                        break;
                    }
                }
            }
            if (node != null) {
                if (node.isLeaf) { // 叶子节点
                    handleLeafNode(node, message);
                } else {
                    handleNonLeafNode(node, message);
                }
            } else {
                if (breakNodesByKey != null) {
                    Node breakNode = breakNodesByKey.get(key);
                    if (breakNode != null) {
                        handleBreakNode(breakNode, message);
                        return;
                    }
                }
                handleNodesRecord(nodes, message);
            }
        }
    }

    /**
     * A root arriving mid-flow first closes the current flow: it records itself as abnormal and,
     * for uploadMode 0 or 1, reports 2001 when the previous node was this same root, otherwise
     * 1002 or 1003. uploadMode 0 or 3 then clears the state so the new flow starts fresh; with 1
     * or 2 the old records carry over. The root is then recorded as in order, which creates
     * activeRecords and so starts the flow.
     */
    private void handleRootNode(Node node, Message message) {
        if (isActive()) {
            NodeRecord lastNodeRecord = createRecord(node, message, true);
            // uploadMode 为 0 或 1
            if (node.uploadMode == 0 || node.uploadMode == 1) {
                if (node.nodeId.equals(lastNode.nodeId)) { // 与上一个节点相同
                    report(2001, lastNodeRecord);
                } else {
                    int rst = abnormalRecords == null ? 1002 : 1003;
                    report(rst, lastNodeRecord);
                }
            }
            // uploadMode 为 0 或 3
            if (node.uploadMode == 0 || node.uploadMode == 3) {
                reset();
            }
        }
        NodeRecord nodeRecord = createRecord(node, message, false);
        lastNode = node;
        runFunctions(node, message, nodeRecord);
        if (node.isUpload) { // 需要上报的节点
            report(2000, nodeRecord);
        }
    }

    /**
     * Accepts an in-order intermediate node: it is recorded and made lastNode before its functions
     * run, so the runnables see its record as the newest active one. An abnormal node reports 2003
     * in place of the 2000 upload.
     */
    private void handleNonLeafNode(Node node, Message message) {
        NodeRecord nodeRecord = createRecord(node, message, false);
        lastNode = node;
        runFunctions(node, message, nodeRecord);
        if (node.isAbnormal) { // 异常节点
            report(2003, nodeRecord);
        } else if (node.isUpload) { // 需要上报的节点
            report(2000, nodeRecord);
        }
    }

    /**
     * Handled like a non-leaf node, then ends the flow: uploadMode 0 or 1 reports 1000 when no
     * abnormal records exist or 1001 otherwise, and 0 or 2 resets the state, so the next flow
     * needs a new root.
     */
    private void handleLeafNode(Node node, Message message) {
        NodeRecord nodeRecord = createRecord(node, message, false);
        lastNode = node;
        runFunctions(node, message, nodeRecord);
        if (node.isAbnormal) { // 异常节点
            report(2003, nodeRecord);
        } else if (node.isUpload) { // 需要上报的节点
            report(2000, nodeRecord);
        }
        // uploadMode 为 0 或 1
        if (node.uploadMode == 0 || node.uploadMode == 1) {
            int rst = abnormalRecords == null ? 1000 : 1001;
            report(rst, nodeRecord);
        }
        // uploadMode 为 0 或 2
        if (node.uploadMode == 0 || node.uploadMode == 2) {
            reset();
        }
    }

    /**
     * Handles an out-of-order node. A leaf is still treated as the flow's end, but it is recorded
     * as abnormal and is not made lastNode.
     */
    private void handleUnlinkedNode(Node node, Message message) {
        if (node.isLeaf) { // 叶子节点
            NodeRecord nodeRecord = createRecord(node, message, true);
            runFunctions(node, message, nodeRecord);
            if (node.isAbnormal) { // 异常节点
                report(2003, nodeRecord);
            } else if (node.isUpload) { // 需要上报的节点
                report(2000, nodeRecord);
            }
            // uploadMode 为 0 或 1
            if (node.uploadMode == 0 || node.uploadMode == 1) {
                int rst = abnormalRecords == null ? 1000 : 1001;
                report(rst, nodeRecord);
            }
            // uploadMode 为 0 或 2
            if (node.uploadMode == 0 || node.uploadMode == 2) {
                reset();
            }
        } else {
            // A non-leaf that already appears in activeRecords (searched newest first by nodeId)
            // is a repeat: with allowRepeat it is accepted as in order, otherwise it is recorded
            // as abnormal and reported as 2002. One never seen before is only recorded as
            // abnormal.
            boolean contains = false;
            for (int i = activeRecords.size() - 1; i >= 0; i--) {
                NodeRecord nodeRecord = activeRecords.get(i);
                if (nodeRecord.nodeId != null && nodeRecord.nodeId.equals(node.nodeId)) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                if (node.allowRepeat) {
                    handleNonLeafNode(node, message);
                } else {
                    NodeRecord nodeRecord = createRecord(node, message, true);
                    report(2002, nodeRecord);
                }
            } else {
                createRecord(node, message, true); // 记录但不上报
            }
        }
    }

    /**
     * No candidate follows lastNode: the event is recorded as abnormal with no node id or custom
     * data, and 1001 is reported only when every candidate is a leaf. The flow stays in progress
     * either way.
     */
    private void handleNodesRecord(Node[] nodes, Message message) {
        NodeRecord nodeRecord = createRecord(null, message, true);
        boolean allLeaf = true;
        for (Node node : nodes) {
            if (!node.isLeaf) {
                allLeaf = false;
                break;
            }
        }
        if (allLeaf) {
            report(1001, nodeRecord);
        }
    }

    /**
     * Ends the flow on a break key: records it as abnormal, reports 1005 only for uploadMode 0,
     * and always resets.
     */
    private void handleBreakNode(Node node, Message message) {
        NodeRecord nodeRecord = createRecord(node, message, true);
        if (node.uploadMode == 0) {
            report(1005, nodeRecord);
        }
        reset();
    }

    /**
     * Files the record in abnormalRecords when isError is true, else in activeRecords, creating
     * either list on first use; creating activeRecords is what makes isActive true.
     */
    private NodeRecord createRecord(Node node, Message message, boolean isError) {
        NodeRecord nodeRecord = new NodeRecord();
        nodeRecord.key = (String) message.arg1;
        nodeRecord.when = message.when;
        if (node != null) {
            nodeRecord.nodeId = node.nodeId;
            // Message data is copied first and node customData second, so on a shared key the
            // node's value wins; with neither present, data stays null.
            if (message.data != null && node.customData != null) {
                nodeRecord.data = new HashMap<String, Object>(message.data.size() + node.customData.size());
                nodeRecord.data.putAll(message.data);
                nodeRecord.data.putAll(node.customData);
            } else if (message.data != null) {
                nodeRecord.data = new HashMap<String, Object>(message.data.size());
                nodeRecord.data.putAll(message.data);
            } else if (node.customData != null) {
                nodeRecord.data = new HashMap<String, Object>(node.customData.size());
                nodeRecord.data.putAll(node.customData);
            }
        }
        if (isError) { // 记录异常集合
            if (abnormalRecords == null) {
                abnormalRecords = new ArrayList<NodeRecord>();
            }
            abnormalRecords.add(nodeRecord);
        } else { // 记录普通集合
            if (activeRecords == null) {
                activeRecords = new ArrayList<NodeRecord>();
            }
            activeRecords.add(nodeRecord);
        }
        return nodeRecord;
    }

    /**
     * Clearing activeRecords makes isActive false, so afterwards only a root event is processed.
     */
    private void reset() {
        activeRecords = null;
        lastNode = null;
        abnormalRecords = null;
    }

    public boolean isActive() {
        return activeRecords != null;
    }

    /**
     * Runs each of the node's functions whose type has a registered FunctionRunnable, skipping
     * unknown types. Each run gets its own FunctionHandler holding read-only views of the record
     * lists, so records later appended to those lists stay visible to it, plus a callback that
     * reports against this node's record.
     */
    private void runFunctions(Node node, Message message, final NodeRecord nodeRecord) {
        if (node.functionList != null && node.functionList.length > 0) {
            for (final Function function : node.functionList) {
                FunctionRunnable runnable = FlowFactory.getInstance().getFunction(function.functionType);
                if (runnable != null) {
                    final FunctionHandler handler = new FunctionHandler();
                    handler.flow = flow;
                    handler.node = node;
                    handler.function = function;
                    handler.when = message.when;
                    handler.data = message.data;
                    handler.activeRecord = Collections.unmodifiableList(activeRecords);
                    if (abnormalRecords != null) {
                        handler.abnormalNodeRecord = Collections.unmodifiableList(abnormalRecords);
                    }
                    handler.callback = new FunctionHandler.Callback() {
                        @Override
                        public void onResult() {
                            // The shorter forms chain down to onResult(null, true), so a bare
                            // onResult reports 3000 with no extra data.
                            onResult(true);
                        }

                        @Override
                        public void onResult(boolean isChanged) {
                            onResult(null, isChanged);
                        }

                        @Override
                        public void onResult(Map<String, Object> data, boolean isChanged) {
                            // Callback data is merged into the node record, which already sits in
                            // a record list, so later reports and snapshots carry it; a 3000
                            // result is sent only when isChanged is true.
                            if (data != null && !data.isEmpty()) {
                                if (nodeRecord.data == null) {
                                    nodeRecord.data = new HashMap<String, Object>();
                                }
                                nodeRecord.data.putAll(data);
                            }
                            if (isChanged) { // 上报数据改变
                                // handler.data is replaced by the merged map, so each later
                                // callback from the same function builds on it.
                                handler.data = mergeData(function.customData, handler.data, data);
                                report(3000, nodeRecord, handler);
                            }
                        }

                        @Override
                        public void onAbnormal() {
                            onAbnormal(null);
                        }

                        @Override
                        public void onAbnormal(Map<String, Object> data) {
                            // Unlike onResult, an abnormal signal always reports, with code 3001.
                            if (data != null && !data.isEmpty()) {
                                if (nodeRecord.data == null) {
                                    nodeRecord.data = new HashMap<String, Object>();
                                }
                                nodeRecord.data.putAll(data);
                            }
                            handler.data = mergeData(function.customData, handler.data, data);
                            report(3001, nodeRecord, handler);
                        }

                        @Override
                        public void onBreak() {
                            onBreak(null);
                        }

                        @Override
                        public void onBreak(Map<String, Object> data) {
                            // A function can end the flow: it reports 1004 with the merged data,
                            // leaves the node record unchanged and then resets.
                            handler.data = mergeData(function.customData, handler.data, data);
                            report(1004, nodeRecord, handler);
                            reset();
                        }
                    };
                    // Callbacks may arrive during run or later from another thread, as
                    // TimingDetectionRunnable does, and then report from that thread.
                    runnable.run(handler);
                }
            }
        }
    }

    private void report(int resultCode, NodeRecord nodeRecord) {
        report(resultCode, nodeRecord, null);
    }

    /**
     * Packs the flow identity, the record and the optional function into a Result; the flow,
     * last_node and function data entries are added only when non-empty. Both record lists are
     * copied, so a later reset or append does not change a dispatched result. activeRecord is an
     * empty list when idle, while abnormalRecord stays null if there are none.
     */
    private void report(int resultCode, NodeRecord nodeRecord, FunctionHandler handler) {
        Result result = new Result();
        result.data = new HashMap<String, Object>();
        result.flowId = flow.flowId;
        result.flowVersion = flow.flowVersion;
        result.flowDisplayName = flow.flowDisplayName;

        if (flow.customData != null && !flow.customData.isEmpty()) {
            result.data.put("flow", flow.customData);
        }
        result.lastNodeId = nodeRecord.nodeId;
        result.lastNodeKey = nodeRecord.key;
        if (nodeRecord.data != null && !nodeRecord.data.isEmpty()) {
            result.data.put("last_node", nodeRecord.data);
        }
        if (handler != null) {
            result.functionId = handler.function.functionId;
            result.functionType = handler.function.functionType;
            if (handler.data != null && !handler.data.isEmpty()) {
                result.data.put("function", handler.data);
            }
        }

        List<NodeRecord> active = new ArrayList<NodeRecord>(activeRecords == null ? 0 : activeRecords.size());
        if (activeRecords != null) {
            active.addAll(activeRecords);
        }
        result.activeRecord = active;

        if (abnormalRecords != null) {
            List<NodeRecord> abnormal = new ArrayList<NodeRecord>(abnormalRecords.size());
            abnormal.addAll(abnormalRecords);
            result.abnormalRecord = abnormal;
        }

        result.resultCode = resultCode;

        ResultDispatcher.getInstance().dispatchResult(result);
    }

    /**
     * Later sources override earlier ones: customData {k=1}, handler data {k=2} and callback data
     * {k=3} give k=3. Always returns a new non-null map.
     */
    private Map<String, Object> mergeData(Map<String, String> customData, Map<String, Object> handlerData, Map<String, Object> callbackData) {
        Map<String, Object> data = new HashMap<String, Object>();
        if (customData != null && !customData.isEmpty()) {
            data.putAll(customData);
        }
        if (handlerData != null && !handlerData.isEmpty()) {
            data.putAll(handlerData);
        }
        if (callbackData != null && !callbackData.isEmpty()) {
            data.putAll(callbackData);
        }
        return data;
    }
}
