/*
 * Decides whether the running app and device match a DynamicAppinfo condition. evaluate walks the
 * fields in a fixed order and returns false at the first configured field that differs from the
 * live value, which it reads from Build, SystemUtil or the IAppBizInfo component. Fields that are
 * null or blank are skipped, so an empty DynamicAppinfo passes.
 */
package com.didi.sdk.app.bootrules.dynamicrule.validations;

import android.os.Build;

import com.didi.sdk.app.DIDIBaseApplication;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicAppinfo;
import com.didi.sdk.component.protocol.ComponentLoadUtil;
import com.didi.sdk.spi.IAppBizInfo;
import com.didi.sdk.util.SystemUtil;
import com.didiglobal.arch.garchutils.AppContextHolder;
import com.didiglobal.arch.sdk.appruleengine.rules.condition.IBootRuleCondition;

public class AppInfoValidation implements IBootRuleCondition{

    private DynamicAppinfo appInfo;
    private String prefix;

    public AppInfoValidation(String prefix, DynamicAppinfo appInfo){
        this.appInfo = appInfo;
        this.prefix = prefix;
    }

    private String appInfoKey(){
        return prefix+"_app_info";
    }

    @Override
    public boolean evaluate() {

        // A missing condition object places no device constraint, so the check passes.
        if(appInfo == null){
            return true;
        }

        //校验操作系统类型是否满足
        if(appInfo.getOs_type() != null && appInfo.getOs_type() != 2){
            return false;
        }

        //校验Android版本是否满足
        if(appInfo.getOs_version() != null && !appInfo.getOs_version().trim().isEmpty() &&
                !appInfo.getOs_version().contentEquals(String.valueOf(Build.VERSION.SDK_INT))){
            return false;
        }

        //校验app版本是否满足
        if(appInfo.getApp_version() != null && !appInfo.getApp_version().trim().isEmpty() &&
                !appInfo.getApp_version().contentEquals(SystemUtil.getVersionName(AppContextHolder.INSTANCE.getAppContext()))){
            return false;
        }

        //校验app名称是否满足
        if(appInfo.getApp_name() != null && !appInfo.getApp_name().trim().isEmpty()){
            // The component lookup happens only when app_name is set, so rules that don't
            // configure it never make the call.
            String appName = ComponentLoadUtil.getComponent(IAppBizInfo.class).getAppName(DIDIBaseApplication.getAppContext());

            // If the component reports no usable name, the check passes instead of failing.
            if((appName !=null && !appName.trim().isEmpty()) &&
                    !appInfo.getApp_name().contentEquals(appName)){
                return false;
            }
        }

        //校验手机品牌是否满足
        if(appInfo.getPhone_brand() != null && !appInfo.getPhone_brand().trim().isEmpty() &&
                !appInfo.getPhone_brand().contentEquals(Build.BRAND)){
            return false;
        }
        //校验手机型号是否满足
        if(appInfo.getPhone_model() != null && !appInfo.getPhone_model().trim().isEmpty() &&
                !appInfo.getPhone_model().contentEquals(Build.MODEL)){
            return false;
        }

        //校验业务线组是否满足
        if(appInfo.getBiz_group_type() != null && !appInfo.getBiz_group_type().trim().isEmpty()){
            String groupType = ComponentLoadUtil.getComponent(IAppBizInfo.class).getBizGroupType(DIDIBaseApplication.getAppContext());
            // Unlike the app name check, there is no fallback when the live group type is blank;
            // the configured value must equal it exactly.
            if(!appInfo.getBiz_group_type().contentEquals(groupType)){
                return false;
            }
        }

        //校验cityid组是否满足
        if(appInfo.getCity_id() != null && !appInfo.getCity_id().trim().isEmpty()){
            String cityId = ComponentLoadUtil.getComponent(IAppBizInfo.class).getCityId(DIDIBaseApplication.getAppContext());
            // Uses the same exact comparison, against the city id reported by the component.
            if(!appInfo.getCity_id().contentEquals(cityId)){
                return false;
            }
        }

        // Reaching this point means every configured field matched.
        return true;
    }
}
