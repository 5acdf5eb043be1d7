/*
 * Reports feed menu configuration problems as Lambo error scenes under the trace name
 * primary_menu_monitor at level "1". One check fires when the response is null, carries a non-zero
 * error number or has no data. The other fires when a parsed model has invalid location fields, or
 * has an invalid menu group or no groups at all. Both send the raw JSON text for diagnosis.
 */
package com.didi.sdk.monitor;

import android.text.TextUtils;

import com.didi.sdk.misconfig.v2.model.PriConfGroupModel;
import com.didi.sdk.misconfig.v2.model.PriConfModel;
import com.didi.sdk.misconfig.v2.model.PriConfRsp;
import com.didiglobal.lambo.Lambo;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 目的：监控并上报主页一级feed流页面所发生的一些异常
 *
 */
public class LamboBusinessTrack {

    static void reportErrorScene(String traceName,String spanName,String traceLevel, Map<String,Object> traceParams) {
        try {
            // Exceptions from Lambo are printed and dropped so a reporting failure does not
            // propagate to the caller.
            Lambo.get().trackErrorScene(traceName, spanName, traceLevel, traceParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 主页一(二)级feed流管理页面接口网络数据接口解析失败
     * @param priConfRsp
     */
    public static void primaryMenuDataParseError(PriConfRsp priConfRsp, JsonObject dataObj){
        // Success means errno 0 and non-null data; any other combination, including a null
        // response, is reported.
        if (priConfRsp != null && priConfRsp.getErrno() == 0 && priConfRsp.getData() != null){
            return;
        }

        Map<String,Object> params = new HashMap<>();
        // With a response, its error fields and the raw JSON (or the text "null") are sent; a null
        // response sends only a marker field.
        if(priConfRsp != null){
            params.put("err_no",priConfRsp.getErrno());
            params.put("err_msg",priConfRsp.getErrmsg());
            params.put("data_str",dataObj != null ? dataObj.toString() : "null");
        }else {
            params.put("priConfRsp","null");
        }

        reportErrorScene("primary_menu_monitor",
                "networl_data_parse_fail","1",params);
    }

    /**
     * 主页一(二)级feed流管理页面接口网络请求成功，数据解析成功，但部分字段值无效或菜单为空
     * 涉及字段：
     * countryId countryIsoCode cityId
     * groupId  groupType schema
     */
    public static void checkPrimaryMenuFieldValid(PriConfModel priConfModel, JsonObject dataObj){
        if (priConfModel == null){
            return;
        }

        try {
            // Valid only when both ids are positive and the ISO code is non-empty; for example,
            // cityId 0 makes this false and forces a report.
            boolean isTopFieldValid = priConfModel.getCountryId() > 0
                    && !TextUtils.isEmpty(priConfModel.getCountryIsoCode())
                    && priConfModel.getCityId() > 0;

            // Starts false so that a null or empty group list counts as invalid and is reported.
            boolean isGroupFieldValid = false;
            List<PriConfGroupModel> groupList = priConfModel.getPrimaryMenu();
            if (groupList != null && groupList.size() > 0){
                for (PriConfGroupModel priConfGroupModel : groupList){
                    // Each pass overwrites the flag and the loop stops at the first invalid group,
                    // so the flag ends true only if every group is non-null with a positive id and
                    // a non-empty type and schema.
                    isGroupFieldValid = priConfGroupModel != null
                            && priConfGroupModel.getGroupId() > 0
                            && !TextUtils.isEmpty(priConfGroupModel.getGroupType())
                            && !TextUtils.isEmpty(priConfGroupModel.getSchema());
                    if (!isGroupFieldValid){
                        break;
                    }
                }
            }

            if (isTopFieldValid && isGroupFieldValid){
                return;
            }

            Map<String,Object> params = new HashMap<>();
            params.put("data_str",dataObj != null ? dataObj.toString() : "null");
            reportErrorScene("primary_menu_monitor",
                    "primary_menu_field_error","1",params);
        }catch (Exception e){
            // Exceptions from the model getters or from reporting are printed and swallowed.
            e.printStackTrace();
        }

    }

}
