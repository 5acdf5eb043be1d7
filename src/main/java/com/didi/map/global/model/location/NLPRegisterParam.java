/*
 * Holds three mutable settings for NLP registration: a source label for the caller, a connection
 * timeout and a frequency. They are set together in the constructor and can be changed one by one
 * through setters.
 */
package com.didi.map.global.model.location;

/**
 * NLP需要的参数
 */
public class NLPRegisterParam {

    /** 调用来源 */
    private String callFrom;

    /** 连接超时时间 */
    private int connectTimeOut;

    // 频率
    private int frequency;


    public NLPRegisterParam(String callFrom, int connectTimeOut, int frequency) {
        this.callFrom = callFrom;
        this.connectTimeOut = connectTimeOut;
        this.frequency = frequency;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * The first two labels carry an "m" prefix that the field names lack, so log text will not
     * match the field names exactly.
     */
    @Override
    public String toString() {
        return "NLPRegisterParam{" +
                "mCallFrom='" + callFrom + '\'' +
                ", mConnectTimeOut=" + connectTimeOut +
                ", frequency=" + frequency +
                '}';
    }
}
