package com.didi.globalsafetoolkit.business.triprecording;

import com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo;

import java.util.List;

/** Told how the record-audio permission request ended. */
public interface RecordPermissionCb {
    void onRefuse(List<AuthorizationInfo> refuseList);

    void onGranted(List<AuthorizationInfo> grantedList);
}
