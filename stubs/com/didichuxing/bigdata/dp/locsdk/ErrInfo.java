package com.didichuxing.bigdata.dp.locsdk;

/** Stand-in for the location SDK's error record of a network-location request. */
public class ErrInfo {
    private int errNo;
    private String errMessage;
    private int responseCode;
    private String requestExceptionMessage;

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getRequestExceptionMessage() {
        return requestExceptionMessage;
    }

    public void setRequestExceptionMessage(String requestExceptionMessage) {
        this.requestExceptionMessage = requestExceptionMessage;
    }
}
