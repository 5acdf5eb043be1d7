/*
 * Runs the passenger-side live trip map: it builds the periodic order-route request, parses each
 * response, and turns it into a traffic-coloured route line, a car marker animated along it, and
 * the shown ETA and distance. Server driver points go to the inertia engine, whose onMatched
 * callback moves the car, counts ETA and distance down between responses and places traffic-light
 * tips, while car animation callbacks erase the passed line. routePoints, routeId and the
 * eta/show* values are shared by these callbacks and the request builder. init must create
 * reporting, inertia and car animation before the view and request parameters.
 */
package com.didi.map.global.sctx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.listener.OnLineClickListener;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.DDSphericalUtil;
import com.didi.common.map.util.DLog;
import com.didi.common.map.util.LatLngUtils;
import com.didi.map.global.sctx.case_parser.model.SctxCaseCode;
import com.didi.map.global.sctx.event_reveal.IMockTrafficEventGetter;
import com.didi.map.global.sctx.event_reveal.ITrafficEventsReqParamGetter;
import com.didi.map.global.sctx.event_reveal.MockTrafficEventsDataSource;
import com.didi.map.global.sctx.event_reveal.TrafficEventModel;
import com.didi.map.global.sctx.event_reveal.TrafficEventsController;
import com.didi.map.global.sctx.event_reveal.TrafficEventsDataSource;
import com.didi.map.global.sctx.event_reveal.TrafficEventsRepository;
import com.didi.map.global.sctx.event_verify.TrafficEventVerifyDataSource;
import com.didi.map.global.sctx.event_verify.TrafficEventVerifyRepository;
import com.didi.map.global.sctx.model.EtaEdaInfo;
import com.didi.map.global.sctx.model.OrderRouteEngineResPack;
import com.didi.map.global.sctx.model.RuntimeErrorCollect;
import com.didi.map.global.sctx.model.SctxDataCache;
import com.didi.map.global.sctx.model.SctxTripParam;
import com.didi.map.global.sctx.widget.TrafficLineDelegate;
import com.didi.map.global.sctx.work.core.WorkManager;
import com.didi.map.google.config.Config;
import com.didi.map.google.manager.OmegaReportManager;
import com.didi.map.google.model.MockMovementInfo;
import com.didi.map.google.util.BizUtil;
import com.didi.map.google.util.ConvertUtil;
import com.didi.map.google.util.DUtils;
import com.didi.map.google.util.EtaEdaChangeTracker;
import com.didi.map.google.util.GoogleSyncTripLogUtil;
import com.didi.map.google.util.GoogleSyncTripOmegaUtil;
import com.didi.map.google.widget.ISctxViewDelegate;
import com.didi.map.google.widget.SctxViewImpl;
import com.didi.map.sdk.env.PaxEnvironment;
import com.didi.map.sdk.nav.car.AnimateNode;
import com.didi.map.sdk.nav.car.CarIconsPreloader;
import com.didi.map.sdk.nav.car.CarMarker;
import com.didi.map.sdk.nav.car.IMyLocationDelegate;
import com.didi.map.sdk.nav.car.MyLocation;
import com.didi.map.sdk.nav.car.onCarAnimationCancelListener;
import com.didi.map.sdk.nav.car.onCarAnimationListener;
import com.didi.map.sdk.nav.inertia.IInertiaDelegate;
import com.didi.map.sdk.nav.inertia.InertiaEngine;
import com.didi.map.sdk.nav.inertia.OnLocationMatched;
import com.didi.map.sdk.nav.inertia.SctxInertiaSuspiciousStatus;
import com.didi.map.sdk.nav.inertia.SctxStateInfo;
import com.didi.map.sdk.nav.traffic.TrafficData;
import com.didi.map.sdk.nav.traffic.TrafficOptions;
import com.didi.map.sdk.nav.traffic.model.TrafficLineAnimatorOptions;
import com.didi.map.sdk.nav.util.ApolloUtils;
import com.didi.map.sdk.proto.driver_gl.DoublePoint;
import com.didi.map.sdk.proto.driver_gl.Interpretation;
import com.didi.map.sdk.proto.driver_gl.InterpretationCode;
import com.didi.map.sdk.proto.driver_gl.InterpretationInfo;
import com.didi.map.sdk.proto.driver_gl.InterpretationSiteInfo;
import com.didi.map.sdk.proto.driver_gl.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.driver_gl.OdPoint;
import com.didi.map.sdk.proto.driver_gl.PassengerOrderRouteReq;
import com.didi.map.sdk.proto.driver_gl.TrafficItem;
import com.didi.map.sdk.proto.driver_gl.TravelMode;
import com.didi.map.sdk.proto.driver_gl.event.EventShowReq;
import com.didi.map.utils.MatchPointDisHandler;
import com.didi.sdk.apm.SystemUtils;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;
import com.map.sdk.nav.libc.common.DMKEventPoint;
import com.map.sdk.nav.libc.common.GeoPoint;
import com.map.sdk.nav.libc.common.RouteGuidanceGPSPoint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 实时导航乘客端 service
 */
public class PassengerSctxServiceImp extends AbstractSctxService {

    private final static String LOG_TAG = "PassengerSctxService";

    /**
     * Pickup-point state sent as recPPState in every request built by buildOraRequest: it starts
     * at 0, becomes RecPPState_Use once updatePickupPoint accepts a new point, and becomes
     * RecPPState_Cancel in leave just before the final immediate request.
     */
    public static final int RecPPState_Use = 1;
    public static final int RecPPState_Cancel = 2;

    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;

    // ora返回的cause，用于埋点
    private int oraChannel = 0;
    /**
     * Per-trip scratch state: the pickup and destination sent with each request, the last route
     * points and traffic items used as fallbacks when a response carries none, the draw-line flag,
     * and the first-route and extension-animation flags. resetState clears it.
     */
    private SctxDataCache dataCache;
    /**
     * Refilled from each response by parseRouteResponse; its lineVisible, serverStage, mEta and
     * mDistance drive line hiding, the stage checks and the ETA and distance shown while the route
     * is hidden.
     */
    private OrderRouteEngineResPack routeResPack;

    /**
     * Trajectory samples appended once per second by scheduleCacheTick; the report getter copies
     * and clears the list, so a sample is handed out at most once.
     */
    private List<MockMovementInfo.SctxAnimData> animDataList = new ArrayList<>();
    /**
     * Marker position of the previous sample, used to compute animDistance; cleared whenever the
     * sampler starts or stops.
     */
    private LatLng lastCarPosition;

    /**
     * Inertia engine created in initInertiaEngine; it receives server driver points and reports
     * match results back through onMatched. leave destroys and nulls it, which is why most uses
     * check it for null.
     */
    private IInertiaDelegate inertiaDelegate;
    /**
     * Car animation driver created in initCarAnimation; it animates the marker to each matched
     * point and reports which parts of the route can be erased.
     */
    private IMyLocationDelegate myLocationDelegate;

    /**
     * Collects ETA/distance changes through recordEtaEda and sends them in reportCarMoveOmega.
     */
    private EtaEdaChangeTracker etaEdaChangeTracker;

    /**
     * The route line currently on the map; each redraw removes the old delegate and assigns a new
     * one, and removeTrafficLine sets it to null. hasLine treats a null delegate, or one without
     * lines, as no line.
     */
    private TrafficLineDelegate trafficLineDelegate;

    /**
     * Server ETA in minutes and route distance, replaced in applyDriverRoute only by non-null,
     * non-negative response values, so a missing field keeps the previous figure.
     */
    private int eta;
    private int distance;

    /**
     * Local copy of the current route; the same list object is handed to the mock event getter,
     * the report getter and getRoutePoints, and drawNewRoute clears and refills it in place, so
     * those holders see the new route without being given a new list.
     */
    private ArrayList<LatLng> routePoints;
    // 最后一次非惯导的绑路点
    private RouteGuidanceGPSPoint lastMatchPoint;
    // 计算匹配点到路线终点的距离
    private MatchPointDisHandler matchPointDisHandler;

    // 后台下发的原始司机点
    private RouteGuidanceGPSPoint originDriverPoint;

    private OnLineClickListener lineClickListener;
    private int routeIndex;
    /**
     * -2 marks that no level has been read yet: the first location callback only stores the
     * current switch level, and later callbacks report a change from the stored level to the new
     * one.
     */
    private int locationSwitchLevel = -2;
    /**
     * Distance and time the inertia engine has simulated since the last real match; onMatched adds
     * to them, resetEtaEda zeroes them, and shouldSimulateMotion turns simulation off once either
     * reaches its configured maximum.
     */
    private int accMockDistance;
    private long accMockTime;

    // 显示用的eta和distance，两次刷新之间按惯导结果倒推
    private int showEta;
    /**
     * Counted down by the simulated time in onMatched; showEta is derived from it, so the minute
     * value only changes when enough seconds have been subtracted.
     */
    private int showEtaSeconds;//使用秒，只是显示的地方处理成分钟
    private int showDistance;

    // 是否是第一次画导航路线
    private boolean isFirstLineDraw = true;

    /**
     * Receiver for screen on, screen off and unlock broadcasts, registered only while the trip
     * state is 3; any earlier receiver is unregistered before a new one is registered, and leave
     * unregisters it.
     */
    private BroadcastReceiver screenReceiver;

    /**
     * Location errors gathered between successful fixes: the time of the first error of the run
     * and the distinct error numbers, both reported and reset by flushLocationErrors.
     */
    private long locationErrorTime;
    private Set<Integer> locationErrorCodes;
    private DIDILocationListener locationListener;

    /**
     * Way points sent with drop-off stage requests; setWayPoints replaces its contents in place
     * rather than replacing the list.
     */
    private List<OdPoint> wayPoints;

    private ISctxViewDelegate sctxView;

    /**
     * Request interval after checkInterval, pushed to the inertia engine and the car animation by
     * applyRequestInterval.
     */
    private long oraRequestInterval;

    /**
     * Highest response logId accepted so far; applyDriverRoute drops any response whose logId is
     * smaller.
     */
    private long lastResLogId;

    private OmegaReportManager omegaReportManager;

    private WorkManager workManager;

    /**
     * Number of consecutive unmatched points (negative segment index) seen while simulation is
     * disabled; below 3 the car is not animated.
     */
    private int unmatchedStreak;

    // 接驾点状态
    private int recPPState = 0;

    // 路线是否画出过
    private boolean lineDrawn = false;

    /**
     * Remaining road from the last onUpdateAllLine call, reused by the list form of onErase, which
     * receives no remaining road of its own.
     */
    private List<LatLng> lastAnimLines;
    /**
     * Animation trail plus remaining road, rebuilt by updateRemainingLine and returned by
     * getRemainingRoutePoints; null until the first car animation update.
     */
    private List<LatLng> remainingRoutePoints;

    // 是否启用小车平滑旋转处理
    private boolean animateRotateNew = false;
    // 司机方向
    private float driverDirection = -1;
    // 当前方向
    private float direction = 0;

    /**
     * Whether a line and a car existed when the previous response was handled, so
     * reportUiErrorChanges reports only when one disappears.
     */
    private boolean hadLine;
    private boolean hadCar;
    /**
     * Guards onDrawCarAndLineSuccess so the callback fires once, the first time a route redraw
     * finishes with both car and line present.
     */
    private boolean carAndLineReported;

    /**
     * Last response whose driver point passed validation; onMatched reads its traffic-light site
     * and interpretations on every match.
     */
    private MapPassengeOrderRouteRes lastOraResponse;

    /**
     * True after a processed response or resume and false after pause; a trajectory sample gets
     * animDistance only while it is true.
     */
    private boolean resumed;

    /**
     * Hands the trip parameters to the base class and then builds every component through init.
     */
    public PassengerSctxServiceImp(SctxTripParam sctxTripParam) {
        super(sctxTripParam);
        init();
    }

    /**
     * Builds components in a fixed order: the report manager must exist before initErrorCollect
     * and initInertiaEngine register its callbacks; the inertia engine must exist before
     * initRequestParams, whose applyRequestInterval silently skips a null engine; the car
     * animation must exist before initSctxView hands it to the view. Location updates, the screen
     * receiver and the app permission report start only when the trip state is 3.
     */
    protected void init() {
        initDataObjects();
        initOmegaReport();
        initErrorCollect();

        // 必须先于请求参数初始化
        initInertiaEngine();

        initCarAnimation();

        initSctxView();

        initRequestParams();

        startTrajectoryCache();

        initMatchPointHandler();

        reportLocationPermission();

        if (tripParam.getTripState() == 3) {
            startLocationUpdates();
            registerScreenReceiver();

            reportAppLocationPermission();
        }

        // Read once here; reinitComponents does not read it again.
        animateRotateNew = ApolloUtils.isEnableAnimationRotateNew();

        // 检查非法参数
        reportRouteParamErrors(tripParam.getPickupPoint(), tripParam.getEndPoint());

        routeInfoController.setSctxParam(tripParam);
        routeInfoController.setOmegaReportManager(omegaReportManager);
    }

    private void initErrorCollect() {
        // Forwards every code recorded by errorCollect to the report manager, always with a second
        // argument of 0.
        errorCollect.setReportCallback(new RuntimeErrorCollect.ReportCallback() {
            @Override
            public void reportError(String code) {
                omegaReportManager.reportSctxErrorCode(code, 0);
            }
        });
    }

