/*
 * Keeps the registered flows, one FlowRunner per flow id, lookup tables from node keys and
 * break-node keys to the flows that use them, a table of named functions and a window of the 20
 * latest track and event messages. addFlow links each node to its parents, builds the key tables,
 * replays the remembered messages into the new runner and registers that runner last. getFlows,
 * getFlowHandler and getActiveHandlers are the lookups FlowMonitor uses when it routes messages.
 * These share the instance's lock, while the function table is read and written without it.
 */
package com.didiglobal.lambo.flow;

import com.didiglobal.lambo.flow.function.FunctionRunnable;
import com.didiglobal.lambo.flow.function.NodeReportRunnable;
import com.didiglobal.lambo.flow.function.TimeTakenRunnable;
import com.didiglobal.lambo.flow.function.TimingDetectionRunnable;
import com.didiglobal.lambo.flow.model.Flow;
import com.didiglobal.lambo.flow.model.Node;
import com.didiglobal.lambo.looper.Handler;
import com.didiglobal.lambo.looper.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the registered flows, their runners and functions, and the most recent messages.
 */
class FlowFactory extends Handler {

    private static volatile FlowFactory instance;
    /**
     * Flow id to its runner; an id already present makes addFlow return without changing anything.
     */
    private final Map<String, FlowRunner> flowHandlers = new HashMap<>();
    /**
     * Node key to a single Flow, or to a Flow[] once several flows share that key;
     * flowsByBreakNodeKey uses the same scheme.
     */
    private final Map<String, Object> flowsByNodeKey = new HashMap<>();
    private final Map<String, Object> flowsByBreakNodeKey = new HashMap<>();
    /**
     * Holds the most recent messages passed to recordMessage, so a flow registered late still sees
     * steps tracked shortly before it.
     */
    private final FixedMessageQueue messageQueue = new FixedMessageQueue(20);
    private final Map<String, FunctionRunnable> functions = new HashMap<>();

    private FlowFactory() {
        // Built-in functions; registerFunction with one of these keys replaces it.
        functions.put("node_report", new NodeReportRunnable());
        functions.put("time_taken", new TimeTakenRunnable());
        functions.put("timing_detection", new TimingDetectionRunnable());
    }

