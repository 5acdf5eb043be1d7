package com.didichuxing.bigdata.dp.locsdk;

/** Stand-in for the location SDK's error details. */
public class ErrInfo {
    private int errNo;
    private String errMessage;

    public ErrInfo(int errNo, String errMessage) {
        this.errNo = errNo;
        this.errMessage = errMessage;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
