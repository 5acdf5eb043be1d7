/*
 * Permission state lives in one field. requestPermission stores the callback before the system
 * dialog can open, and onRequestPermissionsResult takes it back, splits the answers into granted
 * and refused lists and reports once. PermissionToolsCompat supplies the granted checks and the
 * per-permission request counts that go into each AuthorizationInfo.
 */
package com.didi.globalsafetoolkit.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo;
import com.android.didi.safetoolkit.activity.permisstion.PermissionToolsCompat;
import com.android.didi.safetoolkit.activity.permisstion.callback.SimplePermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The safety toolkit's screens: on create, the intent's extras, the content layout (none when the
 * id is 0), the views, listeners and data, in that order; and permission requests that report to
 * a {@link SimplePermissionCallback}.
 */
public abstract class BaseSafeToolkitActivity extends FragmentActivity {
    /**
     * Marks this activity's own permission requests, so that other results are passed over.
     */
    private static final int REQUEST_PERMISSION = 0x5F01;
    /**
     * Only one request waits at a time, so a second requestPermission before the answer replaces
     * the first callback.
     */
    private SimplePermissionCallback permissionCallback;

    protected abstract void findViews();

    protected abstract void inflateContentView();

    protected abstract int getBasicContentLayoutResId();

    protected abstract void initData();

    protected abstract void parseBundle(Bundle bundle);

    protected abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseBundle gets null when there is no intent or no extras.
        parseBundle(getIntent() == null ? null : getIntent().getExtras());
        int layout = getBasicContentLayoutResId();
        // With id 0 no layout is set here, which leaves inflateContentView to set the content.
        if (layout != 0) {
            setContentView(layout);
        }
        inflateContentView();
        findViews();
        setListener();
        initData();
    }

    public Context getContext() {
        return this;
    }

    public boolean isDestory() {
        return isDestroyed();
    }

    /**
     * Granted already: onGranted at once. Else onBeforeGranted with the missing ones; proceeding
     * counts the request and shows the system's dialog, whose answer reaches onGranted or onRefuse.
     */
    public void requestPermission(SimplePermissionCallback callback, String[] permissions) {
        PermissionToolsCompat tools = new PermissionToolsCompat(this);
        List<AuthorizationInfo> missing = new ArrayList<>();
        List<AuthorizationInfo> granted = new ArrayList<>();
        for (String permission : permissions) {
            boolean isGranted = tools.checkPermissionsIsGranted(new String[]{permission});
            AuthorizationInfo info = new AuthorizationInfo(permission, isGranted, false, tools.getRequestTimes(permission));
            (isGranted ? granted : missing).add(info);
        }
        // An empty permissions array also ends here, with onGranted getting an empty list.
        if (missing.isEmpty()) {
            callback.onGranted(granted);
            return;
        }
        // The callback is stored before onBeforeGranted, because that call may proceed at once. If
        // it never proceeds, the callback stays stored until the next request.
        permissionCallback = callback;
        callback.onBeforeGranted(missing, () -> {
            // Every permission in the array is counted and sent to the system dialog, including
            // those already granted.
            for (String permission : permissions) {
                tools.addRequestTimes(permission);
            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SimplePermissionCallback callback = permissionCallback;
        if (requestCode != REQUEST_PERMISSION || callback == null) {
            return;
        }
        // The field is cleared before reporting, so a repeated result reaches the callback only
        // once.
        permissionCallback = null;
        PermissionToolsCompat tools = new PermissionToolsCompat(this);
        List<AuthorizationInfo> granted = new ArrayList<>();
        List<AuthorizationInfo> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // When grantResults is shorter or empty, as when the request is cut off, the entries
            // without a result count as refused.
            boolean isGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean doNotAskAgain = !isGranted && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            AuthorizationInfo info = new AuthorizationInfo(permissions[i], isGranted, doNotAskAgain,
                    tools.getRequestTimes(permissions[i]));
            (isGranted ? granted : refused).add(info);
        }
        // Any refusal reports only onRefuse, with the refused ones. For example, with CAMERA
        // granted and RECORD_AUDIO denied, the callback gets onRefuse with RECORD_AUDIO and no
        // onGranted.
        if (refused.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onRefuse(refused);
        }
    }
}
