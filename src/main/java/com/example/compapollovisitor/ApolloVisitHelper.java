package com.example.compapollovisitor;

import java.util.LinkedHashSet;
import java.util.Set;

/** Records which remote-config toggles the program has read, in the order first read. */
public final class ApolloVisitHelper {
    private static final ApolloVisitHelper INSTANCE = new ApolloVisitHelper();
    private final Set<String> keys = new LinkedHashSet<>();

    private ApolloVisitHelper() {
    }

    public static ApolloVisitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addApolloKey(String key) {
        if (key != null) {
            keys.add(key);
        }
    }

    public synchronized Set<String> getApolloKeys() {
        return new LinkedHashSet<>(keys);
    }
}
