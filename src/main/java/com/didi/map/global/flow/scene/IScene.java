package com.didi.map.global.flow.scene;

import com.didi.common.map.model.Padding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A map scene of the order flow; {@link Scene} gives the id that it is registered under. */
public interface IScene {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Scene {
        int id();
    }

    void onOrderStateChanged(int orderState);

    void doBestView(Padding padding);

    void onResume();

    void onPause();

    void leave();
}
