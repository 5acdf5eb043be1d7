package com.didi.component.never.core.node;

import com.didi.component.never.base.BaseComponent;

import java.util.ArrayList;
import java.util.List;

/** A page's node: its name, the components built for it and the manager that holds it. */
public class Node {
    private final String name;
    private final NodeManager nodeManager;
    private final List<BaseComponent<?, ?>> components = new ArrayList<>();

    public Node(String name, NodeManager nodeManager) {
        this.name = name;
        this.nodeManager = nodeManager;
    }

    public String getName() {
        return name;
    }

    public NodeManager getNodeManager() {
        return nodeManager;
    }

    public List<BaseComponent<?, ?>> getComponents() {
        return components;
    }
}
