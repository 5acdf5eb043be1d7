package com.android.didi.safetoolkit.activity.permisstion;

/**
 * The state of one permission after a request: granted or not, whether the user asked not to be
 * asked again, and how many times the app has requested it.
 */
public class AuthorizationInfo {
    private final String permission;
    private final boolean granted;
    private final boolean doNotAskAgain;
    private final int requestTimes;

    public AuthorizationInfo(String permission, boolean granted, boolean doNotAskAgain, int requestTimes) {
        this.permission = permission;
        this.granted = granted;
        this.doNotAskAgain = doNotAskAgain;
        this.requestTimes = requestTimes;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isDoNotAskAgain() {
        return doNotAskAgain;
    }

    public int getRequestTimes() {
        return requestTimes;
    }
}
