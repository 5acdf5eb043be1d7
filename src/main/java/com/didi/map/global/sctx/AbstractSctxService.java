package com.didi.map.global.sctx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.map.global.sctx.case_parser.SctxCaseParser;
import com.didi.map.global.sctx.model.RuntimeErrorCollect;
import com.didi.map.global.sctx.model.SctxOraDataScenes;
import com.didi.map.global.sctx.model.SctxOraOrderStage;
import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.global.sctx.server.BaseSctxDataProvider;
import com.didi.map.global.sctx.server.ISctxDataProvider;
import com.didi.map.global.sctx.server.SctxOraDataProviderAsyncPush;
import com.didi.map.global.sctx.server.SctxOraDataProviderReqOpti;
import com.didi.map.global.sctx.server.SctxOraDataProviderV3;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;
import com.didi.map.utils.ApolloUtils;

import java.util.HashMap;

/**
 * The sync loop of trip sharing: from {@link #enter()} to {@link #leave()} a route provider asks
 * the route service for the order's route at the request interval, with the request that
 * {@link #getOraRequestBuilder()} builds at that time, and hands each answer to
 * {@link #onDataSyncSuccess} (or a failure to {@link #onDataSyncFail}) on the main thread.
 */
public abstract class AbstractSctxService implements SctxService {
    /** Request intervals below this are raised to it, in ms. */
    private static final long MIN_INTERVAL = 1000;
    private static final long DEFAULT_INTERVAL = 3000;
    /** How long the first route takes to grow out of the car, in ms. */
    private static final long ROUTE_EXTENSION_DURATION = 1000;

    protected Context context;
    protected Map map;
    protected SctxTripParam tripParam;
    protected String phoneNum;
    protected SctxCallback sctxCallback;
    protected UserInfoGetter userInfoGetter;
    protected final SctxConfigProvider configProvider = new SctxConfigProvider();
    protected final RuntimeErrorCollect errorCollect = new RuntimeErrorCollect();
    protected final SctxCaseParser caseRecorder = new SctxCaseParser(true);
    /** The traffic light and route tips along the line. */
    protected final TipsManage routeInfoController;

    /** The route shown (0: none; a request with 0 asks for a new one), and where this order's part ends. */
    protected long routeId;
    protected int curDstRouteGeoIndex;
    /** Not syncing (before enter, after stop); ended for good after leave. */
    protected boolean isStopped = true;
    protected boolean isEnded;
    /** When the last answer came, in ms; 0 before. */
    protected long lastSyncTime;

    private BaseSctxDataProvider dataProvider;
    private ISctxDataProvider.DataSearchOptions searchOptions;

    protected AbstractSctxService(SctxTripParam param) {
        initBaseParam(param);
        routeInfoController = new TipsManage(context, map);
    }

    protected void initBaseParam(SctxTripParam param) {
        tripParam = param;
        map = param.getMap();
        context = param.getContext() != null ? param.getContext() : (map == null ? null : map.getContext());
        phoneNum = param.getPhoneNum();
    }

    protected abstract void onDataSyncStart();

    protected abstract void onDataSyncSuccess(MapPassengeOrderRouteRes res, long interval);

    protected abstract void onDataSyncFail(String errMsg);

    /** Called at each start, before the first request. */
    protected abstract void onPreStart();

    /** The request for now; null when none can be made (no token). */
    protected abstract PassengerOrderRouteReq.Builder getOraRequestBuilder();

    protected abstract PassengerOrderRouteReq getOraRequestBytes();

    protected abstract long getOraRequestInterval();

    @Override
    public void registerSctxCallback(SctxCallback callback) {
        sctxCallback = callback;
        routeInfoController.setSctxCallBack(callback);
    }

    @Override
    public void setUserInfoGetter(UserInfoGetter getter) {
        userInfoGetter = getter;
    }

    @Override
    public void enter() {
        isEnded = false;
        start();
    }

    @Override
    public void resume() {
        if (dataProvider != null && !isStopped) {
            refreshRequest();
            dataProvider.resumeSync();
        }
    }

    @Override
    public void pause() {
        if (dataProvider != null && !isStopped && !searchOptions.switchAtBackground) {
            dataProvider.pauseSync();
        }
    }

    /** Syncing stops; the provider stays for the last request, which stops it for good. */
    @Override
    public void leave() {
        isEnded = true;
        isStopped = true;
        if (dataProvider != null) {
            dataProvider.pauseSync();
        }
    }

