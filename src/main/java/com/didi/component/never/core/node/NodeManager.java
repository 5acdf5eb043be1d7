package com.didi.component.never.core.node;

import com.didi.component.never.base.BaseComponent;

import java.util.ArrayDeque;
import java.util.Deque;

/** The node stack of a host page. */
public class NodeManager {
    private final Object hostPage;
    private final Deque<Node> nodes = new ArrayDeque<>();

    public NodeManager(Object hostPage) {
        this.hostPage = hostPage;
    }

    public Object getHostPage() {
        return hostPage;
    }

    public Node getTopNode() {
        return nodes.peek();
    }

    /** Puts the node on top; in REPLACE mode the top node is removed first. */
    public void push(Node node, NodeLaunchMode mode) {
        if (mode == NodeLaunchMode.REPLACE && !nodes.isEmpty()) {
            remove(nodes.pop());
        }
        nodes.push(node);
    }

    /** Removes every node and its components. */
    public void clear() {
        while (!nodes.isEmpty()) {
            remove(nodes.pop());
        }
    }

    private static void remove(Node node) {
        for (BaseComponent<?, ?> component : node.getComponents()) {
            component.remove();
        }
        node.getComponents().clear();
    }
}
