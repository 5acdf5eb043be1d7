package com.didi.component.never.base;

import android.os.Bundle;

import com.didi.component.never.core.node.NodeLaunchMode;

/** Where a page forwards to: the node's name, how it enters the stack and its arguments. */
public class ForwardOptions {
    public final String nodeName;
    public final NodeLaunchMode launchMode;
    public final Bundle arguments;

    public ForwardOptions(String nodeName, NodeLaunchMode launchMode, Bundle arguments) {
        this.nodeName = nodeName;
        this.launchMode = launchMode;
        this.arguments = arguments;
    }
}
