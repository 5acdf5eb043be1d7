/*
 * Once set with PayCommonParamsUtil.setCommonParamsProxy, it is asked on every getCommonParams
 * call and builds a fresh map, so later changes to the city, user or position show up in the next
 * request.
 */
package com.didi.sdk.payment;

import android.content.Context;

import com.didi.component.common.util.LocationController;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.nation.NationComponentData;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.pay.base.PayCommonParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The passenger app's common payment parameters, read at each request: the signed-in user, the
 * city and country, the language and the position.
 */
public class PayCommonParamsProxy implements PayCommonParamsUtil.ICommonParamsProxy {

    @Override
    public Map<String, Object> getCommonParams(Context context) {
        NationComponentData data = NationTypeUtil.getNationComponentData();
        Map<String, Object> params = new HashMap<>();
        // uid and token are read from the login store on each call.
        params.put("uid", data.getLoginInfo().getUid());
        params.put("token", data.getLoginInfo().getToken());
        // Stays empty until OneConfStore's callback sets the city and country.
        params.put("city_id", data.getCityId());
        params.put("country", data.getLocCountry());
        params.put("lang", LocaleCodeHolder.getInstance().getCurrentLang());
        params.put("terminal_id", data.getTerminal_id());
        // The position is turned into strings with String.valueOf before it goes in.
        params.put("lat", String.valueOf(LocationController.getInstance().getLat(context)));
        params.put("lng", String.valueOf(LocationController.getInstance().getLng(context)));
        return params;
    }
}
