package com.didi.sdk.store;

/**
 * Base of the app's named data stores.
 */
public class BaseStore {
    private final String name;

    public BaseStore(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
