package com.didi.map.sdk.nav.inertia;

/** Stand-in for the map-matching engine's trip-sharing state report. */
public class SctxStateInfo {
    /** A state of the engine: its type code. */
    public static class State {
        public int type;

        public State(int type) {
            this.type = type;
        }
    }

    private final State state;

    public SctxStateInfo(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
