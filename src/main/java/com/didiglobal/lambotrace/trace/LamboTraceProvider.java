/*
 * Keeps a process-wide singleton registry of live tracers keyed by trace name, so at most one
 * tracer exists per name. Creating a trace first ends any tracer already under that name, then
 * registers a new one with a fresh id. Ending a trace ends every still-active span, which reports
 * each one, prints the span tree in debug mode and unregisters the tracer. Lookups by name or id
 * return null while the SDK toggle is off.
 */
package com.didiglobal.lambotrace.trace;

import android.text.TextUtils;

import com.didiglobal.lambotrace.LamboSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class LamboTraceProvider {

    private LamboTraceProvider() {

    }

    /**
     * traceName对应的 LamboTracer Map,
     * 一个 LamboTracer 包含一个正在管理当前 traceName 的状态等信息
     */
    private final ConcurrentHashMap<String, LamboTracer> tracersByName = new ConcurrentHashMap<>();

    private static volatile LamboTraceProvider instance;

    public static LamboTraceProvider getInstance() {
        // Double-checked locking. Because instance is volatile, other threads see the object fully
        // constructed before they can see the reference.
        if (instance == null) {
            synchronized (LamboTraceProvider.class) {
                if (instance == null) {
                    instance = new LamboTraceProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 用于生成一个 Trace 管理对象
     *
     * @param traceName 此次Trace的名字
     * @return Trace 管理对象
     */
    public LamboTracer createTraceByTraceName(String traceName) {
        if (TextUtils.isEmpty(traceName) || !LamboSDK.getInstance().getToggle()) {
            return null;
        }
        // Ending the previous tracer of this name first reports its open spans, before its map
        // entry is replaced.
        endTraceLinkByName(traceName);
        // The trace id set below comes from SpanIdGenerator2 with no address, which gives 32 hex
        // characters.
        LamboTracer tracer = new LamboTracer();
        LamboContext context = tracer.getLamboContext();
        //设置trace的name
        context.setTraceName(traceName);
        //设置trace的id
        context.setTraceId(SpanIdGenerator2.generateSpanId(null));
        //设置tracer
        tracersByName.put(traceName, tracer);
        return tracer;
    }

    /**
     * 根据traceName结束一个trace的生命周期, 内部优先结束trace的生命周期
     *
     * @param traceName trace的名字
     */
    public void endTraceLinkByName(String traceName) {
        if (TextUtils.isEmpty(traceName)) {
            return;
        }
        LamboTracer tracer = tracersByName.get(traceName);
        if (tracer == null || tracer.getLamboContext() == null) {
            return;
        }
        List<LamboSpan> activeSpans = tracer.getLamboContext().getActiveSpans();
        // The context returns a CopyOnWriteArrayList, whose iterator walks a snapshot, so end()
        // removing each span from it does not disturb the loop.
        for (LamboSpan span : activeSpans) {
            span.end();
        }
        if (LamboSDK.getInstance().isDebug()) {
            printSpanTree(tracer);
        }
        // The entry is removed even when the toggle is off and each end() returned early.
        tracersByName.remove(traceName);
    }

    /**
     * 根据tracer结束一个trace的生命周期, 内部优先结束trace的生命周期
     */
    public void endTraceLink(LamboTracer tracer) {
        if (tracer == null) {
            return;
        }
        // The lookup is by the tracer's name, and only ends it if this same tracer is still
        // registered under that name.
        String traceName = tracer.getLamboContext().getTraceName();
        LamboTracer tempTracer = tracersByName.get(traceName);
        if (tempTracer != tracer || tempTracer.getLamboContext() == null) {
            return;
        }
        List<LamboSpan> activeSpans = tempTracer.getLamboContext().getActiveSpans();
        for (LamboSpan span : activeSpans) {
            span.end();
        }
        if (LamboSDK.getInstance().isDebug()) {
            printSpanTree(tempTracer);
        }
        tracersByName.remove(traceName);
    }

    /**
     * 根据traceName找到Trace管理对象
     *
     * @return tracer
     */
    public LamboTracer findTraceByTraceName(String traceName) {
        if (TextUtils.isEmpty(traceName) || !LamboSDK.getInstance().getToggle()) {
            return null;
        }
        return tracersByName.get(traceName);
    }

    /**
     * 根据traceId找到Trace管理对象
     */
    public LamboTracer findTraceByTraceId(String traceId) {
        if (TextUtils.isEmpty(traceId) || !LamboSDK.getInstance().getToggle()) {
            return null;
        }
        // Scans all registered tracers linearly and returns the first one whose context id
        // matches.
        for (LamboTracer tracer : tracersByName.values()) {
            if (tracer != null && tracer.getLamboContext() != null) {
                if (traceId.equals(tracer.getLamboContext().getTraceId())) {
                    return tracer;
                }
            }
        }
        return null;
    }

    private void printSpanTree(LamboTracer tracer) {
        List<LamboSpan> allTraceSpans = tracer.getLamboContext().getAllSpans();
        List<TreeNode> tmpNodes = new ArrayList<>();
        List<TreeNode> rNodes = new ArrayList<>();
        for (LamboSpan item : allTraceSpans) {
            tmpNodes.add(new TreeNode(item.spanName, item.spanId, item.parentSpanId));
        }
        // Links every pair of nodes in O(n²). Spans with a null parent id become roots. A span
        // whose parent id matches no span in the list is attached nowhere and is not printed.
        for (TreeNode pnode : tmpNodes) {
            for (TreeNode cnode : tmpNodes) {
                if (cnode.pNodeId != null && cnode.pNodeId.equals(pnode.nodeId)) {
                    cnode.pNode = pnode;
                    pnode.cNodes.add(cnode);
                }
            }
            if (pnode.pNodeId == null) {
                rNodes.add(pnode);
            }
        }
        System.out.println("------------span tree------------");
        // Depths must be set top-down before printing: a root A with child B and grandchild C
        // prints A, -B and --C.
        computeDepths(rNodes);
        printNodes(rNodes);
        System.out.println("---------------------------------");
    }

    private void computeDepths(List<TreeNode> treeNodes) {
        if (treeNodes != null) {
            for (TreeNode node : treeNodes) {
                if (node.pNodeId == null) {
                    node.spaceCount = 0;
                } else {
                    // pNode is set here, because a node with a non-null pNodeId is reached only
                    // through its parent's cNodes list.
                    node.spaceCount = node.pNode.spaceCount + 1;
                }
                computeDepths(node.cNodes);
            }
        }
    }

    private void printNodes(List<TreeNode> treeNodes) {
        if (treeNodes != null) {
            for (TreeNode treeNode : treeNodes) {
                for (int i = 0; i < treeNode.spaceCount; i++) {
                    System.out.print("-");
                }
                System.out.println(treeNode.nodeName);
                printNodes(treeNode.cNodes);
            }
        }
    }

    private static class TreeNode {

        String nodeId;
        String pNodeId;
        String nodeName;

        TreeNode pNode;

        List<TreeNode> cNodes = new ArrayList<>();

        /**
         * Depth below the root, printed as that many dashes before the name.
         */
        int spaceCount;

        public TreeNode(String nodeName, String nodeId, String pNodeId) {
            this.nodeName = nodeName;
            this.nodeId = nodeId;
            this.pNodeId = pNodeId;
        }
    }
}
