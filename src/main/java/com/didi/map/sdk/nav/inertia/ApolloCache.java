package com.didi.map.sdk.nav.inertia;

/** Cached settings of the car's move: from this distance (metres) on, a move is a jump. */
public class ApolloCache {
    private int catch_dis = 300;

    public int getCatch_dis() {
        return catch_dis;
    }

    public void setCatch_dis(int catchDis) {
        this.catch_dis = catchDis;
    }
}
