/*
 * Store subclass whose only behaviour is passing a fixed store name to BaseStore's constructor.
 */
package com.didi.sdk.misconfig.v2.store;

import com.didi.sdk.store.BaseStore;

public class PriConfStore extends BaseStore {
    public PriConfStore() {
        super("framework-PriConfStore");
    }
}