    /**
     * Removes a listener left by an earlier call (update calls this method again) before creating
     * a new one, so repeated calls do not stack listeners on the location manager.
     */
    private void startLocationUpdates() {
        if (locationListener != null) {
            DIDILocationManager oldLm = DIDILocationManager.getInstance(context);
            if (oldLm != null) {
                oldLm.removeLocationUpdates(locationListener);
            }
        }
        locationListener = new DIDILocationListener() {
            @Override
            public void onStatusUpdate(String s, int i, String s1) {
            }

            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                // Reports switch-level changes: with level 1 stored and a fix arriving at level 2,
                // trackPhoneLocationType(1, 2) is sent and 2 is stored; the -2 sentinel suppresses
                // a report on the very first fix.
                int curLocLevel = Utils.getLocationSwitchLevel(context);
                if (locationSwitchLevel != curLocLevel) {
                    if (locationSwitchLevel != -2) {
                        omegaReportManager.trackPhoneLocationType(locationSwitchLevel, curLocLevel);
                    }
                    locationSwitchLevel = curLocLevel;
                }

                // A successful fix ends the current error run, so the errors collected so far are
                // reported now.
                flushLocationErrors();
            }

            @Override
            public void onLocationError(int code, ErrInfo errorInfo) {
                // The set is created lazily; when it is empty this error opens a new run, so
                // locationErrorTime keeps the time of the run's first error, and repeated error
                // numbers collapse into one set entry.
                if (locationErrorCodes == null) {
                    locationErrorCodes = new HashSet<>();
                }
                if (locationErrorCodes.size() == 0) {
                    locationErrorTime = System.currentTimeMillis();
                }
                locationErrorCodes.add(errorInfo.getErrNo());
            }
        };
        final DIDILocationManager lm = DIDILocationManager.getInstance(context);
        if (lm != null) {
            // Coordinate type 0 and OS-only location abroad are set on the shared manager itself;
            // the listener is removed right before requesting so a repeated registration cannot
            // duplicate it.
            DIDILocationUpdateOption locOption = lm.getDefaultLocationUpdateOption();
            locOption.setModuleKey("PassengerSctx");
            locOption.setInterval(DIDILocationUpdateOption.IntervalMode.NORMAL);
            lm.setCoordinateType(0);
            lm.setOnlyOSLocationAbroad(true);
            lm.removeLocationUpdates(locationListener);
            lm.requestLocationUpdates(locationListener, locOption);
        }
    }

    /**
     * Reports the collected run and resets both the set and the time, so the next error starts a
     * fresh run.
     */
    private void flushLocationErrors() {
        // 没有定位错误时不上报
        if (locationErrorCodes != null && !locationErrorCodes.isEmpty()) {
            omegaReportManager.trackLocationErrorInfos(locationErrorTime, locationErrorCodes);
            locationErrorCodes.clear();
            locationErrorTime = 0;
        }
    }

    /**
     * Replaces any earlier receiver; register and unregister failures are only logged, so a failed
     * registration leaves screenReceiver set but receiving nothing.
     */
    private void registerScreenReceiver() {
        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                Log.d("Context", "unregisterReceiver", e);
            }
        }
        screenReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Maps the broadcast to the reported value: screen on 1, screen off 0, user
                // present 2, and -1 for any other action.
                int screenState = -1;
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_ON: {
                        screenState = 1;
                    }
                    break;
                    case Intent.ACTION_SCREEN_OFF: {
                        screenState = 0;
                    }
                    break;
                    case Intent.ACTION_USER_PRESENT: {
                        screenState = 2;
                    }
                    break;
                }
                omegaReportManager.trackScreenState(screenState);
            }
        };
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        try {
            context.registerReceiver(screenReceiver, screenFilter);
        } catch (Exception e) {
            Log.d("Context", "registerReceiver", e);
        }
    }

    /**
     * lastMatchPoint starts with segmentIndex -1, meaning no real match yet. The view is built
     * here while myLocationDelegate is still null; initSctxView sets the delegate afterwards.
     */
    private void initDataObjects() {
        dataCache = new SctxDataCache();
        routeResPack = new OrderRouteEngineResPack();
        etaEdaChangeTracker = new EtaEdaChangeTracker();
        routePoints = new ArrayList<>();
        lastMatchPoint = new RouteGuidanceGPSPoint();
        lastMatchPoint.segmentIndex = -1;
        wayPoints = new ArrayList<>();
        sctxView = new SctxViewImpl(context, map, myLocationDelegate);
    }

    /**
     * after inertia init
     */
    private void initMatchPointHandler() {
        matchPointDisHandler = new MatchPointDisHandler();
    }

    /**
     * Builds the traffic-events controller only when the callback enables traffic events and the
     * trip has an activity context; otherwise it creates nothing. The parameter getter reads order
     * id, route id and car marker at call time, so each request reflects the current route.
     */
    private void initTrafficEvents() {
        if (sctxCallback != null && sctxCallback.enableTrafficEvent()) {
            Context activityContext = tripParam.getActivityContext();
            if (activityContext == null) {
                return;
            }
            IMockTrafficEventGetter mockTrafficEventGetter = new IMockTrafficEventGetter() {
                @Override
                public List<LatLng> getRoutePoints() {
                    return routePoints;
                }
            };
            new MockTrafficEventsDataSource(10000, mockTrafficEventGetter);
            TrafficEventsDataSource dataSource = new TrafficEventsDataSource(10000);
            TrafficEventsRepository eventsRepository = new TrafficEventsRepository(dataSource);

            TrafficEventVerifyDataSource verifyDataSource = new TrafficEventVerifyDataSource();
            TrafficEventVerifyRepository verifyRepository = new TrafficEventVerifyRepository(verifyDataSource);
            ITrafficEventsReqParamGetter paramGetter = new ITrafficEventsReqParamGetter() {
                @Override
                public EventShowReq getRequestBody() {
                    // A uid that is missing or not numeric falls back to
                    // EventShowReq.DEFAULT_USERID instead of failing the request.
                    long uid = EventShowReq.DEFAULT_USERID;
                    try {
                        uid = Long.parseLong(PaxEnvironment.getInstance().getUid());
                    } catch (Exception e) {
                    }
                    // The timestamp is sent in whole seconds.
                    EventShowReq eventShowReq = new EventShowReq.Builder()
                            .timestamp(System.currentTimeMillis() / 1000)
                            .source(1)
                            .userId(uid)
                            .didiVersion(PaxEnvironment.getInstance().getAppVersion())
                            .token(PaxEnvironment.getInstance().getToken())
                            .lang(LocaleCodeHolder.getInstance().getCurrentLang())
                            .orderId(tripParam.getOrderId())
                            .curRouteId(getRouteId())
                            .build();
                    return eventShowReq;
                }

                @Override
                public String getEventsUrl() {
                    return configProvider.getTrafficEventsRequestUrl(context);
                }

                @Override
                public String getVerifyUrl() {
                    return configProvider.getTrafficEventVerifyUrl(context);
                }

                @Override
                public CarMarker getCarMarker() {
                    return PassengerSctxServiceImp.this.getCarMarker();
                }

                @Override
                public String getOrderId() {
                    return TextUtils.isEmpty(tripParam.getOrderId())?"":tripParam.getOrderId();
                }

                @Override
                public long getCurRouteId() {
                    return PassengerSctxServiceImp.this.getRouteId();
                }
            };
            trafficEventsController = new TrafficEventsController(activityContext, map, eventsRepository, verifyRepository, paramGetter, sctxCallback);
        }
    }

    /**
     * Created by initTrafficEvents in the drop-off stage; onPreStart and leave call leave() on it
     * and set it to null, so every use checks for null.
     */
    private TrafficEventsController trafficEventsController;

    /**
     * Creates a fresh engine and configures it; the map-match option is set only in state 3,
     * before or after arrival, and the simulate and road-bind callbacks come from
     * omegaReportManager, so initOmegaReport must already have run.
     */
    private void initInertiaEngine() {
        inertiaDelegate = InertiaEngine.create(context);

        inertiaDelegate.setPredictionApolloParams(configProvider.getSctxPredictionParams());
        if (isPickupStage() || isWaitingAtPickup()) {
            inertiaDelegate.setMapMatchOpConfig(com.didi.map.google.util.ApolloUtils.getMapMatchOpConfig());
        }

        inertiaDelegate.setSimulateEvaluateCallback(omegaReportManager.getSimulateCallback());
        inertiaDelegate.setRoadBindExceptionCallback(omegaReportManager.getRoadBindExceptionCallback());

        // Order phase code: 0 in state 3 before arrival, 1 in state 3 after arrival, 2 in any
        // other state.
        inertiaDelegate.setOrderInfo(tripParam.getOrderId(), tripParam.getTripState() == 3 ? (tripParam.isArrivedPickupPoint() ? 1 : 0) : 2);

        inertiaDelegate.setOnLocationMatched(new OnLocationMatched() {

            // Runs for every match result, real or simulated: it records real matches, updates the
            // shown ETA and distance, picks the car heading, draws the car if absent, refreshes
            // traffic-light and tip info, and finally animates the car to the point unless the
            // unmatched-streak rule returns first.
            @Override
            public void onMatched(LatLng point, int segIndex, int offset, int distance, int time, boolean isSimulateLocation, DMKEventPoint eventPoint) {

                // 只记录非惯导的绑路成功点
                if(segIndex >= 0 && !isSimulateLocation){
                    lastMatchPoint = ConvertUtil.tran2RouteGuidanceGPSPointWithLatLng(point, 0);
                    lastMatchPoint.shapeOffSet = offset;
                    lastMatchPoint.segmentIndex = segIndex;
                }

                if (sctxCallback != null) {
                    sctxCallback.onMatched(point);
                }

                if(Config.DEBUG){
                    DLog.d(LOG_TAG,"onMatched - point:"+point.toString()+", segmentIndex:" + segIndex + ", shapeOffset:" + offset +
                            ", distanceOffset:" + distance + ", timeoffsett:"+time+", isSimulate:"+isSimulateLocation);
                }
                // 接驾阶段上报小车omega
                doOmegaCarReport();

                // 小车spirit资源加载
                CarIconsPreloader.getInstance().preloadCarIcons(segIndex);

                // A real match resets the shown values to the server figures and zeroes the
                // simulated totals; a simulated match subtracts the simulated time and distance
                // from the shown values instead.
                if (!isSimulateLocation) {
                    resetEtaEda();
                    DLog.d(LOG_TAG, "onMatched - \u975e\u60ef\u5bfc, mShowEta:" + showEta +
                            " / mShowDistance:" + showDistance + "\u663e\u793a\u7684\u5747\u4e3a\u540e\u53f0\u4e0b\u53d1\u503c");
                } else {
                    // 惯导模块给的移动距离直接累加
                    accMockDistance += distance;
                    // 累计惯导时间
                    accMockTime += time;
                    // 初始值设置
                    if (showEta <= 0 && showDistance <= 0) {
                        // Seeds the countdown from the server figures: with eta 5 and distance
                        // 2000, showEtaSeconds becomes 300 and showDistance 2000 before the first
                        // subtraction.
                        showEta = eta;
                        showEtaSeconds = eta * 60;
                        showDistance = PassengerSctxServiceImp.this.distance;
                    }

                    // Example with 300 s left and 20 s simulated: showEtaSeconds becomes 280, the
                    // rounding policy shows round(4.67) = 5 minutes, while the other policy shows
                    // the truncated 280 / 60 = 4.
                    showEtaSeconds -= time;
                    if (com.didi.map.utils.ApolloUtils.enableInertiaEtaNewPolicy()) {
                        showEta = Math.round((float) showEtaSeconds / (float) 60);
                        SystemUtils.log(Log.DEBUG, LOG_TAG, "new eta policy|show=" + showEta + "min|eta=" + showEtaSeconds + "s/" + (float) showEtaSeconds / 60 + "s", null, "com.didi.map.global.sctx.PassengerSctxServiceImp$6", 492);
                    } else {
                        showEta = showEtaSeconds / 60;
                        SystemUtils.log(Log.DEBUG, LOG_TAG, "online eta policy|show=" + showEta + "min|eta=" + showEtaSeconds + "s/" + (float) showEtaSeconds / 60 + "s", null, "com.didi.map.global.sctx.PassengerSctxServiceImp$6", 495);
                    }
                    showDistance -= distance;
                    DLog.d(LOG_TAG, "onMatched - \u60ef\u5bfc, mACCMockDistance:" + accMockDistance +
                            ", mACCMockTime:" + accMockTime + ", mShowEta:" + showEta +
                            ", mShowEtaSeconds:" + showEtaSeconds +
                            ", mShowDistance:" + showDistance + ", \u663e\u793a\u7684\u4e0e\u540e\u53f0\u4e0b\u53d1\u503c\u4e0d\u4e00\u5b9a\u4e00\u6837: mEta:" + eta +
                            ", mDistance:" + PassengerSctxServiceImp.this.distance);
                }

                // In the new rotation mode the heading is the bearing of the route segment the
                // point lies on: for segment index s, from routePoints[s] to routePoints[s + 1].
                // In the pickup stage an empty route falls back to the server direction; in other
                // stages a negative index uses the server direction once one was set. In every
                // other case direction keeps its previous value.
                if (animateRotateNew) {
                    if (isPickupStage()) {
                        if (CollectionUtil.isEmpty(routePoints)) {
                            direction = driverDirection;
                            DLog.d(LOG_TAG, "0. mDirection:" + direction);
                        } else {
                            if (segIndex == 0 && routePoints.size() > 1) {
                                direction = (float) DDSphericalUtil.computeHeading(routePoints.get(0), routePoints.get(1));
                                DLog.d(LOG_TAG, "1. mDirection:" + direction);
                            } else if (segIndex > 0 && routePoints.size() > segIndex + 1) {
                                direction = (float) DDSphericalUtil.computeHeading(routePoints.get(segIndex), routePoints.get(segIndex + 1));
                                DLog.d(LOG_TAG, "2. mDirection:" + direction);
                            }
                        }
                    } else {
                        if (segIndex >= 0) {
                            if (segIndex == 0 && routePoints.size() > 1) {
                                direction = (float) DDSphericalUtil.computeHeading(routePoints.get(0), routePoints.get(1));
                                DLog.d(LOG_TAG, "3. mDirection:" + direction);
                            } else if (segIndex > 0 && routePoints.size() > segIndex + 1) {
                                direction = (float) DDSphericalUtil.computeHeading(routePoints.get(segIndex), routePoints.get(segIndex + 1));
                                DLog.d(LOG_TAG, "4. mDirection:" + direction);
                            }
                        } else {
                            if (driverDirection != -1) {
                                direction = driverDirection;
                                DLog.d(LOG_TAG, "5. mDirection:" + direction);
                            }
                        }
                    }

                }

                // 小车还没画到地图上时，先画在匹配点
                if (sctxView.getCarMarker() == null) {
                    if (animateRotateNew) {
                        updateCarMarker(point, direction);
                        DLog.d(LOG_TAG, "6. mDirection:" + direction);
                    } else {
                        // In the old mode an unset heading of -1 is drawn as 0.
                        updateCarMarker(point, direction == -1 ? 0 : direction);
                        DLog.d(LOG_TAG, "7. mDirection:" + direction);
                    }
                }

                // 红绿灯和路线提示信息
                if (lastOraResponse != null) {
                    // Uses the latest accepted response on every match, so the traffic light and
                    // tips keep their server positions while the car moves; debug builds replace
                    // them with test entries built from the cached route points.
                    InterpretationSiteInfo trafficLightSiteInfo = lastOraResponse.trafficLightSite;
                    List<LatLng> tempPoints = dataCache.routePoints;
                    if (Config.DEBUG) {
                        if (!CollectionUtil.isEmpty(tempPoints) && tempPoints.size() > 10) {
                            LatLng terminalPoint = tempPoints.get(10);
                            DoublePoint doublePoint = new DoublePoint.Builder().lat((float) terminalPoint.latitude).lng((float) terminalPoint.longitude).build();
                            trafficLightSiteInfo = new InterpretationSiteInfo(10, doublePoint, "test", null);
                        }
                    }
                    List<Interpretation> interpretations = lastOraResponse.interpretations;
                    // mock数据
                    if (Config.DEBUG) {
                        if (!CollectionUtil.isEmpty(tempPoints) && tempPoints.size() > 20) {
                            InterpretationInfo trafficInfo;
                            interpretations = new ArrayList<>();

                            LatLng roadLatLng = tempPoints.get(25);
                            DoublePoint doublePoint = new DoublePoint.Builder().lat((float) roadLatLng.latitude).lng((float) roadLatLng.longitude).build();
                            InterpretationSiteInfo roadInfo = new InterpretationSiteInfo(25, doublePoint, "test", null);
                            trafficInfo = new InterpretationInfo(2, 1000, 2, 0, 0);
                            Interpretation roadInter0 = new Interpretation(InterpretationCode.Bubble_Jam, roadInfo, trafficInfo);

                            LatLng roadLatLng2 = tempPoints.get(15);
                            DoublePoint doublePoint2 = new DoublePoint.Builder().lat((float) roadLatLng2.latitude).lng((float) roadLatLng2.longitude).build();
                            InterpretationSiteInfo roadInfo2 = new InterpretationSiteInfo(15, doublePoint2, "test", null);
                            trafficInfo = new InterpretationInfo(2, 1000, 3, 11, 90);
                            Interpretation roadInter1 = new Interpretation(InterpretationCode.Traffic_Rule, roadInfo2, trafficInfo);
                            interpretations.add(roadInter0);
                            interpretations.add(roadInter1);
                        }
                    }

                    // Traffic-light and tip info is added only while a route line exists.
                    if (hasLine()) {
                        routeInfoController.addTrafficLight(trafficLightSiteInfo, getCarMarker());
                        routeInfoController.addTipsInfo(interpretations);
                    }

                }
                // 不满足惯导条件时，连续绑路失败不足3次不做小车动画
                if(!isSimulateMotionEnabled(false)){
                    // Applies only while simulation is disabled. Example: two unmatched points in
                    // a row return before animating; the third animates the car to the unmatched
                    // point, and later unmatched points keep animating until a matched point
                    // resets the streak to 0.
                    if (segIndex < 0) {
                        unmatchedStreak++;
                        if (unmatchedStreak < 3) {
                            DLog.d(LOG_TAG, "[\u4e0d\u6ee1\u8db3\u60ef\u5bfc\u6761\u4ef6(sctx2.0\u6548\u679c)] \u5f53\u524d\u8fde\u7eed\u7ed1\u7ebf\u5931\u8d25\u6b21\u6570:" + unmatchedStreak + ",\u4e0d\u8db33\u6b21\uff0c\u4e0d\u505a\u52a8\u753b");
                            return;
                        }
                    } else {
                        unmatchedStreak = 0;
                    }
                }

                // The node carries the segment index and offset, which the car animation uses when
                // it reports erase positions; the traffic-events controller is told about the
                // match afterwards.
                myLocationDelegate.animateTo(new AnimateNode(point, segIndex, offset, direction, true));

                if (trafficEventsController != null) {
                    trafficEventsController.onMatched(point, isSimulateLocation);
                }

            }

            @Override
            public void onOffRoute(int segmentIndex) {

            }

            @Override
            public void onSctxStateUpdate(SctxStateInfo sctxStateInfo) {
                // Ignores empty state info, and forwards state updates to the report manager and
                // callback only while simulation is enabled for this trip.
                if (sctxStateInfo == null || sctxStateInfo.getState() == null) {
                    return;
                }
                if (isSimulateMotionEnabled(false)) {
                    if (Config.DEBUG) {
                        DLog.d(LOG_TAG, "onUpdateSctxState:" + sctxStateInfo.getState().type);
                    }
                    omegaReportManager.onReceiveSctxState(tripParam.getOrderId(), sctxStateInfo);
                    if (sctxCallback != null) {
                        sctxCallback.onSctxStateUpdate(sctxStateInfo);
                    }
                }
            }

            @Override
            public void onSctxSuspiciousJumpError(SctxInertiaSuspiciousStatus suspiciousStatus) {
                // Maps the two suspicious statuses to case codes while the case recorder is
                // enabled; any other status is ignored. The trajectory sampler later reads and
                // clears the recorded code.
                if (caseRecorder.isEnable()) {
                    if (suspiciousStatus == SctxInertiaSuspiciousStatus.DRIVER_LOC_TOO_FAR) {
                        caseRecorder.recordJumpCode(SctxCaseCode.INERTIA_DRIVER_TOO_FAR);
                    } else if (suspiciousStatus == SctxInertiaSuspiciousStatus.INERTIA_MATCH_FAIL) {
                        caseRecorder.recordJumpCode(SctxCaseCode.INERTIA_MATCH_FAIL);
                    }
                }
            }
        });
    }

    /**
     * after inertia init
     */
    private void initCarAnimation() {
        // Creates the car animation and wires its erase events: onUpdateAllLine supplies the trail
        // and the remaining road, the list form of onErase reuses the last remaining road, and the
        // index form erases the line and route info up to a point.
        myLocationDelegate = MyLocation.create(map);
        myLocationDelegate.setIsPassenger(true);
        myLocationDelegate.setCarAnimationListener(new onCarAnimationListener() {
            @Override
            public void onUpdateAllLine(List<LatLng> animTrailPoints, List<LatLng> remainingRoad) {
                // 缓存剩余路线
                lastAnimLines = remainingRoad;

                updateRemainingLine(animTrailPoints, remainingRoad);
            }

            @Override
            public void onErase(List<LatLng> animTrailPoints) {
                updateRemainingLine(animTrailPoints, lastAnimLines);
            }

            @Override
            public void onErase(int segmentIndex, int shapeIndex, LatLng point) {
                // Skips a repeated erase for the same segment and point; a null point is never
                // treated as a repeat.
                if (segmentIndex == lastErasedIndex && point != null && point.equals(lastErasedPoint)) {
                    return;
                }
                // While the line is hidden the line itself is not erased, but the erase position
                // is still recorded and route info is still erased.
                if (trafficLineDelegate != null && !lineHidden) {
                    trafficLineDelegate.erase(segmentIndex, point);
                }

                lastErasedIndex = segmentIndex;
                lastErasedPoint = point;
                // 抹掉信号灯和提示弹窗
                if (routeInfoController != null) {
                    routeInfoController.onErase(segmentIndex, point);

                }
            }
        });
    }

    /**
     * Does nothing while drawing is disabled. Otherwise the trail is copied and the remaining road
     * is appended without its first element: trail [A, B] with remaining [X, C, D] gives [A, B, C,
     * D]. A null or single-point remaining road leaves just the trail.
     */
    private void updateRemainingLine(List<LatLng> animTrailPoints, List<LatLng> remainingRoad) {
        if (!dataCache.enableDrawLine) return;

        remainingRoutePoints = new ArrayList<>(animTrailPoints);
        if (remainingRoad != null && remainingRoad.size() > 1) {
            remainingRoutePoints.addAll(remainingRoad.subList(1, remainingRoad.size()));
        }
    }

    /**
     * after car anim init
     */
    private void initSctxView() {
        // Must run after initCarAnimation so the view receives the live delegate; it also applies
        // the 3D, bitmap and z-index settings from the trip parameters.
        if (sctxView != null) {
            sctxView.setLocationDelegate(myLocationDelegate);
            sctxView.set3DCarEnabled(tripParam.isIs3DEnabled());
            sctxView.set3DCarIcons(tripParam.getCar3DIcons());
            sctxView.setCarMarkerBitmap(tripParam.getCarBitmapDescriptor());
            // zindex
            sctxView.setCarMarkerZIndex(tripParam.getCarZIndex());
            sctxView.setCarLabelZIndex(tripParam.getCarLabelZIndex());

        }
    }

    /**
     * Seeds the request's pickup and destination from the trip, applies the request interval, and
     * once the driver has arrived at pickup removes any existing line and disables drawing.
     */
    private void initRequestParams() {
        // 订单起始终点点
        dataCache.orderPickupPoint = tripParam.getPickupPoint();
        dataCache.orderDestPoint = tripParam.getEndPoint();

        // ora请求间隔
        oraRequestInterval = checkInterval(tripParam.getOraRequestInterval());
        applyRequestInterval(oraRequestInterval);

        if (tripParam.isArrivedPickupPoint()) {// 到达
            removeLineDelegate(trafficLineDelegate);
            dataCache.enableDrawLine = false;
        }
        // 途经点初始化
        if (tripParam.getWayPoints() != null) {
            setWayPoints(tripParam.getWayPoints(), tripParam.getWayPointsTimestamp());
        }
    }

    /**
     * 初始化omega打点
     */
    private void initOmegaReport() {
        // The report manager queries this getter when it builds reports, so each method reads the
        // service's fields at that moment rather than at construction.
        omegaReportManager = new OmegaReportManager(new OmegaReportManager.SctxReportGetter() {
            @Override
            public String getUid() {
                return getUserId();
            }

            @Override
            public String getOrderId() {
                return tripParam.getOrderId();
            }

            @Override
            public int getOrderState() {
                return tripParam.getTripState();
            }

            @Override
            public int getProductId() {
                return tripParam.getBizType();
            }

            @Override
            public String getRole() {
                return getUserRole();
            }

            @Override
            public RouteGuidanceGPSPoint getOriginDriverPoint() {
                return originDriverPoint;
            }

            @Override
            public int getOraChannel() {
                return oraChannel;
            }

            // Returns -1 when nothing is known. The distance from lastMatchPoint to the route end
            // comes from matchPointDisHandler when the newEdaCalculator switch is on, otherwise
            // from the inertia engine's distanceLeft; oldEdaParam is only logged.
            @Override
            public int getDriverMatchEda() {
                if (lastMatchPoint == null) {
                    return -1;
                }

                int newEda = -1;
                if (matchPointDisHandler != null) {
                    newEda = matchPointDisHandler.distanceToTail(lastMatchPoint);
                }

                int oldEda = -1;
                int oldEdaParam = -1;
                if (inertiaDelegate != null) {
                    oldEda = inertiaDelegate.distanceLeft();
                    oldEdaParam = inertiaDelegate.distanceLeft(lastMatchPoint);
                }

                int curEda = -1;
                if (com.didi.map.google.util.ApolloUtils.newEdaCalculator() && matchPointDisHandler != null) {
                    curEda = newEda;
                } else if (inertiaDelegate != null) {
                    curEda = oldEda;
                }
                if (Config.DEBUG) {
                    DLog.d("eda_log", "DriverMatchEda|EdaApollo:" + com.didi.map.google.util.ApolloUtils.newEdaCalculator() +
                            "|CurDriverEda:" + curEda + "|OldEda:" + oldEda + "|oldEdaParam:" + oldEdaParam + "|NewEda:" + newEda +
                            "|segmentIndex:" + lastMatchPoint.segmentIndex);
                }
                return curEda;
            }

            @Override
            public int getCarAnimEda() {
                return BizUtil.animDistanceLeft(myLocationDelegate, inertiaDelegate);
            }

            @Override
            public List<MockMovementInfo.SctxAnimData> getSctxAnimDataList() {
                List<MockMovementInfo.SctxAnimData> list = new ArrayList<>(animDataList);
                animDataList.clear();
                return list;
            }

            @Override
            public boolean isAnimDataEmpty() {
                return CollectionUtil.isEmpty(animDataList);
            }

            @Override
            public boolean isSplitAccounts() {
                // Read-only trips count as split accounts for reporting.
                return tripParam.isReadOnly();
            }

            @Override
            public CarMarker getDriverMarker() {
                return getCarMarker();
            }

            @Override
            public boolean isArrived() {
                return tripParam.isArrivedPickupPoint();
            }

            @Override
            public boolean isSimulateEtaEdaLimit(boolean needLog) {
                return isEtaEdaWithinLimit(needLog);
            }

            @Override
            public List<LatLng> getSctxRoutePoints() {
                return routePoints;
            }

            @Override
            public double getMaxMockDistance() {
                return configProvider.getMaxMockDistance(inertiaDelegate.getMatchPointType());
            }

            @Override
            public long getMaxMockTime() {
                return configProvider.getMaxMockTime(inertiaDelegate.getMatchPointType());
            }

            @Override
            public long getRouteId() {
                return PassengerSctxServiceImp.this.routeId;
            }
        });

    }

    @Override
    public void setCarIcon(BitmapDescriptor carIcon) {
        sctxView.setCarMarkerBitmap(carIcon);
    }

    @Override
    public boolean set3DCarIcons(boolean is3DCar, List<String> car3DUrls) {
        return sctxView.refresh3DCarIcons(is3DCar, car3DUrls);
    }

    /**
     * Normalises the value with checkInterval and stores any change, but applies it only when the
     * server is not choosing the interval (oraReturnIntervalRandom false); otherwise
     * onDataSyncSuccess applies the interval delivered with each response.
     */
    @Override
    public void setOraRequestInterval(long interval) {
        interval = checkInterval(interval);
        if (interval != oraRequestInterval) {
            DLog.d(LOG_TAG, "setOraRequestInterval :%s -> %s", oraRequestInterval, interval);
            oraRequestInterval = interval;
            if (!oraReturnIntervalRandom()) {
                applyRequestInterval(oraRequestInterval);
                refreshSyncInterval();
            }
        }
    }

    /**
     * Pushes the same interval to the inertia engine's request timing and to the car animation,
     * cast to int for both.
     */
    private void applyRequestInterval(long interval) {
        if (inertiaDelegate != null) {
            inertiaDelegate.setRequestIntervalInMills((int) interval);
        }

        if (myLocationDelegate != null) {
            myLocationDelegate.setAnimationInterval((int) interval);
        }
    }

    @Override
    protected long getOraRequestInterval() {
        return oraRequestInterval;
    }

    /**
     * Car reports are made only in the pickup stage before arrival, and include the time the last
     * route was received.
     */
    private void doOmegaCarReport() {
        if (isPickupStage()) {
            omegaReportManager.doOmegaOnCarDelayed(tripParam.getBizType(), getUserRole(), configProvider.getSctxPredictionEnable(), dataCache.lastReceiveRouteTime, myLocationDelegate, inertiaDelegate);
        }
    }

    /**
     * 用后台下发值重置显示的eta、eda，并清空惯导累计值
     */
    private void resetEtaEda() {
        // Called on every real match and every new route. Example: eta 7 and distance 3100 give
        // showEta 7, showEtaSeconds 420 and showDistance 3100, with both simulated totals back at
        // 0.
        DLog.d(LOG_TAG, "resetEtaEda");
        accMockDistance = 0;
        accMockTime = 0L;

        showEta = eta;
        showEtaSeconds = eta * 60;
        showDistance = distance;
    }

    /**
     * ora消息处理
     * 状态管理
     *
     * @param res
     */
    @Override
    protected void onDataSyncSuccess(MapPassengeOrderRouteRes res, long interval) {
        // Handles a response in order: debug order-id swap, ignore when stopped, ret 30076 ends
        // with abnormal stage 4, other non-zero ret codes are reported but processing continues,
        // flags are parsed, an abnormal server stage is reported, server stage 5 stops syncing, a
        // server-chosen interval is applied, and finally the route is drawn and the callback gets
        // the shown ETA and distance.
        if (Config.DEBUG) {
            DLog.d(LOG_TAG, "onOraResponse...");

            // mock轨迹，替换orderId
            try {
                // In debug builds a debugMsg that differs from the cached order id replaces
                // tripParam's private orderId field through reflection and resends order info to
                // the inertia engine; any failure is printed and ignored.
                if (res.debugMsg != null && !res.debugMsg.equals(dataCache.orderId)) {
                    dataCache.orderId = res.debugMsg;

                    Field orderId = tripParam.getClass().getDeclaredField("orderId");
                    orderId.setAccessible(true);

                    orderId.set(tripParam, res.debugMsg);

                    if (inertiaDelegate != null) {
                        inertiaDelegate.setOrderInfo(tripParam.getOrderId(), tripParam.getTripState() == 3 ? (tripParam.isArrivedPickupPoint() ? 1 : 0) : 2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isStopped) {
            return;
        }
        if (Config.DEBUG) {
            if (res.ret != null && res.ret == 10000) {
                sctxCallback.orderChanged();
                return;
            }
        }
        if (res == null) {
            return;
        }
        // ret 30076 ends processing: the callback is told abnormal stage 4 and nothing is drawn.
        // Without a callback the response falls through to the checks below.
        if (res.ret != null && res.ret == 30076 && sctxCallback != null) {
            DLog.d(LOG_TAG, "error code:" + res.ret);
            sctxCallback.onAbnormalOrderStageCallback(4);
            return;
        }
        // Other error codes are reported only when a logId is present, and the response is still
        // processed.
        if (res.ret != null && res.ret != 0) {
            if (res.logId != null) {
                omegaReportManager.trackOrderRouteResultError(res.ret, res.logId);
            }
        }

        // 解析后台数据
        parseRouteResponse(res);

        // An abnormal stage is reported and recorded as error 203, but the response is still
        // drawn; only server stage 5 stops syncing.
        if (isServerStageAbnormal(routeResPack.serverStage) && sctxCallback != null) {
            sctxCallback.onAbnormalOrderStageCallback(routeResPack.serverStage);
            errorCollect.setErrorCode(203);
        }
        if (routeResPack.serverStage == 5) {
            // 后台返回已到达，停止同步
            errorCollect.setErrorCode(203);
            stop();
            return;
        }

        // Marks the sampler as resumed unless stop() ran, so the next trajectory sample measures
        // animDistance.
        if (!isStopped) resumed = true;
        // When the server chooses the interval, the one delivered with this response replaces the
        // local one for the inertia engine and car animation.
        if (oraReturnIntervalRandom()) {
            SystemUtils.log(Log.DEBUG, "SctxOraDataProviderV3", "cause:" + (res.cause != null ? res.cause : 0) + "|refresh Interval:" + interval, null, "com.didi.map.global.sctx.PassengerSctxServiceImp", 1945);

            applyRequestInterval(interval);
        }

        // 画线、小车，管理所有和地图相关操作
        handleOrderRouteResponse(res, dataCache.routePoints, dataCache.trafficItems);
        // Callbacks run after drawing; getDisplayEta and getDisplayDistance may also record an
        // ETA/distance change as a side effect.
        if (sctxCallback != null) {
            sctxCallback.onSyncSuccess(res);
            sctxCallback.onEtaEdaUpdate(new EtaEdaInfo(getDisplayEta(), getDisplayDistance(), SXUtils.getLastOrderEda(tripParam.getLastOrderId(), res)));
        }
    }

    private double getDriverToEndDistance() {
        LatLng driverPoint = getDriverPoint();
        List<LatLng> routeList = getRoutePoints();
        return DDSphericalUtil.computeDistanceBetween(driverPoint, routeList.get(routeList.size() - 1));
    }

    /**
     * Compares the server stage with the local trip: in state 3 before arrival any stage above 1
     * is abnormal, after arrival any stage above 2; in state 4 any stage above 4. Zero or negative
     * stages on either side are never abnormal. Example: local state 3, not arrived, server stage
     * 2 gives true.
     */
    private boolean isServerStageAbnormal(int serverStage) {
        int stage = tripParam.getTripState();
        if (serverStage > 0 && stage > 0) {
            if (stage == 3) {
                return tripParam.isArrivedPickupPoint() ? serverStage > 2 : serverStage > 1;
            } else if (stage == 4) {
                return serverStage > 4;
            }
        }
        return false;
    }

    @Override
    protected void onDataSyncFail(String errMsg) {
        DLog.d(LOG_TAG, "onOraFail err:%s", errMsg);
        if (sctxCallback != null) {
            sctxCallback.onSyncFail(new Exception(errMsg));
        }
    }

    @Override
    public void unRegisterSctxCallback(SctxService.SctxCallback listener) {
        // Only the registered listener clears the callback; passing any other listener is ignored.
        if (listener == sctxCallback) {
            sctxCallback = null;
        }
    }

    @Override
    protected void onPreStart() {
        // A pending update() flag rebuilds the components once; in the drop-off stage an existing
        // traffic-events controller is left and replaced by a newly built one before it is
        // started.
        if (dataCache.isSctxParamUpdated) {
            dataCache.isSctxParamUpdated = false;
            reinitComponents();
            DLog.d(LOG_TAG, "onPreStart, isSctxParamUpdated is true");
        }
        if (isDropoffStage()) {
            if (trafficEventsController != null) {
                trafficEventsController.leave();
                trafficEventsController = null;
            }
            initTrafficEvents();
            if (trafficEventsController != null) {
                trafficEventsController.start();
            }
        }
    }

    /**
     * 使用新的行程参数重新开始
     */
    @Override
    public void update(SctxTripParam tripParam) {
        DLog.d(LOG_TAG, "update...");
        // A null or equal parameter set is ignored without stopping; otherwise syncing stops
        // before anything is replaced, and start() resumes it at the end of this method.
        if (tripParam == null || tripParam.equals(this.tripParam)) {
            DLog.d(LOG_TAG, "update,mSctxTripParam is equals.");
            return;
        } else {
            stop();
        }

        // 记录上一次的参数
        dataCache.orderId = this.tripParam.getOrderId();
        dataCache.orderState = this.tripParam.getTripState();
        dataCache.isWaitingState = this.tripParam.isArrivedPickupPoint();

        // The outgoing trip's order id, state and arrival flag were copied into dataCache above,
        // before initBaseParam receives the new parameters; this flag makes the next onPreStart
        // rebuild the components and reset route state.
        dataCache.isSctxParamUpdated = true;

        // 参数重置
        initBaseParam(tripParam);

        startTrajectoryCache();

        // Location updates and the screen receiver are started again for a trip in state 3.
        if (this.tripParam.getTripState() == 3) {
            startLocationUpdates();

            registerScreenReceiver();
        }

        //检查非法参数
        reportRouteParamErrors(this.tripParam.getPickupPoint(), this.tripParam.getEndPoint());

        start();
    }

    /**
     * 记录小车轨迹数据
     */
    private Handler cacheHandler;

    private void startTrajectoryCache() {
        // Clears old samples and any pending tick (or creates the main-looper handler), then
        // schedules the first tick one second later only in state 3 before arrival; in other
        // stages no samples are taken.
        animDataList.clear();
        lastCarPosition = null;

        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
        } else {
            cacheHandler = new Handler(Looper.getMainLooper());
        }

        if (tripParam != null && !tripParam.isArrivedPickupPoint() && tripParam.getTripState() == 3) {
            scheduleCacheTick(1000);
        }
        DLog.d("ccc", "\u5f00\u59cb\u8bb0\u5f55\u7f13\u5b58\u6570\u636e");
    }

    /**
     * Besides clearing samples, the handler is nulled here, so a later startTrajectoryCache
     * creates a new one.
     */
    private void stopTrajectoryCache() {
        animDataList.clear();
        lastCarPosition = null;

        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
            cacheHandler = null;
        }
        DLog.d("ccc", "\u6e05\u9664\u7f13\u5b58\u6570\u636e");
    }

    private void scheduleCacheTick(long delayMillis) {
        cacheHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every path through the tick reposts it after one second, so sampling continues
                // until the handler's callbacks are removed.
                if (myLocationDelegate == null || getCarMarker() == null) {
                    // 未初始化完成
                    scheduleCacheTick(1000);
                    DLog.d("ccc", "\u672a\u521d\u59cb\u5316\uff0c\u4e0d\u7f13\u5b58\u8f68\u8ff9\u70b9");
                    return;
                }

                // A lastSyncTime of 0 means no sync has completed yet.
                if (lastSyncTime == 0) {
                    scheduleCacheTick(1000);
                    DLog.d("ccc", "\u672a\u53ef\u7528\uff0c\u4e0d\u7f13\u5b58\u8f68\u8ff9\u70b9");
                    return;
                }

                // Example: with the last sync 3 s ago the tick is skipped, with the last sync 6 s
                // ago a sample is taken.
                if (System.currentTimeMillis() - lastSyncTime < 5000) {
                    scheduleCacheTick(1000);
                    DLog.d("ccc", "5s\u5185\u4e0d\u7f13\u5b58\u8f68\u8ff9\u6570\u636e");
                    return;
                }

                // While stopped the tick still reposts but records nothing.
                if (!isStopped) {
                    MockMovementInfo.SctxAnimData sctxAnimData = new MockMovementInfo.SctxAnimData();

                    // NTP不可用时为-1
                    if (TimeServiceManager.getInstance().isNTPAvailable()) {
                        sctxAnimData.ntpTimestamp = TimeServiceManager.getInstance().getNTPCurrenTimeMillis();
                    } else {
                        sctxAnimData.ntpTimestamp = -1;
                    }
                    sctxAnimData.localTime = System.currentTimeMillis();

                    LatLng curMarker = getCarMarker().getPosition();
                    sctxAnimData.animLat = curMarker.latitude;
                    sctxAnimData.animLng = curMarker.longitude;
                    // Two remaining-distance figures are computed; the newEdaCalculator switch
                    // selects which one is stored as carAnimEda.
                    int oldCarAnimEda = BizUtil.animDistanceLeftCustomed(myLocationDelegate, matchPointDisHandler);
                    int newCarAnimEda = BizUtil.animDistanceLeft(myLocationDelegate, inertiaDelegate);
                    if (com.didi.map.google.util.ApolloUtils.newEdaCalculator()) {
                        sctxAnimData.carAnimEda = oldCarAnimEda;
                    } else {
                        sctxAnimData.carAnimEda = newCarAnimEda;
                    }

                    // The first sample after a start, or any sample while not resumed, keeps the
                    // default animDistance; other samples get the straight-line distance from the
                    // previous sample's marker position.
                    if (lastCarPosition != null && resumed) {
                        sctxAnimData.animDistance = DDSphericalUtil.computeDistanceBetween(curMarker, lastCarPosition);
                    }

                    // 记录跳变错误码
                    if (caseRecorder.isEnable()) {
                        // Takes the jump code recorded by onSctxSuspiciousJumpError since the
                        // previous sample and clears it, so each code is attached to one sample.
                        sctxAnimData.jumpOverException = caseRecorder.getCode();
                        caseRecorder.clearJumpOverData();
                    }

                    animDataList.add(sctxAnimData);
                    lastCarPosition = curMarker;

                    if (Config.DEBUG) {
                        DLog.d("eda_log", "CarAnimEda|EdaApollo:" + com.didi.map.google.util.ApolloUtils.newEdaCalculator() + "|carAnimEda:" + sctxAnimData.carAnimEda + "|oldCarAnimEda:" + newCarAnimEda + "|newCarAnimEda:" + oldCarAnimEda);
                        DLog.d("ccc", "\u65b0\u589e\u7f13\u5b58\u6570\u636e data.carAnimEda = " + sctxAnimData.carAnimEda + ", data.animDistance=" + sctxAnimData.animDistance);
                    }

                    if (Config.DEBUG && sctxAnimData.animDistance > 100) {
                        SystemUtils.log(Log.DEBUG, Config.DEBUG_TAG, "------ data.animDistance=" + sctxAnimData.animDistance, null, "com.didi.map.global.sctx.PassengerSctxServiceImp$11", 2144);
                    }
                }

                scheduleCacheTick(1000);
            }
        }, delayMillis);
    }

    /**
     * 参数变更后重新初始化各组件
     */
    private void reinitComponents() {
        // Rebuilds after update() in the same dependency order as init, then resets route state
        // and recreates the match-point handler after the new inertia engine.
        initCarAnimation();
        initInertiaEngine();
        initSctxView();
        initRequestParams();

        // 重置状态
        resetState();
        // 初始化
        initMatchPointHandler();
    }

    private void resetState() {
        // Clearing routeId makes the next request send curRouteId 0; lastShownEta and
        // lastShownDistance restart at 0, so the next shown values are compared against 0.
        routeId = 0;
        accMockDistance = 0;
        accMockTime = 0;
        unmatchedStreak = 0;
        lastResLogId = 0;
        lastShownEta = 0;
        lastShownDistance = 0;

        // reset
        dataCache.clear();

        // reset
        omegaReportManager.clear();

        // reset
        if (routePoints != null) {
            routePoints.clear();
        }
    }

    // 在eta、eda发生变化时记录
    private void recordEtaEda(int eta, int eda) {
        // Along with the new values the tracker receives whether simulation is enabled, whether
        // the last response changed the route, the passenger location and the arrival flag.
        etaEdaChangeTracker.record(eta, eda, isSimulateMotionEnabled(false), dataCache.isRouteChanged, getPassengerLatLng(), tripParam.isArrivedPickupPoint());
    }

    private void reportCarMoveOmega() {
        // Sends the tracker's collected changes; the car move report is skipped for read-only
        // trips.
        etaEdaChangeTracker.doOmega(tripParam.getOrderId(), String.valueOf(tripParam.getBizType()), tripParam.getTripState(), tripParam.isArrivedPickupPoint(), tripParam.getCountryId(), getPassengerLatLng());

        if (!tripParam.isReadOnly()) {
            omegaReportManager.doOmegaReportCarMoveInfo();
        }
    }

    // 上报起终点等非法参数
    private void reportRouteParamErrors(LatLng pickupPoint, LatLng endPoint) {
        // Reports only the first failed check, in order: empty order id 1, biz type 4, bad pickup
        // 2, bad destination 3. Nothing is reported before tripParam and the report manager exist.
        if (tripParam != null && omegaReportManager != null) {
            if (TextUtils.isEmpty(tripParam.getOrderId())) {
                omegaReportManager.trackOrderRouteParamError(1);
            } else if (TextUtils.isEmpty(String.valueOf(tripParam.getBizType()))) {
                omegaReportManager.trackOrderRouteParamError(4);
            } else if (!LatLngUtils.locateCorrect(pickupPoint)) {
                omegaReportManager.trackOrderRouteParamError(2);
            } else if (!LatLngUtils.locateCorrect(endPoint)) {
                omegaReportManager.trackOrderRouteParamError(3);
            }
        }
    }

    /**
     * Last segment and point erased by the car animation, used to drop repeated erase calls.
     */
    private int lastErasedIndex;
    private LatLng lastErasedPoint;

    /**
     * 各种状态
     */
    private boolean lineHidden;
    /**
     * Both flags are recomputed from each response in parseRouteResponse; when either is true the
     * line is removed and the display getters use the route pack values.
     */
    private boolean drvStatusActive;

    /* 根据后台返回的路线和司机位置更新方向并处理 */
    private void handleOrderRouteResponse(MapPassengeOrderRouteRes res, List<LatLng> routePoints, List<TrafficItem> tmcSegmentDataList) {
        // Converts the response polyline, falling back to the cached route points when it is
        // empty, sets the heading, dispatches the route unless the service has ended, and then
        // checks whether car or line vanished.
        if (Config.DEBUG) {
            DLog.d(LOG_TAG, "setOrderRouteResponse...");
        }

        // 更新后台路线
        List<LatLng> serverPolyline = ConvertUtil.getLatLngListFromDiffGeoPoints(res.routePoints);
        List<LatLng> updateServerPolyline = serverPolyline;
        if (CollectionUtil.isEmpty(serverPolyline) && !CollectionUtil.isEmpty(routePoints)) {
            updateServerPolyline = routePoints;
        }
        if (animateRotateNew) {
            // In the new rotation mode only the server direction is stored and onMatched derives
            // the car heading later; otherwise the heading is the bearing of the first polyline
            // segment, or the server direction when fewer than two points exist, with 0 for a
            // missing direction.
            driverDirection = res.direction != null ? res.direction : 0;
            DLog.d(LOG_TAG, "mDriverDirection:" + driverDirection);
        } else {
            if (CollectionUtil.isEmpty(updateServerPolyline)) {
                direction = res.direction != null ? res.direction : 0;
                DLog.d(LOG_TAG, "9. mDirection:" + direction);
            } else {
                direction = updateServerPolyline.size() > 1 ? (float) DDSphericalUtil.computeHeading(updateServerPolyline.get(0), updateServerPolyline.get(1)) : (res.direction != null ? res.direction : 0);
                DLog.d(LOG_TAG, "10. mDirection:" + direction);
            }
        }

        if (!isEnded) {
            dispatchRouteResponse(res, updateServerPolyline, tmcSegmentDataList);
        }
        reportUiErrorChanges();
    }

    private void reportUiErrorChanges() {
        // Reports transitions only: a line present at the previous response and absent now while
        // drawing is enabled gives error 117, and a car present before and absent now gives 118. A
        // line that was never drawn reports nothing here.
        boolean hasLine = hasLine();
        boolean hasCar = hasCar();

        // 画过再删
        if (!hasLine && dataCache.enableDrawLine && hadLine) {
            omegaReportManager.reportSctxUIError(117, tripParam.getLastOrderId());
        }

        hadLine = hasLine;

        if (!hasCar && hadCar) {
            omegaReportManager.reportSctxUIError(118, tripParam.getLastOrderId());
        }
        hadCar = hasCar;
    }

    private void dispatchRouteResponse(MapPassengeOrderRouteRes res, List<LatLng> serverPolyline,
                                       List<TrafficItem> tmcSegmentDataList) {
        // While the extension animation runs, whole responses are dropped, driver points included;
        // the animation's onEnd applies the response it was started with.
        if (dataCache.isExtendedAnimating) {
            DLog.d(LOG_TAG, "bIsExtendedAnimating, return");
            return;
        }

        // The first pickup-stage response with extension enabled and no secondary route info draws
        // the route with an animation and delays the car until it ends; clearing isFirstRecvRoutes
        // keeps this path from running again. An empty polyline skips the animation.
        if (shouldExtendAnimation() && dataCache.isFirstRecvRoutes) {
            if ((res == null || res.secRouteInfo == null)) {
                dataCache.isFirstRecvRoutes = false;

                if (CollectionUtil.isEmpty(serverPolyline)) {
                    applyDriverRoute(res, serverPolyline, tmcSegmentDataList, false);
                    return;
                }

                // 将服务端返回的路线点集赋值给本地路线容器
                if (routePoints.isEmpty()) {
                    // Seeds routePoints only when it is empty; drawNewRoute later clears and
                    // refills it.
                    routePoints.addAll(serverPolyline);
                }

                //draw the extended animation with the new-server-polyline(jam color)
                TrafficLineAnimatorOptions trafficLineAnimatorOptions = new TrafficLineAnimatorOptions();
                trafficLineAnimatorOptions.duration = getRouteExtensionAnimationDuration();
                trafficLineAnimatorOptions.animatorListener = new TrafficLineAnimatorOptions.TrafficLineAnimatorListener() {
                    @Override
                    public void onStart() {
                        dataCache.isExtendedAnimating = true;
                        if (sctxCallback != null) {
                            sctxCallback.onRouteAnimationStart();
                        }
                    }

                    @Override
                    public void onEnd() {
                        dataCache.isExtendedAnimating = false;

                        if (sctxCallback != null) {
                            sctxCallback.onRouteAnimationEnd();
                        }

                        // When applyDriverRoute returns false (out-of-order logId or invalid
                        // driver point), the car is placed at the route start, facing along the
                        // first segment or the server direction.
                        boolean animCar = applyDriverRoute(res, serverPolyline, tmcSegmentDataList, true);
                        if (animCar) {
                            return;
                        }
                        updateCarMarker(serverPolyline.get(0), serverPolyline.size() > 1 ?
                                (float) DDSphericalUtil.computeHeading(serverPolyline.get(0), serverPolyline.get(1)) :
                                ((res.direction == null) ? 0 : res.direction));
                    }
                };

                // The old line is removed before the animated one is added.
                removeLineDelegate(trafficLineDelegate);
                trafficLineDelegate = new TrafficLineDelegate();

                List<TrafficItem> trafficList = res.traffic;
                // Falls back to the cached traffic items when the response carries none.
                if (CollectionUtil.isEmpty(trafficList) && !CollectionUtil.isEmpty(tmcSegmentDataList)) {
                    trafficList = tmcSegmentDataList;
                }
                drawTrafficLine(trafficLineDelegate, serverPolyline, trafficList,
                        trafficLineAnimatorOptions, false, false);
                if (routeInfoController != null) {
                    routeInfoController.setRoutePoints(serverPolyline);
                }
                return;
            }
        }

        applyDriverRoute(res, serverPolyline, tmcSegmentDataList, false);
    }

    private void updateCarMarker(LatLng point, float direction) {
        // Null points and a destroyed view are ignored.
        if (point != null && sctxView != null) {
            sctxView.updateCarMarker(point);
            sctxView.updateCarDirection(direction);
        }
    }

    private void parseRouteResponse(MapPassengeOrderRouteRes res) {
        // Drawing is enabled only when the server says the line is visible and the driver has not
        // arrived; drvStatusActive is true only when drvStatus is exactly 1.
        routeResPack.parseFrom(res);

        lineHidden = !routeResPack.lineVisible;
        dataCache.enableDrawLine = routeResPack.lineVisible && !tripParam.isArrivedPickupPoint();
        drvStatusActive = res.drvStatus != null && res.drvStatus == 1;
        SystemUtils.log(Log.DEBUG, "davidd", "res.drvStatus=" + (res.drvStatus == null ? "null" : res.drvStatus), null, "com.didi.map.global.sctx.PassengerSctxServiceImp", 1022);
    }

    private boolean shouldExtendAnimation() {
        // The extension animation needs drawing enabled, the trip option set, and the pickup stage
        // before arrival.
        return dataCache.enableDrawLine
                && tripParam.isShowExtendedAnimation()
                && isPickupStage();
    }

    /**
     * 处理后台下发的司机位置和路线，返回是否已处理
     */
    private boolean applyDriverRoute(MapPassengeOrderRouteRes res, List<LatLng> serverPolyline, List<TrafficItem> tmcSegmentDataList, boolean animCar) {
        // Drops out-of-order responses, reports start/end and way-point status, stores ETA and
        // distance, validates the driver point and feeds it to the inertia engine, then either
        // moves the car straight to the driver or redraws the route when it changed. Returns false
        // only for a dropped or invalid response.
        dataCache.isRouteChanged = false;
        // Ordering is enforced only when logId is present and not in debug builds: with
        // lastResLogId 120, a response with logId 118 is dropped, while 120 or higher is accepted
        // and stored.
        if (res.logId == null || Config.DEBUG) {
            DLog.d(LOG_TAG, "res.logId == null");
        } else {
            // 丢弃后到的乱序的结果
            if (lastResLogId > res.logId) {
                DLog.d(LOG_TAG, "mResLogId:%d > res.logId:%d, return", lastResLogId, res.logId);
                return false;
            }
            lastResLogId = res.logId;
        }

        if (sctxCallback != null) {
            // 起终点地址信息
            if (tripParam.isReadOnly() && !CollectionUtil.isEmpty(serverPolyline)) {
                // For read-only trips the route's first and last points are reported.
                sctxCallback.onStartDestinationUpdate(serverPolyline.get(0), serverPolyline.get(serverPolyline.size() - 1));
            }
            // 途经点是否更新成功
            if (res.ret != null) {
                // Way-point status: ret 33333 reports true with no points; ret 0 reports false
                // with the current way points, and passes the response's odPoints, or an empty
                // list, to the mini-bus callback.
                if (res.ret == 33333) {
                    sctxCallback.onWayPointsStateUpdate(true, null);
                } else if (res.ret == 0) {
                    sctxCallback.onWayPointsStateUpdate(false, wayPoints);
                    sctxCallback.onWayPointsStateUpdateForMiniBus(CollectionUtil.isEmpty(res.odPoints) ? new ArrayList<OdPoint>() : res.odPoints);
                }
            }
        }
        // eta
        if (res.eta != null && res.eta >= 0) {
            // Null or negative values leave the previous eta and distance in place.
            eta = res.eta;
            if (Config.DEBUG) {
                DLog.d(LOG_TAG, "res.eta:" + res.eta);
            }
        }

        // 里程
        if (res.distance != null && res.distance >= 0) {
            distance = res.distance;
            if (Config.DEBUG) {
                DLog.d(LOG_TAG, "res.distance:" + res.distance);
            }
        }

        // server return driverPoint is error
        if (res.driverPoint == null || !LatLngUtils.locateCorrect(res.driverPoint.lat, res.driverPoint.lng)) {
            // An invalid driver point records error 202 and stops here, so no car or line update
            // happens, although eta and distance above were already taken.
            DLog.d(LOG_TAG, "res.driverPoint is error");
            errorCollect.setErrorCode(202);
            return false;
        }

        LatLng serverDriverPoint = new LatLng(res.driverPoint.lat, res.driverPoint.lng);
        DLog.d(LOG_TAG, "server\u8fd4\u56de\u7684\u53f8\u673a\u5b9a\u4f4d:%s\uff0c\u65b9\u5411:%d", GoogleSyncTripLogUtil.getLatLngLogInfo(serverDriverPoint), res.direction == null ? 0 : res.direction);

        // 埋点使用
        oraChannel = res.cause == null ? 0 : res.cause;

        // The server point becomes the engine's input; its match result arrives later through
        // onMatched.
        originDriverPoint = ConvertUtil.tran2RouteGuidanceGPSPoint(res.driverPoint, res.direction == null ? 0 : res.direction);
        if (inertiaDelegate != null) {
            inertiaDelegate.onRecvDriverLocation(originDriverPoint);
        }

        // With the line hidden or driver status active the line is removed, and the car is drawn
        // at the server point only if it does not exist yet.
        if (lineHidden || drvStatusActive) {
            removeLineDelegate(trafficLineDelegate);

            if (sctxView.getCarMarker() == null) {
                updateCarMarker(serverDriverPoint, res.direction == null ? 0 : res.direction);
            }
        }

        // Stored only for responses that passed the driver point check.
        lastOraResponse = res;

        if (drvStatusActive) {// 直接把小车动画到司机位置
            // Active driver status bypasses route matching: the car is animated with segment index
            // -1 straight to the server point, and true is returned before any redraw.
            float moveHeading = res.direction != null ? res.direction : 0;
            myLocationDelegate.animateTo(new AnimateNode(serverDriverPoint, -1, 0, moveHeading, true));
            DLog.d(LOG_TAG, "8. mDirection:" + moveHeading);
            // 不绘制线
            return true;
        }

        // serverPolyline is empty no line
        if (CollectionUtil.isEmpty(serverPolyline)) {
            // Without a polyline the engine is asked to match against the route it already holds.
            requestMatchPoint();

            if (sctxView.getCarMarker() == null) {
                updateCarMarker(serverDriverPoint, res.direction != null ? res.direction : 0);
            }

        } else {// server return dest polyline
            DLog.d(LOG_TAG, "server\u8fd4\u56de\u4e86\u8def\u7ebf\uff0c\u8def\u7ebf\u70b9\u96c6\u4e2a\u6570:%d\uff0c\u91cd\u65b0\u753b\u7ebf\uff0crouteId:[%d -> %d]", serverPolyline.size(), routeId, res.routeId == null ? 0 : res.routeId);

            // 没有画线或者路线发生变化时重新画线
            if ((!hasLine() && dataCache.enableDrawLine) || (res.routeId == null ||
                    res.routeId != routeId || serverPolyline.size() != routePoints.size() || toIntOrZero(res.curDstRouteGeoIndex) != curDstRouteGeoIndex)) {
                // Reached when no line exists but drawing is enabled, or the response has no
                // routeId, a different routeId, a different point count or a different destination
                // geo index. Example: current routeId 7 with 120 points and a response with
                // routeId 7, 120 points and the same index goes to the else branch and only
                // requests a match.
                dataCache.isRouteChanged = true;
                dataCache.routePoints = serverPolyline;
                dataCache.trafficItems = res.traffic;
                // All route replacement happens in onCancel, so the new route is installed only
                // once the running car animation has been cancelled.
                myLocationDelegate.animateCancel(new onCarAnimationCancelListener() {
                    @Override
                    public void onCancel() {
                        DLog.d(LOG_TAG, "onCarAnimationCancelListener onCancel() callback");
                        if (res.routeId == null) {
                            routeId = 0;
                            curDstRouteGeoIndex = 0;
                        } else {
                            // In the pickup stage, a route change while a route already existed
                            // reports a car jump from the marker's position to the new route
                            // start, with the heading between them and both timestamps.
                            if (isPickupStage()) {
                                if (routeId > 0) {//接驾阶段 且已有路线
                                    if (getCarMarker() != null) {
                                        float angle = (float) DDSphericalUtil.computeHeading(getCarMarker().getPosition(), serverPolyline.get(0));
                                        long lastTimestamp = 0;
                                        if (inertiaDelegate != null && inertiaDelegate.getLastMatchGPSPoint() != null) {
                                            lastTimestamp = inertiaDelegate.getLastMatchGPSPoint().timestamp;
                                        }
                                        GoogleSyncTripOmegaUtil.map_pax_car_jump(tripParam.getOrderId(), tripParam.getTripState(), tripParam.isArrivedPickupPoint(),
                                                angle, lineHidden ? 0 : 1,
                                                getCarMarker().getPosition(), lastTimestamp,
                                                serverPolyline.get(0), res.driverPoint.gpsTimestamp, tripParam.getBizType());
                                    }
                                }
                            }
                            routeId = res.routeId;

                            curDstRouteGeoIndex = toIntOrZero(res.curDstRouteGeoIndex);
                        }

                        // After the extension animation the line was already drawn, so
                        // drawNewRoute runs only if it has since disappeared; otherwise
                        // drawNewRoute is called directly. Both paths fall back to cached traffic
                        // when the response has none.
                        if (animCar) {// 延长动画结束后只在没有线时画线
                            if (!hasLine()) {
                                if (CollectionUtil.isEmpty(res.traffic) && !CollectionUtil.isEmpty(tmcSegmentDataList)) {
                                    drawNewRoute(serverPolyline, tmcSegmentDataList, res.trafficLightSite);
                                } else {
                                    drawNewRoute(serverPolyline, res.traffic, res.trafficLightSite);
                                }
                            }
                        } else {
                            if (CollectionUtil.isEmpty(res.traffic) && !CollectionUtil.isEmpty(tmcSegmentDataList)) {
                                drawNewRoute(serverPolyline, tmcSegmentDataList, res.trafficLightSite);
                            } else {
                                drawNewRoute(serverPolyline, res.traffic, res.trafficLightSite);
                            }
                        }

                        dataCache.lastReceiveRouteTime = System.currentTimeMillis();
                        // 预加载车
                        CarIconsPreloader.getInstance().setRoutePoints(map.getContext(), serverPolyline);

                        // 重置
                        lastMatchPoint = new RouteGuidanceGPSPoint();
                        // Old segment indices refer to the previous route, so the match point
                        // returns to "no match" before the new route is installed.
                        lastMatchPoint.segmentIndex = -1;
                        myLocationDelegate.setNavRoutePoints(serverPolyline, false);
                        if (inertiaDelegate != null) {
                            // A positive destination geo index is passed to the inertia engine
                            // and, when newEdaCalculator is on, to matchPointDisHandler; otherwise
                            // the whole polyline is used.
                            if (curDstRouteGeoIndex > 0) {
                                inertiaDelegate.setRoutePoints(serverPolyline, curDstRouteGeoIndex, isSimulateMotionEnabled(false));
                                if (com.didi.map.google.util.ApolloUtils.newEdaCalculator()) {
                                    matchPointDisHandler.setRoutePoints(serverPolyline, curDstRouteGeoIndex);
                                }
                            } else {
                                inertiaDelegate.setRoutePoints(serverPolyline, isSimulateMotionEnabled(false));
                                if (com.didi.map.google.util.ApolloUtils.newEdaCalculator()) {
                                    matchPointDisHandler.setRoutePoints(serverPolyline);
                                }
                            }
                        }

                        // Matching is requested only after the new route is in place.
                        requestMatchPoint();

                        // 小车还没画时初始化小车位置
                        if (sctxView.getCarMarker() == null) {
                            if (tripParam.isArrivedPickupPoint()) {// 到达时小车初始显示在司机位置
                                DLog.d(LOG_TAG, "\u53f8\u673a\u5df2\u5230\u8fbe\u6001\u4e0b\u53d1\u65b0\u8def\u7ebf\u65f6\uff0c\u521d\u59cb\u8ba9\u5c0f\u8f66\u663e\u793a\u5728\u771f\u5b9e\u53f8\u673a\u4f4d\u7f6e%s\uff0c\u975e\u8def\u7ebf\u7b2c\u4e00\u4e2a\u70b9", GoogleSyncTripLogUtil.getLatLngLogInfo(serverDriverPoint));
                                updateCarMarker(serverDriverPoint, res.direction == null ? 0 : res.direction);
                            } else {
                                // Before arrival the car starts at the route's first point, facing
                                // along the first segment.
                                updateCarMarker(serverPolyline.get(0), serverPolyline.size() > 1 ?
                                        (float) DDSphericalUtil.computeHeading(serverPolyline.get(0), serverPolyline.get(1)) : (res.direction == null ? 0 : res.direction));
                            }
                        }
                        if (hasCar() && hasLine() && !carAndLineReported) {
                            if (sctxCallback != null) {
                                sctxCallback.onDrawCarAndLineSuccess();
                            }
                            // 小车和线第一次都显示时上报一次
                            carAndLineReported = true;
                        }
                    }
                });
            } else {// 异常数据 drop
                // Same route as before, so nothing is redrawn and only a match is requested.
                DLog.d(LOG_TAG, "\u540e\u53f0\u8fd4\u56de\u4e86\u8ddf\u4e0a\u6b21\u4e00\u6837\u7684routeId\uff0c\u4f46\u4e5f\u8fd4\u56de\u4e86\u8def\u7ebf(\u6309\u7406\u4e0d\u8be5\u8fd4\u56de)\uff0c\u8fd9\u91cc\u5c31\u4e0d\u518d\u5237\u65b0\u8def\u7ebf");
                requestMatchPoint();
            }

            // Route receipts are reported for non-read-only trips on both branches.
            if (!tripParam.isReadOnly()) {
                GoogleSyncTripOmegaUtil.com_map_PassengerGetRoute_sw_global(tripParam.getOrderId(), routeId,
                        tripParam.getTripState(), tripParam.isArrivedPickupPoint(), tripParam.getCountryId(), tripParam.getTripId(), isStopped, tripParam.getBizType(),
                        (res.cause == null ? 0 : res.cause));
            }
        }
        return true;
    }

    private int toIntOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    private void requestMatchPoint() {
        // shouldSimulateMotion decides whether the engine may answer with a simulated point.
        if (inertiaDelegate != null) {
            inertiaDelegate.getMatchPoint(shouldSimulateMotion());
        }
    }

    /**
     * Simulation is considered only in the pickup stage before arrival, for a trip with an empty
     * trip id that is not read-only; then the config switch decides.
     */
    private boolean isSimulateMotionEnabled(boolean needLog) {
        boolean simulateMotionEnable = false;
        if (isPickupStage() &&
                TextUtils.isEmpty(tripParam.getTripId()) && !tripParam.isReadOnly()) {
            simulateMotionEnable = configProvider.getSimulateMotionEnable();
            if (needLog) {
                DLog.d(LOG_TAG, "[getMatchPoint] \u770b\u662f\u5426\u6ee1\u8db3\u60ef\u5bfc\u6761\u4ef6\uff1a");
                DLog.d(LOG_TAG, "1.\u603bApollo\u5f00\u5173\u662f\u5426\u6253\u5f00\uff1a%s", simulateMotionEnable);
            }
        } else {
            if (needLog) {
                DLog.d(LOG_TAG, "[getMatchPoint result] \u975e\u63a5\u9a7e\u6bb5 | \u62fc\u8f66 | \u5206\u8d26\u4eba -> \u4e0d\u5f00\u542f\u60ef\u5bfc");
            }
        }
        return simulateMotionEnable;
    }

    private boolean shouldSimulateMotion() {
        boolean simulateMotionEnable = isSimulateMotionEnabled(true);

        if (simulateMotionEnable) {
            // 累计惯导距离和时间需在上限内
            int maxMockDistance = configProvider.getMaxMockDistance(inertiaDelegate.getMatchPointType());
            long maxMockTime = configProvider.getMaxMockTime(inertiaDelegate.getMatchPointType());
            // Simulation turns off once either total reaches its limit: with a distance limit of
            // 500 and 520 accumulated, it stays off until a real match resets the totals.
            simulateMotionEnable = (accMockDistance < maxMockDistance) && (accMockTime < maxMockTime);

            if (Config.DEBUG) {
                DLog.d(LOG_TAG, "2.\u7d2f\u79ef\u60ef\u5bfc\u8ddd\u79bb\uff1a%d, \u7d2f\u79ef\u60ef\u5bfc\u65f6\u95f4\uff1a%d [\u8ddd\u79bb\u4e0a\u9650\uff1a%d, \u65f6\u95f4\u4e0a\u9650:%d]", accMockDistance, accMockTime, maxMockDistance, maxMockTime);
            }

            // 剩余eta或eda不超过上限时不做惯导
            if (simulateMotionEnable) {
                // Simulation continues only when both the remaining distance and the remaining ETA
                // exceed their limits.
                simulateMotionEnable = !isEtaEdaWithinLimit(true);
            }

            // 司机离上车点不超过允许距离时不做惯导
            int allowEndDistance = configProvider.getAllowEndDistance();
            GeoPoint lastDriverPoint = originDriverPoint == null ? null : originDriverPoint.point;
            // 只接受正数
            if (allowEndDistance > 0 && lastDriverPoint != null) {
                // Applies only for a positive allowed distance and a known driver point; a
                // negative measured distance leaves the decision unchanged. Example: allowed 200
                // with the driver 150 from pickup turns simulation off.
                double distance = distanceBetweenDriLocAndPickUpPoing(ConvertUtil.convertFromGeoPoint(lastDriverPoint));
                SystemUtils.log(Log.DEBUG, LOG_TAG, "simulate_opti_v2|Apollo Enable|simulateMotionEnable:" + simulateMotionEnable + "|allowDistance:" + allowEndDistance + "|distance:" + distance, null, "com.didi.map.global.sctx.PassengerSctxServiceImp", 1294);
                if (simulateMotionEnable && distance >= 0d) {
                    simulateMotionEnable = distance > allowEndDistance;
                    SystemUtils.log(Log.DEBUG, LOG_TAG, "simulate_opti_v2|simulateMotionEnable change to " + simulateMotionEnable, null, "com.didi.map.global.sctx.PassengerSctxServiceImp", 1297);
                }
            } else {
                SystemUtils.log(Log.DEBUG, LOG_TAG, "simulate_opti_v2|Apollo Disable|" + "allowEndDistance:" + allowEndDistance +
                        "|dirverPoint=" + (lastDriverPoint == null ? null : lastDriverPoint.toString()), null, "com.didi.map.global.sctx.PassengerSctxServiceImp", 1300);
            }
        }
        return simulateMotionEnable;
    }

    /**
     * eda 或 eta 未超过惯导上限时返回 true
     */
    private boolean isEtaEdaWithinLimit(boolean needLog) {
        // Returns true unless both distance and ETA exceed their limits; the ETA limit arrives in
        // milliseconds and is cut to whole minutes, so 180000 gives 3. Example: distance 800 over
        // a 500 limit but ETA 2, not over 3, returns true. Before the shown values exist the
        // server values are used.
        boolean simulateMotionEnable;
        int allowEDA = configProvider.getAllowEDA();// 惯导距离
        // 惯导时间，接口为毫秒
        int allowETA = (int) (configProvider.getAllowETA() / 1000 / 60);

        // 显示值尚未初始化时使用后台下发值
        if (showEta <= 0 && showDistance <= 0) {
            if (needLog) {
                DLog.d(LOG_TAG, "3.mDistance\uff1a%d, mEta\uff1a%d [\u60ef\u5bfceda\u4e0a\u9650\uff1a%d, \u60ef\u5bfceta\u4e0a\u9650:%d]", distance, eta, allowEDA, allowETA);
            }
            simulateMotionEnable = !(distance > allowEDA && eta > allowETA);
        } else {
            if (needLog) {
                DLog.d(LOG_TAG, "3.mShowDistance\uff1a%d, mShowEta\uff1a%d [\u60ef\u5bfceda\u4e0a\u9650\uff1a%d, \u60ef\u5bfceta\u4e0a\u9650:%d]", showDistance, showEta, allowEDA, allowETA);
            }
            simulateMotionEnable = !(showDistance > allowEDA && showEta > allowETA);
        }
        return simulateMotionEnable;
    }

    /**
     * 每次新路线时的处理
     */
    private void drawNewRoute(List<LatLng> serverPolyline, List<TrafficItem> tmcSegmentDataList, InterpretationSiteInfo trafficLightSiteInfo) {

        // 打印路线点
        if (!CollectionUtil.isEmpty(serverPolyline)) {
            StringBuffer routeStr = new StringBuffer();
            for (LatLng latLng : serverPolyline) {
                routeStr.append(latLng.longitude + "," + latLng.latitude + ";");
            }
            DLog.d("ccc", "\u65b0\u8def\u7ebf: " + routeStr.toString());
        }

        // 初始化新的位置点集合
        routePoints.clear();
        // Every route change refills routePoints in place, resets the shown ETA and distance,
        // restarts the route info controller with the new points, and rebuilds the line unless
        // drawing is off or a modified destination lies far from the route's end.
        routePoints.addAll(serverPolyline);
        // 更新路线后的初始化
        resetEtaEda();

        if (routeInfoController != null) {
            routeInfoController.destroy();
            routeInfoController.setRoutePoints(serverPolyline);
        }

        if (dataCache.enableDrawLine) {
            // 目的地已修改且路线终点偏离新终点超过500m时不画线
            if (dataCache.isDestModified && DDSphericalUtil.computeDistanceBetween(serverPolyline.get(serverPolyline.size() - 1), tripParam.getEndPoint()) > 500.0) {
                DLog.d(LOG_TAG, "updateNewLine - \u4fee\u6539\u4e86\u76ee\u7684\u5730\uff0c\u4f46\u662f\u4fee\u6539\u540e\u7684\u76ee\u7684\u5730\u4e0e\u540e\u53f0\u4e0b\u53d1\u7684\u8def\u7ebf\u7ec8\u70b9\u8ddd\u79bb\u76f8\u5dee\u5927\u4e8e%dm --> \u4e0d\u753b\u7ebf", 500);
            } else {
                DLog.d(LOG_TAG, "updateNewLine - rebuild TrafficLine");
                // Every rebuild after the first tells the callback the car went off course.
                if (sctxCallback != null && !isFirstLineDraw) {
                    sctxCallback.goingOffCourse();
                }
                isFirstLineDraw = false;
                // 删除上次展示的trafficLineDelegate
                removeLineDelegate(trafficLineDelegate);
                // 绘制新的导航线
                trafficLineDelegate = new TrafficLineDelegate();
                drawTrafficLine(trafficLineDelegate, serverPolyline, tmcSegmentDataList, null, false, false);
                // Puts all lines of the new delegate at z-index 1.
                setLineZIndex(trafficLineDelegate, 1);
                if (Config.DEBUG) {
                    DLog.d(LOG_TAG, "draw line");
                }
                // Traffic events are requested again for the new line.
                if (trafficEventsController != null) {
                    DLog.d("TrafficReveal", "draw new line then request event/show");
                    trafficEventsController.forceRestart();
                }
            }

            // lineUpdated fires whenever drawing is enabled, even when the destination check
            // skipped the line; the start/end update needs at least two points.
            if (sctxCallback != null) {
                sctxCallback.lineUpdated();
                if (!CollectionUtil.isEmpty(serverPolyline) && serverPolyline.size() >= 2) {
                    sctxCallback.onLineStartEndUpdate(serverPolyline.get(0), serverPolyline.get(serverPolyline.size() - 1));
                }
            }
        }
    }

    /**
     * Builds options, adds the line and sets lineDrawn once lines exist; error 113 is reported
     * only for a non-animated draw that produced no lines.
     */
    private void drawTrafficLine(TrafficLineDelegate trafficLineDelegate, List<LatLng> routePoints,
                                 List<TrafficItem> trafficItemList,
                                 TrafficLineAnimatorOptions trafficLineAnimatorOptions, boolean bShowCar, boolean bCompassLine) {
        if (trafficLineDelegate != null) {
            trafficLineDelegate.setTrafficOptions(buildTrafficOptions(routePoints, trafficItemList, bShowCar, bCompassLine));
            trafficLineDelegate.addToMap(map, trafficLineAnimatorOptions);
            boolean hasOverlay = hasLine();
            if (hasOverlay) {
                lineDrawn = true;
            }
            if (!hasOverlay) {
                if (trafficLineAnimatorOptions == null) {
                    omegaReportManager.reportSctxUIError(113, tripParam.getLastOrderId());
                }
            }
        }
    }

    private TrafficOptions buildTrafficOptions(List<LatLng> routePoints, List<TrafficItem> trafficItemList, boolean bShowCar, boolean bCompassLine) {
        TrafficOptions trafficOptions;
        // Simple options are used only for a compass line on the MapVendor.DIDI map when the
        // comp-line switches are not both on; every caller here passes bCompassLine false, so the
        // traffic-line path is taken.
        if (MapVendor.DIDI.equals(map.getMapVendor()) && bCompassLine &&
                (!com.didi.map.google.util.ApolloUtils.useCompLineForSctx() || !com.didi.map.google.util.ApolloUtils.useCompLineTexture())) {
            trafficOptions = buildSimpleTrafficOptions(routePoints, bShowCar);
        } else {
            trafficOptions = buildTrafficLineOptions(routePoints, trafficItemList, bShowCar, bCompassLine);
        }
        return trafficOptions;
    }

    private TrafficOptions buildSimpleTrafficOptions(List<LatLng> routePoints, boolean bShowCar) {
        TrafficOptions trafficOptions = new TrafficOptions();
        // Width is 7 dp with the car and 6 dp without, converted to pixels for the screen density.
        int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                bShowCar ? 7 : 6, context.getResources()
                        .getDisplayMetrics());
        trafficOptions.lineWidth = lineWidth;
        trafficOptions.drawLineType = 2;
        trafficOptions.clickable = true;
        trafficOptions.lineTextureIndex = 1;
        trafficOptions.lineMinorTextureIndex = 2;

        trafficOptions.points = new ArrayList<>();
        if (routePoints != null) {
            trafficOptions.points.addAll(routePoints);
        }
        if (tripParam != null && tripParam.getTripState() == 4) {
            trafficOptions.tag = "dropoff_line_startEnd";
        } else if (tripParam != null && tripParam.getTripState() == 3 && !tripParam.isArrivedPickupPoint()) {
            trafficOptions.tag = "pickup_line_startEnd";
        }
        return trafficOptions;
    }

    private TrafficOptions buildTrafficLineOptions(List<LatLng> routePoints, List<TrafficItem> trafficItemList, boolean bShowCar, boolean bCompassLine) {
        TrafficOptions trafficOptions = new TrafficOptions();
        int lineWidth = tripParam.getLineWidth();
        // A configured width of 0 picks a default: 7 or 6 dp for the new version, 5 dp otherwise.
        // Example: at density 2.0, 6 dp gives 12 pixels.
        if (lineWidth == 0) {
            int defaultLineWidth = bShowCar ? 7 : 6;
            if (tripParam.isNewVersion()) {
                lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        defaultLineWidth, context.getResources()
                                .getDisplayMetrics());
            } else {
                lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        5, context.getResources().getDisplayMetrics());
            }
        }
        trafficOptions.lineWidth = lineWidth;
        trafficOptions.clickable = true;
        trafficOptions.trafficDatas = new ArrayList<>();
        // line color
        int lineColor = tripParam.getLineColor();
        // Per-segment traffic colours apply only with a non-empty list and a non-compass line.
        boolean bHasTraffic = trafficItemList != null && trafficItemList.size() > 0 && !bCompassLine;
        if (bHasTraffic) {
            if (lineColor == 0) {
                if (tripParam.isNewVersion()) {
                    lineColor = SctxViewImpl.NEW_LINE_COLOR;
                } else {
                    lineColor = SctxViewImpl.LINE_COLOR_HAS_TRAFFIC;
                }
            }
            trafficOptions.lineColor = lineColor;
            trafficOptions.lineMinorColor = DUtils.crColorBlend(0.1f, trafficOptions.lineColor,
                    SctxViewImpl.MASK_COLOR);

            for (TrafficItem trafficItem : trafficItemList) {
                if (trafficItem.startIndex == null || trafficItem.endIndex == null) { // 异常数据防护
                    continue;
                }

                TrafficData trafficData = new TrafficData();
                trafficData.fromIndex = trafficItem.startIndex;
                trafficData.toIndex = trafficItem.endIndex;
                // The status integer is used directly as an RGB colour: only its low 24 bits are
                // kept and formatted as six hex digits, so status 0xFF0000 becomes "#FF0000", an
                // opaque red. A null status takes the line colour.
                trafficData.color = (trafficItem.status == null) ? trafficOptions.lineColor
                        : Color.parseColor(String.format("#%06X", (0xFFFFFF & trafficItem
                        .status)));

                // Minor colours for the segment and the whole line are blended with the mask
                // colour at factor 0.1.
                trafficData.minorColor = DUtils.crColorBlend(0.1f, trafficData.color, SctxViewImpl.MASK_COLOR);

                trafficOptions.trafficDatas.add(trafficData);
            }
        } else { // 无路况
            if (lineColor == 0) {
                if (tripParam.isNewVersion()) {
                    lineColor = SctxViewImpl.NEW_LINE_COLOR;
                } else {
                    lineColor = SctxViewImpl.LINE_COLOR;
                }
            }

            trafficOptions.lineColor = lineColor;
            trafficOptions.lineMinorColor = DUtils.crColorBlend(0.1f, trafficOptions.lineColor,
                    SctxViewImpl.MASK_COLOR);
        }

        trafficOptions.points = new ArrayList<>();
        if (routePoints != null) {
            trafficOptions.points.addAll(routePoints);
        }
        boolean bUseNewCompLine = MapVendor.DIDI.equals(map.getMapVendor()) && com.didi.map.google.util.ApolloUtils.useCompLineForSctx() && com.didi.map.google.util.ApolloUtils.useCompLineTexture();
        // The new comp line forces drawLineType 2; otherwise drawLineType is 1 and useNewCompLine
        // follows the first switch alone.
        if (bUseNewCompLine) {
            trafficOptions.useNewCompLine = true;
            trafficOptions.drawLineType = 2;
        } else {
            trafficOptions.useNewCompLine = com.didi.map.google.util.ApolloUtils.useCompLineForSctx();
            trafficOptions.drawLineType = 1;
        }
        // The tag marks drop-off lines in state 4 and pickup lines in state 3 before arrival;
        // after arrival no tag is set.
        if (tripParam != null && tripParam.getTripState() == 4) {
            trafficOptions.tag = "dropoff_line_startEnd";
        } else if (tripParam != null && tripParam.getTripState() == 3 && !tripParam.isArrivedPickupPoint()) {
            trafficOptions.tag = "pickup_line_startEnd";
        }
        return trafficOptions;
    }

    @Override
    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    @Override
    public List<Line> getLines() {
        return trafficLineDelegate == null ? null : trafficLineDelegate.getLines();
    }

    @Override
    public List<IMapElement> getBestViewElements() {
        // Combines the line's elements with the route info popups; an empty list, not null, is
        // returned when there are none.
        List<IMapElement> elementList = new ArrayList<>();

        List<IMapElement> trafficElementList = trafficLineDelegate == null ? null : trafficLineDelegate.getBestViewElements();
        if (!CollectionUtil.isEmpty(trafficElementList)) {
            elementList.addAll(trafficElementList);
        }
        if (routeInfoController != null) {
            List<IMapElement> infoPopElementList = routeInfoController.getBestViewElements();
            if (!CollectionUtil.isEmpty(infoPopElementList)) {
                elementList.addAll(infoPopElementList);
            }
        }
        return elementList;
    }

    // 扣除已走路线的路线点
    @Override
    public List<LatLng> getRemainingRoutePoints() {
        // Null until the first car animation update; afterwards the trail plus remaining road
        // built by updateRemainingLine.
        return remainingRoutePoints;
    }

    private int lastShownEta;
    private int lastShownDistance;

    private int getDisplayEta() {
        // With the route hidden or driver status active, the route pack ETA is shown, or 1 when it
        // is negative. Otherwise the pickup stage shows the dead-reckoned showEta and other stages
        // the server eta, and a change of at least one minute from the last shown value is
        // recorded.
        if (lineHidden || drvStatusActive) {
            if (routeResPack.mEta >= 0) {
                DLog.d(LOG_TAG, "bIsHideRoute, eta:" + routeResPack.mEta);
                return routeResPack.mEta;
            }
            DLog.d(LOG_TAG, "bIsHideRoute, eta return %d", 1);
            return 1;
        } else {
            int curEta = isPickupStage() ? showEta : eta;
            if (Math.abs(lastShownEta - curEta) >= 1) {
                recordEtaEda(curEta, isPickupStage() ? showDistance : distance);
                lastShownEta = curEta;
            }
            return curEta;
        }
    }

    private int getDisplayDistance() {
        // Same rule for distance with a fallback of 100 and a recording threshold of 100: going
        // from 1500 to 1420 records nothing, while 1500 to 1390 records the change and stores
        // 1390.
        if (lineHidden || drvStatusActive) {
            if (routeResPack.mDistance >= 0) {
                DLog.d(LOG_TAG, "bIsHideRoute, eda:" + routeResPack.mDistance);
                return routeResPack.mDistance;
            }
            DLog.d(LOG_TAG, "bIsHideRoute, eda return %d", 100);
            return 100;
        } else {
            int curDistance = isPickupStage() ? showDistance : distance;
            if (Math.abs(lastShownDistance - curDistance) >= 100) {
                recordEtaEda(isPickupStage() ? showEta : eta, curDistance);
                lastShownDistance = curDistance;
            }
            return curDistance;
        }

    }

    private LatLng getPassengerLatLng() {
        // Returns (0, 0) when the passenger location is unavailable.
        DoublePoint location = DUtils.getLocation(context);
        if (location != null) {
            return new LatLng(location.lat, location.lng);
        }
        return new LatLng(0, 0);
    }

    private String getUserId() {
        // Without a user info getter the id is empty and the travel mode is driving.
        return userInfoGetter != null ? userInfoGetter.getUserId() : "";
    }

    private TravelMode getTravelMode() {
        return userInfoGetter != null ? userInfoGetter.getTravelMode() : TravelMode.DRIVING;
    }

    private String getUserRole() {
        // Cached in dataCache after the first non-empty value; until then each call asks the
        // getter and returns whatever dataCache holds.
        if (!TextUtils.isEmpty(dataCache.userRole)) {
            return dataCache.userRole;
        }

        if (userInfoGetter != null) {
            dataCache.userRole = userInfoGetter.getUserRole();
        }

        return dataCache.userRole;
    }

    private boolean isPickupStage() {
        return tripParam.getTripState() == 3 && !tripParam.isArrivedPickupPoint();
    }

    private boolean isWaitingAtPickup() {
        return tripParam.getTripState() == 3 && tripParam.isArrivedPickupPoint();
    }

    private boolean isDropoffStage() {
        return tripParam.getTripState() == 4;
    }

    @Override
    public double getRemainingRouteDistance() {
        // Only after arrival: straight-line distance from the car to the pickup point; in every
        // other case 0.
        if (tripParam.isArrivedPickupPoint() && getCarMarker() != null) {
            return DDSphericalUtil.computeDistanceBetween(getCarMarker().getPosition(), tripParam.getPickupPoint());
        }
        return 0;
    }

    @Override
    public double getRemainingRoadDistance() {
        // Along-route distance left from the engine, 0 once leave has destroyed it.
        return inertiaDelegate == null ? 0 : inertiaDelegate.distanceLeft();
    }

    @Override
    public LatLng getDriverPoint() {
        // Prefers the engine's last matched point when its segment index is not -1, using its
        // original match point when prediction is enabled; otherwise falls back to the marker
        // position, and returns null when neither exists.
        LatLng driPoint = null;
        if (inertiaDelegate != null && inertiaDelegate.getLastMatchGPSPoint() != null
                && inertiaDelegate.getLastMatchGPSPoint().segmentIndex != -1) {
            if (configProvider.getSctxPredictionEnable() && inertiaDelegate.getLastMatchGPSPoint().originMatchPoint != null) {
                driPoint = ConvertUtil.convertFromGeoPoint(inertiaDelegate.getLastMatchGPSPoint().originMatchPoint.point);
            } else {
                driPoint = ConvertUtil.convertFromGeoPoint(inertiaDelegate.getLastMatchGPSPoint().point);
            }
        } else if (getCarMarker() != null) {
            driPoint = getCarMarker().getPosition();
        }

        return driPoint;
    }

    @Override
    public CarMarker getCarMarker() {
        if (sctxView == null) {
            return null;
        }

        return sctxView.getCarMarker();
    }

    @Override
    public void updateDestination(LatLng latLng) {
        // Invalid parameters are reported before the null check. The new destination goes into the
        // next request; in state 4 the line is removed and isDestModified is set, so drawNewRoute
        // then compares the route end with tripParam.getEndPoint.
        DLog.d(LOG_TAG, "updateDestination...");
        // 检查非法参数
        reportRouteParamErrors(tripParam.getPickupPoint(), latLng);

        if (latLng == null) {
            return;
        }
        dataCache.orderDestPoint = latLng;
        // 送驾阶段
        if (tripParam.getTripState() == 4) {
            DLog.d(LOG_TAG, "updateDestination - \u9001\u9a7e\u6bb5\uff0cremoveLine");
            dataCache.isDestModified = true;
            removeLineDelegate(trafficLineDelegate);
        }
    }

    /**
     * In state 3, clearing routeId makes the next request send curRouteId 0; the old line is
     * removed, car moves are reported, the sampler is restarted and a request is sent at once.
     * recPPState stays RecPPState_Use afterwards.
     */
    @Override
    public void updatePickupPoint(LatLng latLng) {
        // 检查非法参数
        reportRouteParamErrors(latLng, tripParam.getEndPoint());

        if (latLng == null) {
            return;
        }
        recPPState = RecPPState_Use;
        dataCache.orderPickupPoint = latLng;
        //清空routeid 保证后台返回新的路线
        routeId = 0;
        if (tripParam.getTripState() == 3) { // 接驾阶段
            DLog.d(LOG_TAG, "updateDestination - \u63a5\u9a7e\u6bb5\uff0cremoveLine");
            removeTrafficLine();
            //接驾点变更时，上报omega
            reportCarMoveOmega();
            stopTrajectoryCache();
            startTrajectoryCache();
            // 立即重新请求
            runImmediately();
        }
    }

    @Override
    public void setWayPoints(List<OdPoint> wayPoints, long odPointTimestamp) {
        DLog.d(LOG_TAG, "[\u9014\u7ecf\u70b9\u4fe1\u606f] setOdPoints:%s, odPointsTimestamp:%d", GoogleSyncTripLogUtil.getOdPointsLogInfo(wayPoints), odPointTimestamp);
        // The timestamp is stored even when the list is null, which leaves wayPoints empty; a
        // timestamp of 0 or less keeps way points out of requests.
        dataCache.lastGetWayPointTime = odPointTimestamp;
        if (this.wayPoints != null) {
            this.wayPoints.clear();
            if (wayPoints != null) {
                this.wayPoints.addAll(wayPoints);
            }
        }
    }

    @Override
    protected PassengerOrderRouteReq.Builder getOraRequestBuilder() {
        return buildOraRequest();
    }

    @Override
    protected PassengerOrderRouteReq getOraRequestBytes() {
        PassengerOrderRouteReq.Builder requestBuilder = buildOraRequest();
        // Without a token no request is built and null is returned.
        if (requestBuilder == null) {
            return null;
        }

        return requestBuilder.build();
    }

    private PassengerOrderRouteReq.Builder buildOraRequest() {
        // Requests need a token. Pickup and destination are narrowed to float before sending.
        if (TextUtils.isEmpty(tripParam.getToken())) {
            return null;
        }
        PassengerOrderRouteReq.Builder builder = new PassengerOrderRouteReq.Builder();
        if (dataCache.orderPickupPoint != null) {
            builder.pickupEndPoint(new DoublePoint.Builder().lat((float) dataCache.orderPickupPoint.latitude).lng((float) dataCache.orderPickupPoint.longitude).build());
        }
        if (dataCache.orderDestPoint != null) {
            builder.orderEndPoint(new DoublePoint.Builder().lat((float) dataCache.orderDestPoint.latitude).lng((float) dataCache.orderDestPoint.longitude).build());
        }
        // 地图厂商为 dmap 时传 didi，否则传 google
        String sdkMapType = "google";

        if(map != null && map.getMapVendor() != null){
            String mapVendor = map.getMapVendor().toString();
            if(!TextUtils.isEmpty(mapVendor) && mapVendor.equals("dmap")){
                sdkMapType = "didi";
            }
        }

        // A missing phone number or IMEI is sent as "0"; the current routeId, recPPState and
        // passenger location are read at build time.
        builder.orderId(tripParam.getOrderId()).orderStage(tripParam.getTripState())
                .bizType(tripParam.getBizType()).travelMode(getTravelMode())
                .isNeedTraj(false)
                .version("5").token(tripParam.getToken())
                .phoneNum(TextUtils.isEmpty(phoneNum) ? "0" : phoneNum).driverId(tripParam.getDriverId())
                .curRouteId(routeId)
                .imei(!TextUtils.isEmpty(tripParam.getImei()) ? tripParam
                        .getImei() : "0").timestamp(System.currentTimeMillis())
                .didiVersion(tripParam.getClientVersion())
                .lastOrderId(tripParam.getLastOrderId()).noNeedGeo(false)
                .productId(String.valueOf(tripParam.getBizType())).countryId(tripParam.getCountryId())
                .sdkmaptype(sdkMapType)
                .lang(LocaleCodeHolder.getInstance().getCurrentLang())
                .travelId(tripParam.getTripId()).recPPState(recPPState)
                .psgPoint(DUtils.getLocation(context)).pushBtMsg(false)
                .bizGroup(tripParam.getBizGroup());
        // passengerId is sent only when the push switch is on; a non-numeric uid is printed and
        // the field is left out.
        if (com.didi.map.utils.ApolloUtils.enableOraPush()) {
            try {
                builder.passengerId(Long.parseLong(PaxEnvironment.getInstance().getUid()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Way points are only considered in the drop-off stage.
        if (tripParam.getTripState() == 4) {
            if (dataCache.lastGetWayPointTime <= 0) { // 没有途经点时间时不传途经点给后台
                DLog.d(LOG_TAG, "mWayPointTimeStamp(%d) <= 0\uff0c\u4e0d\u4f20\u7ed9\u540e\u53f0\u9014\u7ecf\u70b9", dataCache.lastGetWayPointTime);
            } else {
                builder.odPoints(wayPoints);
                builder.odPointsTimestamp(dataCache.lastGetWayPointTime);
            }
        }
        builder.readOnly(tripParam.isReadOnly());
        return builder;
    }

    @Override
    protected void onDataSyncStart() {
        // Notifies the callback and triggers the time-based report for non-read-only trips.
        DLog.d(LOG_TAG, "onSyncStart...");
        if (sctxCallback != null) {
            sctxCallback.onSyncStart();
        }

        if (!tripParam.isReadOnly() && omegaReportManager != null) {
            omegaReportManager.doOmegaReportByTimeInterval();
        }
    }

    private void reportLocationPermission() {
        // Reported only for state 3, with the phone's location switch level and the mapped
        // permission level.
        if (tripParam.getTripState() == 3) {
            final int switchType = Utils.getLocationSwitchLevel(context);
            final int permission = getPermissionLevel();

            omegaReportManager.trackOrderLocationPermission(switchType, permission);
        }
    }

    private int lastPermissionLevel = -1;

    private void reportAppLocationPermission() {

        // Reports a change only in state 3 and only when the level differs from the last one seen;
        // the first call compares against -1, so in state 3 a level of 0 reports (-1, 0). The
        // level is remembered in every state.
        final int permission = getPermissionLevel();
        final boolean start = tripParam.getTripState() == 3;

        if (!(lastPermissionLevel == permission || !start)) {
            omegaReportManager.trackAppLocationPermission(lastPermissionLevel, permission);
        }

        lastPermissionLevel = permission;
    }

    private int getPermissionLevel() {
        // Maps the library's permission code: 0 or less gives 2; 1 to 3 on API level above 28
        // gives 1; anything else gives 0. Example: code 2 gives 1 on API 29 and 0 on API 28.
        int code = Utils.getLocationPermissionLevel(context);
        if (code <= 0) {
            return 2;
        } else if (code <= 3 && Build.VERSION.SDK_INT > 28) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void enter() {
        super.enter();
    }

    @Override
    public void resume() {
        // Restarts sampling from scratch, checks the app permission again, marks the sampler
        // resumed and restarts traffic events in the drop-off stage.
        super.resume();

        startTrajectoryCache();

        reportAppLocationPermission();

        resumed = true;

        if (isDropoffStage()) {
            if (trafficEventsController != null) {
                trafficEventsController.start();
            }
        }
    }

    @Override
    public void pause() {
        // Stops sampling and discards unsent samples, reports car moves on going to the
        // background, and pauses traffic events in the drop-off stage.
        super.pause();
        stopTrajectoryCache();

        // 进入后台时上报omega
        reportCarMoveOmega();
        resumed = false;

        if (isDropoffStage()) {
            if (trafficEventsController != null) {
                trafficEventsController.pause();
            }
        }
    }

    @Override
    public void leave() {
        // Order matters: missing-layer and car-move reports run while car and line still exist;
        // recPPState is set to cancel just before the immediate request carries it; the 115 and
        // 116 checks run before the delegates are destroyed; then engine, animation, events, view,
        // line, sampler, receiver and listeners are released.
        super.leave();
        // 小车或路线缺失时上报
        reportMissingLayers();
        if (com.didi.map.utils.ApolloUtils.enableOraAnimLogComplete()) {
            if (omegaReportManager != null) {
                omegaReportManager.forceBuildMockMovementInfo();
            }
        }
        reportCarMoveOmega();
        recPPState = RecPPState_Cancel;
        runImmediately();
        // Location errors are flushed only when dataCache.orderState, which update() copies from
        // the previous trip, is 3.
        if (dataCache != null && dataCache.orderState == 3) {
            flushLocationErrors();
        }

        if (routeInfoController != null) {
            routeInfoController.destroy();
        }
        if (inertiaDelegate != null) {
            inertiaDelegate.destroy();
            inertiaDelegate = null;
        }

        if (myLocationDelegate == null || myLocationDelegate.getCarMarker() == null) {
            omegaReportManager.reportSctxUIError(115, tripParam.getLastOrderId());
        }
        if (!lineDrawn) {
            omegaReportManager.reportSctxUIError(116, tripParam.getLastOrderId());
        }
        if (myLocationDelegate != null) {
            myLocationDelegate.destroy();
            myLocationDelegate = null;
        }

        if (trafficEventsController != null) {
            trafficEventsController.leave();
            trafficEventsController = null;
        }

        //小车销毁
        if (sctxView != null) {
            sctxView.destroy();
            sctxView = null;
        }

        //显示路线销毁
        removeTrafficLine();
        routeIndex = 0;

        // 完全退出时，取消轨迹缓存
        stopTrajectoryCache();

        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                Log.d("Context", "unregisterReceiver", e);
            }
            screenReceiver = null;
        }
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            locationListener = null;
        }
        if (map != null && lineClickListener != null) {
            map.removeOnLineClickListener(lineClickListener);
            lineClickListener = null;
        }
    }

    private void reportMissingLayers() {
        // Reports "5" when no car exists, and "6" when a line was expected (pickup before arrival
        // or drop-off, drawing enabled) but none exists.
        if (!hasCar()) {
            omegaReportManager.reportSctxErrorCode("5", 1);
        }
        if ((isPickupStage() || tripParam.getTripState() == 4) && dataCache.enableDrawLine && !hasLine()) {
            omegaReportManager.reportSctxErrorCode("6", 1);
        }
    }

    public boolean hasLine() {
        // True only with a delegate whose line list is non-empty.
        return trafficLineDelegate != null && !CollectionUtil.isEmpty(trafficLineDelegate.getLines());
    }

    public boolean hasCar() {
        // Requires both the CarMarker wrapper and its map marker.
        return getCarMarker() != null && getCarMarker().getMarker() != null;
    }

    // 显示路线销毁
    private void removeLineDelegate(TrafficLineDelegate trafficLineDelegate) {
        // Removes the given delegate from the map and clears traffic event markers but leaves the
        // field set; removeTrafficLine also nulls the field.
        if (trafficLineDelegate != null) {
            trafficLineDelegate.remove();
        }
        if (trafficEventsController != null) {
            trafficEventsController.removeTrafficEventMarkers();
        }
    }

    private void removeTrafficLine() {
        removeLineDelegate(trafficLineDelegate);
        trafficLineDelegate = null;
        routeIndex = 0;
    }

    private void setLineZIndex(TrafficLineDelegate trafficLineDelegate, int order) {
        // Applies the same z-index to every line of the delegate.
        if (trafficLineDelegate != null) {
            List<Line> lineList = trafficLineDelegate.getLines();
            if (!CollectionUtil.isEmpty(lineList)) {
                for (Line line : lineList) {
                    line.setZIndex(order);
                }
            }
        }
    }

    @Override
    public void handleTriggerEventDialog(TrafficEventModel model, int actionType) {
        // Forwarded only while a traffic-events controller exists.
        if (trafficEventsController != null) {
            trafficEventsController.handleTriggerVerifyDialogClick(model, actionType);
        }
    }
}