    public static FlowFactory getInstance() {
        if (instance == null) {
            synchronized (FlowFactory.class) {
                if (instance == null) {
                    instance = new FlowFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Throws if a node names a parent id that is absent from nodeList, and nothing is registered
     * in that case because every table is written after the checks.
     */
    public synchronized void addFlow(Flow flow) throws Exception {
        if (flowHandlers.containsKey(flow.flowId)) {
            return;
        }

        // Index by nodeId for the parent lookups; a repeated nodeId keeps the later node.
        Map<String, Node> nodes = new HashMap<>(flow.nodeList.length);
        for (Node node : flow.nodeList) {
            nodes.put(node.nodeId, node);
        }

        // init childNodes and isLeaf
        for (Node node : flow.nodeList) {
            // A node without parents is a root; any other node is appended, in nodeList order, to
            // each parent's childNodes, and those parents are marked non-leaf.
            if (node.parents == null || node.parents.length == 0) {
                node.isRoot = true;
                continue; // top node
            }

            node.isRoot = false;
            for (String pid : node.parents) {
                Node parent = nodes.get(pid);
                if (parent == null) {
                    throw new Exception("Invalid node parent id: " + pid);
                }

                parent.isLeaf = false;

                if (parent.childNodes == null) {
                    parent.childNodes = new Node[] {node};
                } else {
                    parent.childNodes = Arrays.copyOf(parent.childNodes, parent.childNodes.length + 1);
                    parent.childNodes[parent.childNodes.length - 1] = node;
                }
            }
        }

        // Groups nodes by nodeKey, which may repeat: keys A, B, A map A to Node[]{first, third}
        // and B to the second node alone.
        Map<String, Object> nodeKeys = new HashMap<>(flow.nodeList.length);
        for (Node node : flow.nodeList) {
            Object x = nodeKeys.get(node.nodeKey);
            if (x == null) {  // new
                x = node;
            } else if (x instanceof Node) {
                x = new Node[] { (Node) x, node};
            } else {
                x = Arrays.copyOf((Node[])x, ((Node[])x).length + 1);
                ((Node[]) x)[((Node[])x).length -1] = node;
            }
            nodeKeys.put(node.nodeKey, x);
        }

        // Stays null when there are no break nodes, which the checks below rely on; a repeated
        // break nodeKey keeps the later node.
        Map<String,Node> breakNodes = null;
        if (flow.breakNodeList != null && flow.breakNodeList.length > 0) {
            breakNodes = new HashMap<>(flow.breakNodeList.length);
            for (Node node : flow.breakNodeList) {
                breakNodes.put(node.nodeKey, node);
            }
        }

        FlowRunner flowRunner = new FlowRunner(flow, nodes, nodeKeys, breakNodes);

        // find data, send to new FlowRunner
        for (Message msg : messageQueue) {
            // 1: track, 3: event
            if (msg.what == 1) {
                // The queue is replayed oldest first. A track message goes to the runner if its
                // key is a node key or a break key of this flow, twice if it is both. An event
                // goes only if the runner is already active, which earlier replayed tracks may
                // have caused.
                if (nodeKeys.get(msg.arg1) != null) {
                    flowRunner.dispatchMessage(msg);
                }

                if (breakNodes != null && breakNodes.get(msg.arg1) != null) {
                    flowRunner.dispatchMessage(msg);
                }
            } else if (msg.what == 3) {
                if (flowRunner.isActive()) {
                    flowRunner.dispatchMessage(msg);
                }
            }
        }

        // A second flow using key A turns that entry from Flow into Flow[]{old, new}.
        for (String nk : nodeKeys.keySet()) {
            Object x = flowsByNodeKey.get(nk);
            if (x == null) {  // new
                x = flow;
            } else if (x instanceof Flow) {
                x = new Flow[] { (Flow) x, flow};
            } else if (x instanceof Flow[]) {
                x = Arrays.copyOf((Flow[]) x, ((Flow[]) x).length + 1);
                ((Flow[])x)[((Flow[]) x).length - 1] = flow;
            }
            flowsByNodeKey.put(nk, x);
        }

        if (breakNodes != null) {
            for (String nk : breakNodes.keySet()) {
                Object x = flowsByBreakNodeKey.get(nk);
                if (x == null) {  // new
                    x = flow;
                } else if (x instanceof Flow) {
                    x = new Flow[] { (Flow) x, flow};
                } else if (x instanceof Flow[]) {
                    x = Arrays.copyOf((Flow[]) x, ((Flow[]) x).length + 1);
                    ((Flow[])x)[((Flow[]) x).length - 1] = flow;
                }
                flowsByBreakNodeKey.put(nk, x);
            }
        }

        // Written last, so getFlowHandler only finds runners that have already received the
        // replay.
        flowHandlers.put(flow.flowId, flowRunner);
    }

    /**
     * The break-key table is consulted only when no flow has this node key, so a key that is a
     * node key in one flow and a break key in another returns just the first. The stored array is
     * returned as is and must not be changed; null means no flow uses the key.
     */
    public synchronized Flow[] getFlows(String nodeKey) {
        Object x = flowsByNodeKey.get(nodeKey);
        if (x == null) {
            x = flowsByBreakNodeKey.get(nodeKey);
        }

        if (x == null) {
            return null;
        } else if (x instanceof Flow) {
            return new Flow[] {(Flow) x};
        } else if (x instanceof Flow[]) {
            return (Flow[]) x;
        }

        return null;
    }

    public void registerFunction(String key, FunctionRunnable fun) {
        functions.put(key, fun);
    }

    public FunctionRunnable getFunction(String key) {
        return functions.get(key);
    }

    public synchronized FlowRunner getFlowHandler(String flowId){
        return flowHandlers.get(flowId);
    }

    public synchronized List<FlowRunner> getActiveHandlers() {
        List<FlowRunner> activeFlows = new ArrayList<>();

        for(FlowRunner flowRunner : flowHandlers.values()) {
            if(flowRunner.isActive()) {
                activeFlows.add(flowRunner);
            }
        }

        return activeFlows;
    }

    public synchronized void recordMessage(Message msg) {
        messageQueue.add(msg);
    }

    /**
     * Appends at the tail and, while over the limit, removes from the head and recycles the
     * dropped message: with limit 20 the 21st add drops and recycles the first.
     */
    static class FixedMessageQueue extends LinkedList<Message> {
        private int limit;

        public FixedMessageQueue(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean add(Message message) {
            super.add(message);

            while (size() > limit) {
                super.remove().recycle();
            }

            return true;
        }
    }

}
