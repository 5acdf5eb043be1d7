package com.didi.safety.onesdk;

/** The identity check's error codes, as its telemetry reports them. */
public enum OneSdkError {
    TOO_MUCH_BAD_FRAME(100101),
    LACK_SCREEN_FRAMES(100102),
    VIDEO_EXCEPTION(100103),
    NO_NET(100201),
    NET_EXCEPTION(100202),
    EID_NFC_CLOSE(100301),
    EID_INIT_FAIL(100302),
    EID_USER_TIME_OUT(100303),
    EID_WRONG_CARD(100304),
    EID_MOVE_CARD(100305),
    EID_NFC_ERROR(100306);

    public final int code;

    OneSdkError(int code) {
        this.code = code;
    }
}
