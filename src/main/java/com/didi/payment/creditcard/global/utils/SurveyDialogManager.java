/*
 * Loads survey dialog data for two sign outcomes and decides when to show one.
 * prepareForSurveyDialog must run first: it looks up the survey service through DRouter, records
 * an alias for each status key, and fills mSurveyDataMap as asynchronous callbacks return.
 * setSignStatus then picks the current key and, for failures, appends error details that
 * showSurveyDialog serializes to JSON and hands over with the data. A shown dialog removes its
 * data, so the same status cannot show again until the data is reloaded.
 */
package com.didi.payment.creditcard.global.utils;

import android.content.Context;

import com.didi.drouter.api.DRouter;
import com.didi.global.wallet.service.callback.IServiceResultCallback;
import com.didi.global.wallet.service.function.surveydialog.CommonSurveyDialogData;
import com.didi.global.wallet.service.function.surveydialog.SurveyDialogService;
import com.didi.payment.base.utils.ktx.GsonKtx;
import com.didi.payment.creditcard.global.v2.GlobalCreditCardAddOptDialogKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyDialogManager {
    /**
     * Keyed by "common_status" or "failure_status"; an entry appears only after its service
     * callback fires, so the map may be empty when a dialog is requested.
     */
    private Map<String, CommonSurveyDialogData> mSurveyDataMap;
    private SurveyDialogService surveyService;
    private String mSignStatus = "common_status";
    /**
     * Gains one map per failure across calls and is recreated only by prepareForSurveyDialog.
     */
    private List<Map<String, String>> mFailMsgList;
    private Map<String, String> mSurveyType;
    private String signNo;

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void prepareForSurveyDialog(String commonStatusAlias, String failureStatusAlia) {
        surveyService = DRouter.build(SurveyDialogService.class).setAlias("bind_card_survey_dialog").getService();
        // The maps and list are created even when no service is found, so later calls see empty
        // collections and showSurveyDialog returns false.
        mSurveyDataMap = new HashMap<>();
        mSurveyType = new HashMap<>();
        mFailMsgList = new ArrayList<>();
        if (surveyService != null) {
            mSurveyType.put("common_status", commonStatusAlias);
            mSurveyType.put("failure_status", failureStatusAlia);
            for (Map.Entry<String, String> entry : mSurveyType.entrySet()) {
                surveyService.getSurveyInfo(
                        entry.getValue(),
                        new IServiceResultCallback<CommonSurveyDialogData>() {
                            @Override
                            public void onResult(CommonSurveyDialogData result) {
                                // Each callback writes under its own loop entry's key, so a late
                                // result still lands under the right status.
                                mSurveyDataMap.put(entry.getKey(), result);
                            }
                        });
            }
        }
    }

    public boolean showSurveyDialog(int status, Context context) {
        CommonSurveyDialogData commonSurveyDialogData = mSurveyDataMap.get(mSignStatus);
        String mSurveyPlanAssignedType = mSurveyType.get(mSignStatus);
        if (commonSurveyDialogData != null && mSurveyPlanAssignedType != null) {
            String msg = GsonKtx.INSTANCE.toJson(mFailMsgList, false);
            // Failure status shows whatever status is passed; common status shows only when status
            // is 2, e.g. common status with status 1 returns false.
            if (
                    (mSignStatus.equals("failure_status")//失败页面
                            ||
                            (mSignStatus.equals("common_status") && status == 2))//成功页面
            ) {
                if (GlobalCreditCardAddOptDialogKt.showNewSurveyDialog(context, mSurveyPlanAssignedType, commonSurveyDialogData, surveyService, msg)) {
                    // The data is removed only when showNewSurveyDialog reports that it showed, so
                    // a failed attempt can be tried again.
                    mSurveyDataMap.remove(mSignStatus);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any status string is stored; only "failure_status" records a map. signNo is read at call
     * time, so it must be set beforehand to appear in the map.
     */
    public void setSignStatus(String mSignStatus, String errorCode, String threeDsCode) {
        this.mSignStatus = mSignStatus;
        if (mSignStatus.equals("failure_status")) {
            Map<String, String> map = new HashMap<>();
            map.put("errcode", errorCode);
            map.put("sign_no", signNo);
            map.put("3ds_code", threeDsCode);
            mFailMsgList.add(map);
        }
    }
    public void setSignStatus(String mSignStatus, String errorCode) {
        this.mSignStatus = mSignStatus;
        if (mSignStatus.equals("failure_status")) {
            Map<String, String> map = new HashMap<>();
            map.put("errcode", errorCode);
            map.put("sign_no", signNo);
            mFailMsgList.add(map);
        }
    }

}
