/*
 * Checks the URL the app is currently launching with, as reported by GAppStatusMonitorFacade,
 * against a DynamicAppLaunchData condition. match_type 0 requires the configured URL to equal the
 * current URL exactly. match_type 1 compiles the configured URL as a regular expression that must
 * match the whole current URL.
 */
package com.didi.sdk.app.bootrules.dynamicrule.validations;

import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicAppLaunchData;
import com.didiglobal.arch.sdk.appruleengine.rules.condition.IBootRuleCondition;
import com.didiglobal.arch.sdk.statusmonitor.GAppStatusMonitorFacade;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppLaunchDataValidation implements IBootRuleCondition{

    private DynamicAppLaunchData appLaunchData;
    private String prefix;

    public AppLaunchDataValidation(String prefix, DynamicAppLaunchData appLaunchData){
        this.appLaunchData = appLaunchData;
        this.prefix = prefix;
    }

    private String appLaunchDataKey(){
        return prefix+"_app_launch_data";
    }

    @Override
    public boolean evaluate() {

        // A missing condition object passes, whereas a present object whose url_data is null fails
        // below.
        if(appLaunchData == null){
            return true;
        }

        if(appLaunchData.getUrl_data() != null){

            String url = appLaunchData.getUrl_data().getUrl();

            int matchType = appLaunchData.getUrl_data().getMatch_type();

            if(matchType == 0){

                //校验url条件是否满足

                if(url != null && !url.trim().isEmpty() && url.contentEquals(GAppStatusMonitorFacade.getInstance().getCurrentLaunchUrl())){
                    return true;
                }
            } else if (matchType == 1){

                //正则匹配
                Pattern pattern = null;
                if (url != null) {
                    try {
                        // An invalid pattern such as "[abc" leaves pattern null, so the rule fails
                        // instead of throwing.
                        pattern = Pattern.compile(url);
                    } catch (PatternSyntaxException e) {
                        pattern = null;
                    }
                }
                if(pattern != null && pattern.matcher(GAppStatusMonitorFacade.getInstance().getCurrentLaunchUrl()).matches()){
                    return true;
                }

            }

            return false;
        }


        return false;

    }
}
