/*
 * Holds what a presenter shares with its component: the context and node from ComponentParams, and
 * the view. BaseComponent.init sets that view after construction and before onAdd. subscribe and
 * unsubscribe go through the one shared BaseEventPublisher.
 */
package com.didi.component.never.core;

import android.content.Context;
import android.os.Bundle;

import com.didi.component.never.core.event.BaseEventPublisher;
import com.didi.component.never.core.node.Node;

/** The presenter half of a component: added with its page's node and removed with it. */
public abstract class ComponentPresenterImpl<V> {
    /**
     * Null until setIView runs, so the constructor can't use it.
     */
    protected V mView;
    protected Context mContext;
    protected Node nodeParent;

    public ComponentPresenterImpl(ComponentParams params) {
        // A null params leaves both the context and the node null.
        if (params != null) {
            mContext = params.context;
            nodeParent = params.node;
        }
    }

    public void setIView(V view) {
        mView = view;
    }

    public Node getNodeParent() {
        return nodeParent;
    }

    public void onAdd(Bundle arguments) {
    }

    public void onRemove() {
    }

    protected <T> void subscribe(String key, BaseEventPublisher.OnEventListener<T> listener) {
        BaseEventPublisher.getPublisher().subscribe(key, listener);
    }

    protected <T> void unsubscribe(String key, BaseEventPublisher.OnEventListener<T> listener) {
        BaseEventPublisher.getPublisher().unsubscribe(key, listener);
    }
}
