/*
 * Process-wide registry of live tracers keyed by trace name. Creating a trace ends any existing
 * one with that name, assigns a fresh trace id and registers the new tracer. Ending a trace ends
 * its still-active spans, prints the span tree in debug mode and unregisters the tracer. Creation
 * and lookups return null when the name or id is empty or the SDK is disabled.
 */
package com.didiglobal.lambo.trace.trace;

import android.text.TextUtils;

import com.didiglobal.lambo.LamboSDK;
import com.didiglobal.lambo.trace.utils.TraceIdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TraceProvider {

    /**
     * One tracer per trace name; a concurrent map lets threads create, find and end traces without
     * extra locking.
     */
    private final ConcurrentHashMap<String, LamboTracer> tracers;
    private static volatile TraceProvider instance;

    private TraceProvider() {
        tracers = new ConcurrentHashMap<>();
    }

    public static TraceProvider getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (TraceProvider.class) {
                if (instance == null) {
                    instance = new TraceProvider();
                }
            }
        }
        return instance;
    }

    public LamboTracer createTraceByTraceName(String traceName) {
        if (TextUtils.isEmpty(traceName) || !LamboSDK.isEnabled()) return null;
        // Ending the old tracer first finishes its active spans before the name is rebound, so a
        // re-created trace gets a new context and id.
        endTraceLinkByName(traceName);
        LamboTracer lamboTracer = new LamboTracer();
        lamboTracer.getLamboContext().setTraceName(traceName);
        lamboTracer.getLamboContext().setTraceId(TraceIdGenerator.generate(null));
        tracers.put(traceName, lamboTracer);
        return lamboTracer;
    }

    public void endTraceLinkByName(String traceName) {
        if (TextUtils.isEmpty(traceName)) return;
        LamboTracer lamboTracer = tracers.get(traceName);
        if (lamboTracer == null || lamboTracer.getLamboContext() == null) return;
        // 结束所有仍处于激活状态的span
        for (TraceSpan traceSpan : lamboTracer.getLamboContext().getActiveSpanList()) {
            traceSpan.end();
        }
        if (LamboSDK.isDebug()) {
            printTraceTree(lamboTracer);
        }
        tracers.remove(traceName);
    }

    /**
     * Lookup is by name, and only ends the tracer if this same one is still registered under that
     * name.
     */
    public void endTraceLink(LamboTracer lamboTracer) {
        if (lamboTracer == null) return;
        String traceName = lamboTracer.getLamboContext().getTraceName();
        LamboTracer tracer = tracers.get(traceName);
        // Identity check: if the name was re-created after this tracer was obtained, the newer
        // tracer keeps running. A missing entry also returns here, because null differs from the
        // non-null argument.
        if (tracer != lamboTracer || tracer.getLamboContext() == null) return;
        // 结束所有仍处于激活状态的span
        for (TraceSpan traceSpan : tracer.getLamboContext().getActiveSpanList()) {
            traceSpan.end();
        }
        if (LamboSDK.isDebug()) {
            printTraceTree(tracer);
        }
        tracers.remove(traceName);
    }

    /**
     * 仅查找，不移除
     */
    public LamboTracer findTraceByTraceName(String traceName) {
        if (TextUtils.isEmpty(traceName) || !LamboSDK.isEnabled()) return null;
        return tracers.get(traceName);
    }

    /**
     * 仅查找，不移除
     */
    public LamboTracer findTraceByTraceId(String traceId) {
        if (TextUtils.isEmpty(traceId) || !LamboSDK.isEnabled()) return null;
        LamboTracer result;
        // Linear scan over the registered tracers, returning the first whose context carries the
        // given id.
        Collection<LamboTracer> tracers = this.tracers.values();
        Iterator<LamboTracer> iterator = tracers.iterator();
        while (iterator.hasNext()) {
            result = iterator.next();
            if (result != null && result.getLamboContext() != null && traceId.equals(result.getLamboContext().getTraceId())) {
                return result;
            }
        }
        return null;
    }

    /**
     * 打印trace tree
     */
    private void printTraceTree(LamboTracer tracer) {
        List<TraceSpan> allSpanList = tracer.getLamboContext().getAllSpan();
        List<TreeNode> allNodeList = new ArrayList<>();
        List<TreeNode> treeNodeList = new ArrayList<>();
        //先转成treenode list方便重组
        for (TraceSpan span : allSpanList) {
            allNodeList.add(new TreeNode(span.spanName, span.spanId, span.parentSpanId));
        }
        // Quadratic linking: each node collects every node that names it as parent. A node whose
        // parent id matches no listed span is neither a root nor a child, so it is not printed.
        for (TreeNode allNode : allNodeList) {
            //给每个节点找出父节点
            for (TreeNode node : allNodeList) {
                if (node.pNodeId != null && node.pNodeId.equals(allNode.nodeId)) {
                    node.pNode = allNode;
                    allNode.cNodes.add(node);
                }
            }
            //父节点为null，说明自己本身是个根节点
            if (allNode.pNodeId == null) {
                treeNodeList.add(allNode);
            }
        }
        System.out.println("------------span tree------------");
        //递归确定空格数
        setSpaceCount(treeNodeList);
        //递归打印树
        printTree(treeNodeList);
        System.out.println("---------------------------------");
    }

    private void setSpaceCount(List<TreeNode> treeNodeList) {
        if (treeNodeList == null) return;
        for (TreeNode node : treeNodeList) {
            if (node.pNodeId == null) {
                node.spaceCount = 0;
            } else {
                // Parents are visited before their children, so the parent's depth is already set;
                // a root is 0, its child 1, its grandchild 2.
                node.spaceCount = node.pNode.spaceCount + 1;
            }
            setSpaceCount(node.cNodes);
        }
    }

    private void printTree(List<TreeNode> treeNodeList) {
        if (treeNodeList == null) return;
        for (TreeNode node : treeNodeList) {
            // Depth becomes that many dashes, so a grandchild prints as --name.
            for (int i = 0; i < node.spaceCount; i++) {
                System.out.print("-");
            }
            System.out.println(node.nodeName);
            printTree(node.cNodes);
        }
    }


    /**
     * Printing-only view of a span: its name, id, parent id, resolved parent, children and depth.
     */
    private static class TreeNode {
        String nodeName;
        String nodeId;
        String pNodeId;
        TreeNode pNode;
        List<TreeNode> cNodes = new ArrayList<>();
        int spaceCount;

        public TreeNode(String nodeName, String id, String pid) {
            this.nodeName = nodeName;
            this.nodeId = id;
            this.pNodeId = pid;
        }
    }
}
