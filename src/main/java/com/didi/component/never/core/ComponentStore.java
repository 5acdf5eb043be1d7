package com.didi.component.never.core;

import com.didi.component.never.base.BaseComponent;
import com.didi.component_processor.annonation.ComponentName;

import java.util.HashMap;
import java.util.Map;

/**
 * The components by their {@link ComponentName} type, filled once at start (where the annotation
 * processor's generated table would be).
 */
public final class ComponentStore {
    private static final Map<String, Class<? extends BaseComponent<?, ?>>> TYPES = new HashMap<>();

    private ComponentStore() {
    }

    public static synchronized void register(Class<? extends BaseComponent<?, ?>> component) {
        TYPES.put(component.getAnnotation(ComponentName.class).type(), component);
    }

    /** A new component of the type, or null when none is registered for it. */
    public static synchronized BaseComponent<?, ?> create(String type) {
        Class<? extends BaseComponent<?, ?>> component = TYPES.get(type);
        if (component == null) {
            return null;
        }
        try {
            return component.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + component.getName(), e);
        }
    }
}
