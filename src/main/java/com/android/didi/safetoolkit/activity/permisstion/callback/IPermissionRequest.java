package com.android.didi.safetoolkit.activity.permisstion.callback;

/** A pending permission request: proceed() shows the system's request. */
public interface IPermissionRequest {
    void proceed();
}
