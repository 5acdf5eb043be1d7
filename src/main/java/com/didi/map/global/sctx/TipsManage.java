/*
 * Coordinates three route-event tip handlers (traffic lights, congestion and traffic rules) that
 * share one context and map. Setup calls pass the trip parameters, route points and report manager
 * to each handler. addTipsInfo sorts server interpretations by code into congestion and
 * traffic-rule batches. Traffic-light and congestion tips block each other: neither is added while
 * the other is showing. onErase forwards route progress to the handlers, and destroy releases all
 * three.
 */
package com.didi.map.global.sctx;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.CollectionUtil;
import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.global.sctx.model.TipType;
import com.didi.map.google.manager.OmegaReportManager;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.proto.driver_gl.Interpretation;
import com.didi.map.sdk.proto.driver_gl.InterpretationCode;
import com.didi.map.sdk.proto.driver_gl.InterpretationSiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件管理类
 */
public class TipsManage {
    /**
     * All three handlers are created in the constructor and never reassigned, so the methods below
     * use them without null checks.
     */
    private TrafficLight trafficLight; // 红绿灯
    private CongestionTips congestionTips; // 拥堵
    private TrafficRule trafficRule; //违章

    public TipsManage(Context context, Map map) {
        trafficLight = new TrafficLight(context, map);
        congestionTips = new CongestionTips(context, map);
        trafficRule = new TrafficRule(context, map);
    }

    /**
     * A null parameter is ignored and the earlier tip settings stay. Otherwise each handler gets
     * the settings for its own TipType.
     */
    public void setSctxParam(SctxTripParam sctxTripParam) {
        if (sctxTripParam != null) {
            trafficLight.setTipParam(sctxTripParam.getTipParam(TipType.TRAFFIC_LIGHT));
            congestionTips.setTipParam(sctxTripParam.getTipParam(TipType.CONGESTION_TIP));
            trafficRule.setTipParam(sctxTripParam.getTipParam(TipType.TRAFFIC_RULE));
        }
    }

    public void setOmegaReportManager(OmegaReportManager omegaReportManager) {
        trafficLight.setOmegaReportManager(omegaReportManager);
        congestionTips.setOmegaReportManager(omegaReportManager);
        trafficRule.setOmegaReportManager(omegaReportManager);
    }

    /**
     * The handlers run in order inside one try block. If the traffic-light handler throws, the
     * congestion and rule handlers miss this erase step. The rule handler receives only the index,
     * not the point.
     */
    public void onErase(int passIndex, LatLng passPoint) {
        try {
            trafficLight.onErase(passIndex, passPoint);
            congestionTips.onErase(passIndex, passPoint);
            trafficRule.onErase(passIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRoutePoints(List<LatLng> routePoints) {
        trafficLight.setRoutePoints(routePoints);
        congestionTips.setRoutePoints(routePoints);
        trafficRule.setRoutePoints(routePoints);
    }

    /**
     * Only the light and congestion handlers get the callback; the traffic-rule handler gets none.
     */
    public void setSctxCallBack(SctxService.SctxCallback sctxCallback) {
        trafficLight.setSctxCallBack(sctxCallback);
        congestionTips.setSctxCallBack(sctxCallback);
    }

    /**
     * 根据返回的解读信息添加拥堵和违章提示
     */
    public void addTipsInfo(List<Interpretation> tlistinfo) {
        // A list [Bubble_Jam, Traffic_Rule, other] yields one congestion item and one rule item,
        // and the third is dropped. An empty list returns before anything is forwarded.
        try {
            if (CollectionUtil.isEmpty(tlistinfo)) return;
            List<Interpretation> congestionList = new ArrayList();
            List<Interpretation> trafficRuleInfoList = new ArrayList();
            for (Interpretation tInfo : tlistinfo) {
                if (tInfo.code == InterpretationCode.Bubble_Jam) {
                    congestionList.add(tInfo);
                } else if (tInfo.code == InterpretationCode.Traffic_Rule) {
                    trafficRuleInfoList.add(tInfo);
                }
            }
            addCongestionTipsUnlessLightShown(congestionList);
            addTrafficRules(trafficRuleInfoList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addTrafficRules(List<Interpretation> tlistinfo) {
        trafficRule.addTrafficRule(tlistinfo);
    }

    public void addTrafficLight(InterpretationSiteInfo sitePoint, CarMarker carMarker) {
        // This mirrors the check in addCongestionTipsUnlessLightShown: a visible congestion tip
        // suppresses the new light.
        if (congestionTips.isCongestionTipsShowing()) return;
        trafficLight.addTrafficLight(sitePoint, carMarker);
    }

    private void addCongestionTipsUnlessLightShown(List<Interpretation> interpretationList) {
        // The whole congestion batch is skipped while a light is showing, not deferred.
        if (trafficLight.isTrafficLightShow()) return;
        congestionTips.addCongestionTips(interpretationList);
    }

    /**
     * Only the congestion handler supplies elements for framing the best view.
     */
    public List<IMapElement> getBestViewElements() {
        if (congestionTips != null)
            return congestionTips.getBestViewElements();
        return null;
    }

    /**
     * As in onErase, an exception from an earlier handler leaves the later ones undestroyed.
     */
    public void destroy() {
        try {
            trafficLight.destroy();
            congestionTips.destroy();
            trafficRule.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
