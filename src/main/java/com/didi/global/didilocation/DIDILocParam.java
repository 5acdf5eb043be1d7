/*
 * Carries per-caller request settings; DiDiLocComponent passes the module key and callFrom to each
 * network location request, and needExpress defaults to false.
 */
package com.didi.global.didilocation;

public class DIDILocParam {
    private String moduleKey;
    private boolean needExpress = false;

    private String callFrom;
    private String entrance;

    public boolean isNeedExpress() {
        return needExpress;
    }

    public void setNeedExpress(boolean needExpress) {
        this.needExpress = needExpress;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getCallFrom() {
        return callFrom;
    }

    public String getEntrance() {
        return entrance;
    }
}
