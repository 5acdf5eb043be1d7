/*
 * Runs network location requests on a single-thread scheduled executor, turns the server's
 * candidate positions into one DIDILocation and reports it to a DidiLocationRequestCallback.
 * requestNlpLocation builds a request through NLPReqDataPackage and schedules a task only when no
 * earlier task is pending or running. The task calls DiDiLocationRequester and picks one
 * candidate. It keeps the result in cachedLocation while the request's GPS position stays within
 * the configured distance of the SDK's last known location. Otherwise it clears the cache and
 * schedules another request after the configured loop time. getDidiLocation serves the cached
 * result while it is still near, and falls back to the last known location.
 */
package com.didi.global.didilocation;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.common.map.util.LatLngUtils;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DLog;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocData;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationInfoT;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceResponse;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.ValidFlagEnum;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiDiLocationRequestComponent {
    
    private String moduleKey;
    private String callFrom;
    private Context context;
    private String logTag = "NLP-->DiDiLocationRequestComponent";
    /**
     * One worker thread, so request tasks and the delayed re-requests run one after another and
     * never overlap.
     */
    private ScheduledThreadPoolExecutor executor;
    /**
     * Last scheduled request task; requestNlpLocation checks it so that a new task is added only
     * after this one is done.
     */
    private RunnableScheduledFuture<?> scheduledFuture;
    /**
     * first is the GPS position sent with the request, second is the location the server returned
     * for it; volatile because the executor thread writes it and getDidiLocation reads it from the
     * caller's thread.
     */
    private volatile Pair<LatLng, DIDILocation> cachedLocation;
    private DiDiLocationRequester requester;


    // 请求开始的时间
    private volatile long requestStartTime;

    /**
     * Replaced by every call of the four-argument overload; re-requests use the three-argument
     * overload and keep reporting to the last callback set.
     */
    private DidiLocationRequestCallback callback;

    public DiDiLocationRequestComponent(Context context) {
        this.executor = new ScheduledThreadPoolExecutor(1);
        this.context = context;
    }

    private Runnable createRequestTask(final LocationServiceRequest requestData) {
        return new Runnable() {
            @Override
            public void run() {
                // Both clocks are taken once, before the network call, so every LocData built from
                // one response carries the same times.
                final long timestamp = System.currentTimeMillis();
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                requester = new DiDiLocationRequester();
                Pair<LocationServiceResponse, ErrInfo> requestLocPair = requester.requestNetworkLocation(requestData);

                // second is null only when the requester saw a zero ret_code and a non-empty
                // location list; a null pair comes only from a null request.
                if(requestLocPair != null && requestLocPair.second == null){
                    LocationServiceResponse response = requestLocPair.first;
                    List<LocData> locDataList = new ArrayList<>();
                    if(response == null || CollectionUtil.isEmpty(response.locations)){
                        if( callback != null ){
                            callback.onRequestFails();
                        }
                    }else {

                        // Each candidate uses its GCJ coordinates, and its accuracy is truncated
                        // to int, e.g. 12.8 becomes 12.
                        for(LocationInfoT locationInfoT : response.locations){
                            LocData locData = new LocData(locationInfoT.lon_gcj,
                                    locationInfoT.lat_gcj,
                                    (int)locationInfoT.accuracy,
                                    locationInfoT.confidence,
                                    0,
                                    timestamp,
                                    timestamp,
                                    elapsedRealtime,
                                    ETraceSource.didi.toString(),
                                    response.getCoordinateType());
                            locDataList.add(locData);
                        }
                        if(!CollectionUtil.isEmpty(locDataList)){
                            // Utils.getMaxConfiLoc reduces the candidates to the single location
                            // that is reported.
                            LocData loc = Utils.getMaxConfiLoc(locDataList);
                            DIDILocation didiLocation = DIDILocation.loadFromLocData(loc, null);
                            if (callback != null) {
                                if (null != didiLocation) {
                                    callback.onRequestSuccess(didiLocation);
                                } else {
                                    callback.onRequestFails();
                                }
                            }
                            // The nearness test uses requestData.gps, the last known position
                            // captured when the request was packed, not the returned position.
                            if(didiLocation != null && requestData != null && requestData.gps != null){
                                LatLng locLatLng = new LatLng(requestData.gps.lat ,requestData.gps.lon);
                                if(requestStartTime >= 0){
                                    reportLocationInvalid();
                                }
                                // A near result is cached and the task returns without scheduling
                                // another request; the loop then stops until requestNlpLocation is
                                // called again.
                                if(isNearLastKnownLocation(locLatLng)){
                                    cachedLocation = new Pair<>(locLatLng, didiLocation);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for an empty response, a null converted location, a request without
                    // GPS, or a GPS position that has drifted too far; each of these leads to a
                    // retry after the loop time.
                    cachedLocation = null;
                    DLog.d(logTag + "NLP坐标失效，重新发起请求");
                    // Asked from the executor once this task has ended: asked in it, the request
                    // would find this task still running and be dropped.
                    executor.schedule(() -> requestNlpLocation(moduleKey, callFrom, false),
                            DidiLocationApolloConstant.getDidiLocRequestLoopTime(), TimeUnit.MILLISECONDS);
                }else {
                    // Failures that carry an ErrInfo are reported once and are not retried.
                    if( callback != null ){
                        callback.onRequestFails();
                    }
                }
            }
        };
    }

    /**
     * @param k 模块key
     * @param callFrom 调用来源
     */
    public void requestNlpLocation(String k, String callFrom , boolean addCallback) {
        //重置开始时间
        if(addCallback){
            // Only callers that pass true reset the timer; the self-scheduled retries pass false,
            // so the timer keeps counting from the first external call.
            requestStartTime = System.currentTimeMillis();
        }
        // An empty key is only logged and is still stored for the retries.
        if(TextUtils.isEmpty(k)){
            DLog.d(logTag + "NLP 请求moduleKey异常");
        }
        this.moduleKey = k;
        this.callFrom = callFrom;
        LocationServiceRequest requestData = new NLPReqDataPackage(context, callFrom).getRequestData();
        // Invalid means NLPReqDataPackage found neither cell nor Wi-Fi data; no task is scheduled
        // and the callback is never told.
        if(requestData == null || requestData.valid_flag == ValidFlagEnum.invalid.ordinal()){
            DLog.d(logTag + "NLP 请求request异常");
            return;
        }
        try {
            // While an earlier task is still pending or running, the call schedules nothing, but
            // the four-argument overload has already swapped the callback.
            if (scheduledFuture != null) {
                if (scheduledFuture.isDone() && executor != null) {
                    scheduledFuture = (RunnableScheduledFuture<?>) executor.schedule(createRequestTask(requestData), 0, TimeUnit.MILLISECONDS);
                }
            } else if (executor != null) {
                scheduledFuture = (RunnableScheduledFuture<?>) executor.schedule(createRequestTask(requestData), 0, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // After destroy, schedule is rejected by the shut-down executor, and that rejection
            // ends here.
            DLog.d(logTag + "remove or execute fails");
        }
    }

    public void requestNlpLocation(String k, String callFrom, boolean addCallback, DidiLocationRequestCallback callback) {
        this.callback = callback;
        requestNlpLocation(k, callFrom,addCallback);
    }

    public DIDILocation getDidiLocation(){
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        try{
            // The cached result is returned only if its GPS position is valid and still near the
            // current last known location; any exception falls back to that last known location.
            if(cachedLocation != null  && cachedLocation.second != null && LatLngUtils.locateCorrect(cachedLocation.first) && isNearLastKnownLocation(cachedLocation.first)){
                return cachedLocation.second;
            }
        }catch (Exception e){
        }
        return didiLocation;
    }

    /**
     * 判断坐标与最近一次定位结果的距离是否小于失效距离
     */
    private boolean isNearLastKnownLocation(LatLng location){
        // computeDistanceBetween gives meters and the test is strict: with the default distance of
        // 5, a drift of 4.9 m counts as near and 5 m does not; a missing last known location
        // always gives false.
        LatLng latLng = null;
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if(didiLocation != null){
            latLng = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
        }

        return LatLngUtils.locateCorrect(location)
                && LatLngUtils.locateCorrect(latLng)
                && DDSphericalUtil.computeDistanceBetween(location, latLng) < DidiLocationApolloConstant.getDidiLocInValidDistance();
    }

    public void destroy(){
        if(executor != null){
            try{
                if(scheduledFuture != null){
                    // cancel(true) may interrupt a running request; shutdownNow then drops any
                    // queued retry.
                    scheduledFuture.cancel(true);
                }
                executor.remove(scheduledFuture);
                executor.shutdownNow();
            }catch (Exception e){

            }
        }

    }

    private void reportLocationInvalid(){
        // The event fires only if nothing is cached and more than 60000 ms have passed, e.g. a
        // start at T and a result at T+70 s with an empty cache tracks the event.
        if(cachedLocation == null && System.currentTimeMillis() - requestStartTime > 1000*60){
            OmegaSDKAdapter.trackEvent("tech_map_didi_location_invalid");
        }
        requestStartTime = -1;
    }
}
