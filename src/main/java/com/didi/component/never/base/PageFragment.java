/*
 * Holds one NodeManager for the fragment's whole life. forward() takes the node name, launch mode
 * and arguments from the subclass, pushes a new node, then walks the inflated view tree. It
 * creates a component from ComponentStore for each tagged container and adds each one to that
 * node. onDestroyView clears the manager, which removes every component of every node.
 */
package com.didi.component.never.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.component.never.core.ComponentParams;
import com.didi.component.never.core.ComponentStore;
import com.didi.component.never.core.node.Node;
import com.didi.component.never.core.node.NodeManager;

import java.util.Map;

/**
 * A page of components. Its layout marks each component's place with a container whose tag is
 * the component's type; {@link #forward()} pushes the page's node and builds a component into
 * each such container.
 */
public abstract class PageFragment extends Fragment {
    private final NodeManager nodeManager = new NodeManager(this);

    protected abstract int getLayoutId();

    protected abstract ForwardOptions getForwardOptions();

    protected abstract Map<String, Object> getComponentExtraParams();

    public NodeManager getNodeManager() {
        return nodeManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Call only after onCreateView has returned a view; before that getView() is null, and the
     * node is pushed with no components.
     */
    protected void forward() {
        ForwardOptions options = getForwardOptions();
        Node node = new Node(options.nodeName, nodeManager);
        nodeManager.push(node, options.launchMode);
        if (getView() != null) {
            build(getView(), node, options.arguments);
        }
    }

    private void build(View view, Node node, Bundle arguments) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The count is taken before the loop, so views that a component adds to this container
            // later in this call are not walked.
            int count = group.getChildCount();
            // Children are built before their parent, so a tagged container nested inside another
            // one is initialised first.
            for (int i = 0; i < count; i++) {
                build(group.getChildAt(i), node, arguments);
            }
            if (group.getTag() instanceof String) {
                String type = (String) group.getTag();
                BaseComponent<?, ?> component = ComponentStore.create(type);
                // A tag that names no registered type leaves the container as it is; its children
                // have still been walked.
                if (component != null) {
                    component.init(new ComponentParams(type, requireActivity(), node, getComponentExtraParams()),
                            group, arguments);
                    node.getComponents().add(component);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Components are removed before the fragment's view goes.
        nodeManager.clear();
        super.onDestroyView();
    }
}
