package com.didi.sdk.sidebar.component;

import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.sidebar.model.SidebarItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The sidebar's component factory: the row classes by their {@link ComponentType} name, filled once
 * at start, each built for the sidebar item of that name.
 */
public final class ComponentFactory {
    private static final Map<String, Class<? extends AbsComponent<?>>> TYPES = new HashMap<>();

    private ComponentFactory() {
    }

    public static synchronized void register(Class<? extends AbsComponent<?>> component) {
        TYPES.put(component.getAnnotation(ComponentType.class).name(), component);
    }

    /** A new row for the item, or null when no component is registered under its name. */
    public static synchronized AbsComponent<?> create(BaseBusinessContext businessContext, SidebarItem item, String stage) {
        Class<? extends AbsComponent<?>> component = TYPES.get(item.getName());
        if (component == null) {
            return null;
        }
        try {
            return component.getConstructor(BaseBusinessContext.class, SidebarItem.class, String.class)
                    .newInstance(businessContext, item, stage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + component.getName(), e);
        }
    }
}
