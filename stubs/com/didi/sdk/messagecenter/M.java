package com.didi.sdk.messagecenter;

/** Stand-in for the push channel's message types. */
public final class M {
    private M() {
    }

    /** A pushed route answer, as the bytes of its protobuf message. */
    public static class OrderRouteResMsg {
        public byte[] raw;

        public OrderRouteResMsg(byte[] raw) {
            this.raw = raw;
        }
    }
}
