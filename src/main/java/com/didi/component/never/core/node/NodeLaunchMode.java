package com.didi.component.never.core.node;

/** How a page's node enters the node stack. */
public enum NodeLaunchMode {
    PUSH,
    REPLACE
}
