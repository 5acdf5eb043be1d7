package com.didi.component.never.core;

import android.content.Context;

import com.didi.component.never.core.node.Node;

import java.util.HashMap;
import java.util.Map;

/** What a component is built with: its type, the host's context, its node and the page's extras. */
public class ComponentParams {
    public final String type;
    public final Context context;
    public final Node node;
    public final Map<String, Object> extras = new HashMap<>();

    public ComponentParams(String type, Context context, Node node, Map<String, ?> extras) {
        this.type = type;
        this.context = context;
        this.node = node;
        if (extras != null) {
            this.extras.putAll(extras);
        }
    }
}
