/*
 * Sends the identity check's analytics events through OmegaSDKAdapter.trackEvent. Each public
 * method names one fixed event and passes it to track, some with a code and an eidCode. track
 * merges these with the business fields into one attribute map. The business parameters are fixed
 * at construction and added to every event.
 */
package com.didi.safety.onesdk.business;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.HashMap;
import java.util.Map;

/** The identity check's telemetry: each event carries the business it runs for. */
public class BuryPoint {
    /**
     * May be null; events then carry only their own attributes.
     */
    private final BusinessParam businessParam;

    /** The business the check runs for. */
    public static class BusinessParam {
        public int bizCode;
        public String token;
        public String oneId;
    }

    public BuryPoint(BusinessParam businessParam) {
        this.businessParam = businessParam;
    }

    private void track(String event, Object... keyValues) {
        Map<String, Object> attrs = new HashMap<>();
        // The business keys go in first, so a call's own pair with the same key would replace
        // them.
        if (businessParam != null) {
            attrs.put("bizCode", businessParam.bizCode);
            attrs.put("token", businessParam.token);
            attrs.put("oneId", businessParam.oneId);
        }
        // Reads keyValues as key, value pairs, and each key must be a String or the cast throws.
        // An odd trailing item is dropped: ("code", 5, "x") gives only code=5.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            attrs.put((String) keyValues[i], keyValues[i + 1]);
        }
        OmegaSDKAdapter.trackEvent(event, attrs);
    }

    /**
     * Sends the same event as the overload that takes a code, but without the code attribute.
     */
    public void trackQuitConfirmDialogNoButtonClick() {
        track("onesdk_quit_confirm_no_ck");
    }

    public void trackQuitConfirmDialogNoButtonClick(int code) {
        track("onesdk_quit_confirm_no_ck", "code", code);
    }

    public void trackQuitConfirmDialogYesButtonClick() {
        track("onesdk_quit_confirm_yes_ck");
    }

    public void trackQuitConfirmDialogYesButtonClick(int code) {
        track("onesdk_quit_confirm_yes_ck", "code", code);
    }

    public void trackCollPageOvertimeDialogShow() {
        track("onesdk_collect_overtime_dialog_sw");
    }

    public void trackDetectTimeoutDialogClickIKnow() {
        track("onesdk_collect_overtime_dialog_ok_ck");
    }

    public void trackUploadPageErrorDialogShow(int code) {
        track("onesdk_upload_error_dialog_sw", "code", code);
    }

    public void trackUploadPageErrorDialogOkButtonClick(int code) {
        track("onesdk_upload_error_dialog_ok_ck", "code", code);
    }

    public void trackUploadPageErrorDialogRecaptureButtonClick(int code) {
        track("onesdk_upload_error_dialog_recapture_ck", "code", code);
    }

    public void trackCollectPageVideoFailDialogShow(int code) {
        track("onesdk_collect_video_fail_dialog_sw", "code", code);
    }

    public void trackCollectPageVideoFailDialogOkButtonClick(int code) {
        track("onesdk_collect_video_fail_dialog_ok_ck", "code", code);
    }

    /**
     * Reports any error by its int code, for example an OneSdkError code such as 100201 for
     * NO_NET.
     */
    public void trackAllErrorCode(int code) {
        track("onesdk_error_code", "code", code);
    }

    /**
     * Sends the check's code and a separate eid code, each under its own key.
     */
    public void trackEidUploadPageErrorDialogShow(int code, int eidCode) {
        track("onesdk_eid_error_dialog_sw", "code", code, "eidCode", eidCode);
    }

    public void trackEidUploadPageErrorDialogOkButtonClick(int code, int eidCode) {
        track("onesdk_eid_error_dialog_ok_ck", "code", code, "eidCode", eidCode);
    }

    public void trackEidUploadPageErrorDialogRecaptureButtonClick(int code, int eidCode) {
        track("onesdk_eid_error_dialog_recapture_ck", "code", code, "eidCode", eidCode);
    }

    public void trackEidUploadPageErrorDilogShootButtonShow() {
        track("onesdk_eid_error_dialog_shoot_sw");
    }

    public void trackEidUploadPageErrorDialogShootButtonClick() {
        track("onesdk_eid_error_dialog_shoot_ck");
    }
}
