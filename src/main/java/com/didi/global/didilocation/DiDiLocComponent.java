/*
 * Drives repeated network location requests through DiDiLocationRequestComponent on the main
 * thread. The constructor initialises the shared SDK helpers and the Wi-Fi wrapper and builds a
 * Handler. start posts message 0, which requests at once, and each handled message re-posts
 * message 1 two seconds later, forming a loop that destroy breaks by clearing the handler's queue.
 * Message 1 requests again only when shouldRequestLocation sees enough elapsed time or movement.
 * getLasLocation prefers the request component's result over the location manager's last known
 * fix.
 */
package com.didi.global.didilocation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.common.map.util.LatLngUtils;
import com.didi.mapbizinterface.MapBizInterface;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

public class DiDiLocComponent {

    private Context context = null;
    private DIDILocParam param;
    private Handler handler;
    private DiDiLocationRequestComponent requestComponent;
    private WifiManagerWrapper wifiManager;

    private LatLng lastLatLng;
    private long lastRequestTime;

    private final String logTag = "NLP-->RequestComponent";

    /**
     * A null context returns before anything is built, leaving handler and requestComponent null,
     * so start does nothing and getLasLocation returns null.
     */
    public DiDiLocComponent(Context context, DIDILocParam param){
        if(context == null){
            return;
        }
        this.param = param;
        this.context = context.getApplicationContext();

        BizManager.getIntance().init(this.context);
        MapBizInterface.getInstance().init(this.context);
        SystemUtil.init(this.context);

        initWifi();

        if (!NetUtils.isInited()) {
            NetUtils.init(context);
        }
        if (handler == null && this.context != null) {
            // Main looper, so each request and the fields it touches, lastRequestTime and
            // lastLatLng, are handled on one thread.
            handler = new Handler(this.context.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg == null){
                        return;
                    }
                    switch (msg.what){
                        case 0:{
                            // Message 0 requests without the movement check and passes true, where
                            // the loop passes false.
                            if (param != null && requestComponent != null) {
                                lastRequestTime = System.currentTimeMillis();
                                requestComponent.requestNlpLocation(param.getModuleKey(), param.getCallFrom(), true);
                            }
                            break;
                        }
                        case 1:{
                            if(shouldRequestLocation()){
                                if (param != null && requestComponent != null) {
                                    lastRequestTime = System.currentTimeMillis();
                                    requestComponent.requestNlpLocation(param.getModuleKey(), param.getCallFrom(), false);
                                }
                            }
                            break;
                        }
                    }
                    // Runs after both cases, so the 2000 ms poll keeps going until destroy removes
                    // the pending message.
                    sendEmptyMessageDelayed(1, 2000L);
                }
            };
        }

        // Assigned after the handler exists, but the handler reads this field only when a message
        // runs, and no message is sent before start.
        requestComponent = new DiDiLocationRequestComponent(this.context);
   }

   public void start(){
       if(context == null){
           return;
       }
       if(handler != null){
           handler.sendEmptyMessage(0);
       }
    }

   /**
    * Clearing the queue and dropping the handler stops the poll; the Wi-Fi wrapper and the request
    * component are then released.
    */
   public void destroy(){
       if(handler != null){
           handler.removeCallbacksAndMessages(null);
           handler = null;
       }
       destroyWifi();

      if(requestComponent != null){
           requestComponent.destroy();
      }
    }

    /**
     * Falls back to the location manager when the request component has no result yet.
     */
    public DIDILocation getLasLocation(){
        if(context == null){
            return null;
        }
        if(requestComponent != null  && requestComponent.getDidiLocation() != null){
            return requestComponent.getDidiLocation();
        }
        return DIDILocationManager.getInstance(context).getLastKnownLocation();
    }

    private void initWifi () {
        if(context == null){
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        wifiManager.init(context);
    }

    private void destroyWifi () {
        if(wifiManager != null){
            wifiManager.destroy();
            wifiManager = null;
        }
    }

    /**
     * Checks the location manager's last known fix. The first valid fix only seeds lastLatLng and
     * returns false. After that, a request is due when the time since the last request reaches the
     * configured loop time or the move exceeds the configured distance. Example: with a 30000 ms
     * loop and a 100 m limit, 150 m after 10 s triggers a request, while 50 m after 10 s does not.
     */
    private boolean shouldRequestLocation(){
        if(context == null){
            return false;
        }
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if(location == null){
            return false;
        }

        LatLng locLatLng = new LatLng(location.getLatitude(),location.getLongitude());
        //1.坐标是否有效
        if(!LatLngUtils.locateCorrect(locLatLng)){
            return false;
        }

        boolean shouldRequest = false;
        //2.与上一个坐标比较
        if(LatLngUtils.locateCorrect(lastLatLng)){
            double distance = DDSphericalUtil.computeDistanceBetween(lastLatLng,locLatLng);
            long dtTime = System.currentTimeMillis() - lastRequestTime;
            //3.时间还没到要求的时间且距离差都没超过限制，就直接返回
            if(dtTime >= DidiLocationApolloConstant.getDidiLocRequestLoopTime()){
                shouldRequest = true;
            }
            if(distance > DidiLocationApolloConstant.getDidiLocInValidDistance()){
                shouldRequest = true;
            }
        }

        // Updated on every valid check, so the distance is measured from the previous poll, about
        // two seconds earlier, not from the last request.
        lastLatLng = locLatLng;
        return shouldRequest;
    }
}