    protected void start() {
        if (!isStopped || isEnded) {
            return;
        }
        onPreStart();
        searchOptions = new ISctxDataProvider.DataSearchOptions();
        searchOptions.url = configProvider.getOraUrl();
        searchOptions.orderStage = tripParam.getTripState() != 3 ? SctxOraOrderStage.UNKNOWN
                : tripParam.isArrivedPickupPoint() ? SctxOraOrderStage.ARRIVAL : SctxOraOrderStage.PICKUP;
        searchOptions.oraDataScene = SctxOraDataScenes.APP_INSIDE;
        searchOptions.orderModel = new ISctxDataProvider.OrderModel();
        searchOptions.orderModel.isCarpoolOrder = !TextUtils.isEmpty(tripParam.getTripId());
        searchOptions.orderModel.isSerialOrder = !TextUtils.isEmpty(tripParam.getLastOrderId());
        searchOptions.commonParamMap = new HashMap<>();
        searchOptions.commonParamMap.put("order_id", tripParam.getOrderId());
        searchOptions.commonParamMap.put("product_id", tripParam.getBizType());
        searchOptions.interval = getOraRequestInterval();
        searchOptions.requestBuilder = getOraRequestBuilder();
        searchOptions.requestBody = searchOptions.requestBuilder == null ? null : searchOptions.requestBuilder.build();
        if (dataProvider != null) {
            dataProvider.stopSync();
        }
        dataProvider = createDataProvider(searchOptions);
        final BaseSctxDataProvider provider = dataProvider;
        provider.setDataCallback(new ISctxDataProvider.DataCallback() {
            @Override
            public void onSuccess(MapPassengeOrderRouteRes res) {
                if (provider != dataProvider || isEnded) {
                    return;
                }
                lastSyncTime = System.currentTimeMillis();
                onDataSyncSuccess(res, getOraRequestInterval());
                refreshRequest();
            }

            @Override
            public void onError(String msg) {
                if (provider != dataProvider || isEnded) {
                    return;
                }
                onDataSyncFail(msg);
                refreshRequest();
            }
        });
        isStopped = false;
        onDataSyncStart();
        provider.startSync();
    }

    /** The route provider: with pushes when they are on, else the parallel one when it is on, else the plain one. */
    private BaseSctxDataProvider createDataProvider(ISctxDataProvider.DataSearchOptions options) {
        if (ApolloUtils.enableOraPush()) {
            return new SctxOraDataProviderAsyncPush(options, errorCollect, caseRecorder);
        }
        if (configProvider.getOraReqOptiEnable()) {
            return new SctxOraDataProviderReqOpti(options, errorCollect, caseRecorder);
        }
        return new SctxOraDataProviderV3(options, errorCollect, caseRecorder);
    }

    /** Stops syncing; {@link #start()} (an update) starts it again. */
    protected void stop() {
        isStopped = true;
        if (dataProvider != null) {
            dataProvider.stopSync();
            dataProvider = null;
        }
    }

    /** Asks at once with the request for now; after leave, this last request ends the provider. */
    protected void runImmediately() {
        if (dataProvider == null) {
            return;
        }
        PassengerOrderRouteReq req = getOraRequestBytes();
        if (isEnded) {
            BaseSctxDataProvider provider = dataProvider;
            dataProvider = null;
            provider.runLastAndStop(req);
        } else if (req != null) {
            // a provider may build the request from its options rather than take this one
            refreshRequest();
            dataProvider.runImmediately(req);
        }
    }

    /** The next requests use the request and interval for now. */
    private void refreshRequest() {
        if (searchOptions != null && !isStopped) {
            searchOptions.requestBuilder = getOraRequestBuilder();
            searchOptions.requestBody = searchOptions.requestBuilder == null ? null : searchOptions.requestBuilder.build();
            searchOptions.interval = getOraRequestInterval();
        }
    }

    protected void refreshSyncInterval() {
        refreshRequest();
    }

    /** Whether the server's interval applies to each answer (off: the set interval). */
    protected boolean oraReturnIntervalRandom() {
        return false;
    }

    protected long checkInterval(long interval) {
        return interval <= 0 ? DEFAULT_INTERVAL : Math.max(MIN_INTERVAL, interval);
    }

    protected long getRouteId() {
        return routeId;
    }

    protected long getRouteExtensionAnimationDuration() {
        return ROUTE_EXTENSION_DURATION;
    }

    /** Metres from the driver to the pick-up point; -1 without either. */
    protected double distanceBetweenDriLocAndPickUpPoing(LatLng driver) {
        LatLng pickup = tripParam.getPickupPoint();
        if (driver == null || pickup == null) {
            return -1;
        }
        return DDSphericalUtil.computeDistanceBetween(driver, pickup);
    }
}
