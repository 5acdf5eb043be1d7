/*
 * Wraps one network location request behind a small API. The constructor initialises the SDK
 * helpers, the Wi-Fi wrapper and networking, then creates a DiDiLocationRequestComponent.
 * requestDidiLocation forwards the module key and caller from DIDILocParam with addCallback true,
 * and destroy shuts the component down. A null context makes the constructor return early, so
 * later requests do nothing.
 */
package com.didi.global.didilocation;

import android.content.Context;

import com.didi.mapbizinterface.MapBizInterface;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

public class SingleRequestDidiLocationComponent {

    private final String logTag = "NLP-->RequestComponent";
    private Context context = null;
    private WifiManagerWrapper wifiManager;
    private DiDiLocationRequestComponent locationComponent;
    private DIDILocParam locParam;

    /**
     * 初始化定位请求所需的组件
     * @param context
     * @param locParam 定位参数
     */
    public SingleRequestDidiLocationComponent(Context context, DIDILocParam locParam){
        if (context == null) {
            return;
        }

        this.locParam = locParam;
        // The application context is kept instead of the caller's context.
        this.context = context.getApplicationContext();
        //组件初始化
        BizManager.getIntance().init(this.context);
        MapBizInterface.getInstance().init(this.context);
        SystemUtil.init(this.context);
        //Wifi初始化
        initWifi();
        if (!NetUtils.isInited()) {
            // Initialises networking with the caller's context, not the stored application
            // context.
            NetUtils.init(context);
        }
        locationComponent = new DiDiLocationRequestComponent(this.context);
    }

    private void initWifi(){
        if (context == null) {
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        wifiManager.init(context);
    }

    /**
     * 发起一次网络定位请求
     * @param callBack 请求结果在callBack内返回
     */
    public void requestDidiLocation(DidiLocationRequestCallback callBack){
        // With a null param, or after destroy, nothing happens and the callback is never called.
        if(locParam != null && locationComponent != null) {
            locationComponent.requestNlpLocation(locParam.getModuleKey(),
                    locParam.getCallFrom(), true, callBack);
        }
    }

    public void destroy(){
        if(locationComponent != null){
            locationComponent.destroy();
            // Cleared so that later requestDidiLocation calls do nothing instead of reaching the
            // shut-down executor.
            locationComponent = null;
        }
    }

}
