// Stand-in for the face-verification SDK's parameters (vendor SDK, not served).
package com.didichuxing.diface;

public class DiFaceParam {
    public int bizCode;
    public String sessionId;
    public String token;

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public int getBizCode() {
        return bizCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
