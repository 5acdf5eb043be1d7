package com.android.didi.safetoolkit.activity.permisstion.callback;

import com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo;

import java.util.List;

/**
 * What a permission request tells its caller: before the system asks (proceed to ask, or not), the
 * permissions refused, and the permissions granted. Each does nothing unless overridden, except
 * that by default the request proceeds.
 */
public class SimplePermissionCallback {
    public void onBeforeGranted(List<AuthorizationInfo> requestList, IPermissionRequest request) {
        request.proceed();
    }

    public void onRefuse(List<AuthorizationInfo> refuseList) {
    }

    public void onGranted(List<AuthorizationInfo> grantedList) {
    }
}
