package com.didi.map.global.flow.scene;

import com.didi.map.global.component.mapviewholder.MapViewHolder;
import com.didi.map.global.flow.scene.order.serving.param.ServingParam;

import java.util.HashMap;

/** The scenes by the id that their {@link IScene.Scene} gives; filled at start. */
public final class SceneRegistry {
    private static final HashMap<Integer, Class<? extends IScene>> SCENES = new HashMap<>();

    private SceneRegistry() {
    }

    public static void register(Class<? extends IScene> type) {
        SCENES.put(type.getAnnotation(IScene.Scene.class).id(), type);
    }

    /** A new scene for the id, or null when none is registered. */
    public static IScene create(int id, ServingParam param, MapViewHolder mapViewHolder) {
        Class<? extends IScene> type = SCENES.get(id);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(ServingParam.class, MapViewHolder.class).newInstance(param, mapViewHolder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("scene " + id, e);
        }
    }
}
