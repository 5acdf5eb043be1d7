/*
 * Reads Apollo toggles and experiment parameters into static fields once, when the class is first
 * loaded, and exposes them through static getters. Field initializers supply the defaults. The
 * static block at the end then calls each init method, and each one overwrites its field only when
 * its toggle exists and is allowed. Cached values do not follow later toggle changes in the same
 * process. is3DCarEnabled and get3DCarHeightInterval are the only getters that query Apollo on
 * every call. Four init methods catch exceptions, so a failing lookup leaves that value unchanged
 * without aborting class loading.
 */
package com.didi.map.sdk.nav.util;

import android.util.Log;

import com.didi.common.map.util.DLog;
import com.didi.sdk.apm.SystemUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.example.compapollovisitor.ApolloVisitHelper;

public final class ApolloUtils {
    private static final String TAG = "NavBaseApolloUtils";

    /**
     * Has no initializer, so it reads 0 until the static block runs initCarNotMoveMaxCount, which
     * first sets it to -1.
     */
    private static int carNotMoveMaxCount;
    /**
     * Starts false and is only ever set to true, by initBitmapCheck.
     */
    private static boolean bitmapCheckEnabled;

    /**
     * Resets the count to -1 before the lookup, so -1 remains when the toggle is missing or not
     * allowed, the experiment is null, or an exception is caught. An allowed toggle whose
     * experiment lacks "same_count" yields the fallback 0 instead.
     */
    private static void initCarNotMoveMaxCount() {
        carNotMoveMaxCount = -1;
        try {
            IToggle toggle = Apollo.getToggle("global_map_sctx_mock_ab");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    carNotMoveMaxCount = experiment.getParam("same_count", 0);// 0表示默认值，按照正常停车次数
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getCarNotMoveMaxCount() {
        return carNotMoveMaxCount;
    }

    /**
     * Not cached: each call asks Apollo for the toggle again, so the answer can change while the
     * process runs.
     */
    public static boolean is3DCarEnabled() {
        IToggle toggle = Apollo.getToggle("global_passenger_sctx_3d_car_toggle");
        return toggle.allow();
    }

    public static int get3DCarHeightInterval() {
        IToggle toggle = Apollo.getToggle("global_passenger_sctx_3d_car_toggle");
        // Returns 20 when the toggle is not allowed, and also when it is allowed but
        // "height_interval" is absent, because 20 is passed as the fallback.
        return toggle.allow() ? toggle.getExperiment().getParam("height_interval", 20) : 20;
    }

    /**
     * Registers the key with ApolloVisitHelper, then copies ten yaw and snap thresholds from the
     * experiment. Every fallback equals the matching field default below, so a missing parameter
     * gives the same value as a disabled toggle. The float casts make the fallback and the
     * returned value float-typed to match the float fields.
     */
    private static void initYawConfig() {
        IToggle toggle = Apollo.getToggle("global_map_match_yaw_config_toggle_new");
        ApolloVisitHelper.getInstance().addApolloKey("global_map_match_yaw_config_toggle_new");
        if (toggle != null && toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            if (exp != null) {
                filterAccuracy = exp.getParam("filterAccuracy", (float) 1000);
                minSnapOffsetRadius = exp.getParam("m_Min_offsetRadius", 30);
                maxSnapOffsetRadius = exp.getParam("m_Max_offsetRadius", 100);
                validAngleDiff = exp.getParam("m_valid_angleDiff", (float) 30);
                yawValidAngleDiff = exp.getParam("yaw_valid_angleDiff", (float) 30);
                minOffsetRadius = exp.getParam("yaw_Min_offsetRadius", 30);
                maxOffsetRadius = exp.getParam("yaw_Max_offsetRadius", 100);
                yawDirectSpeed = exp.getParam("yaw_direct_speed", (float) 1);
                yawOutWayCredit = exp.getParam("yaw_outWay_credit", (float) 1);
                yawAccuracyOffset = exp.getParam("yaw_accuracy_offset", 10);
            }
        }
    }

    /**
     * Defaults kept whenever initYawConfig does not find an allowed toggle with an experiment.
     */
    private static float filterAccuracy = 1000;
    private static int minSnapOffsetRadius = 30;
    private static int maxSnapOffsetRadius = 100;
    private static float validAngleDiff = 30;
    private static float yawValidAngleDiff = 30;
    private static int minOffsetRadius = 30;
    private static int maxOffsetRadius = 100;
    private static float yawDirectSpeed = 1;
    private static float yawOutWayCredit = 1;
    private static int yawAccuracyOffset = 10;

    public static float getFilterAccuracy() {
        return filterAccuracy;
    }

    public static int getMinSnapOffsetRadius() {
        return minSnapOffsetRadius;
    }

    public static int getMaxSnapOffsetRadius() {
        return maxSnapOffsetRadius;
    }

    public static float getValidAngleDiff() {
        return validAngleDiff;
    }

    public static float getYawValidAngleDiff() {
        return yawValidAngleDiff;
    }

    public static int getMinOffsetRadius() {
        return minOffsetRadius;
    }

    public static int getMaxOffsetRadius() {
        return maxOffsetRadius;
    }

    public static float getYawDirectSpeed() {
        return yawDirectSpeed;
    }

    public static float getYawOutWayCredit() {
        return yawOutWayCredit;
    }

    public static int getYawAccuracyOffset() {
        return yawAccuracyOffset;
    }

    //是否需要进行跳点过滤
    private static boolean jumpFilterEnabled = false;

    /**
     * Enables the filter only when "filter_jump_point" is exactly 1. A value of 2, 0 or an absent
     * parameter leaves it false.
     */
    private static void initJumpFilter() {
        IToggle  jumpFilterToggle = Apollo.getToggle("globalmap_enable_filter_jump_point");
        if (jumpFilterToggle != null && jumpFilterToggle.allow()) {
            int  jumpFilterEnable = jumpFilterToggle.getExperiment().getParam("filter_jump_point", 0);
            if (1 == jumpFilterEnable) {
                jumpFilterEnabled = true;
            }
        }
    }

    public static boolean isEnableJumpFilter() {
        return jumpFilterEnabled;
    }

    /**
     * Default 16.25 stays unless the toggle supplies "android_max_level".
     */
    private static double maxCarHeadLevel = 16.25;

    private static void initMaxCarHeadLevel() {
        IToggle toggle = Apollo.getToggle("map_light_nav_car_head_level");
        if (toggle != null && toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            maxCarHeadLevel = exp.getParam("android_max_level", (double) 16.25);
        }
    }

    /**
     * Clamps only from below, lazily on read, and stores the result. For example, an experiment
     * value of 14 becomes 15.5 on the first call, while 18 is returned unchanged.
     */
    public static double getMaxCarHeadLevel() {
        if (maxCarHeadLevel < 15.5) {
            maxCarHeadLevel = 15.5;
        }
        return maxCarHeadLevel;
    }

    private static boolean removeCarImage = true;

    /**
     * The flag is the inverse of the toggle: an allowed toggle keeps the car image (false), and a
     * missing or disallowed toggle removes it.
     */
    private static void initCarImage() {
        IToggle toggle = Apollo.getToggle(("map_driver_use_car_image_toggle"));
        if (toggle != null && toggle.allow()) {
            removeCarImage = false;
            DLog.d(TAG, "map_driver_use_car_image_toggle allowed");
        } else {
            removeCarImage = true;
            DLog.d(TAG, "map_driver_use_car_image_toggle not allowed");
        }
    }

    public static boolean shouldRemoveCarImage() {
        return removeCarImage;
    }

    private static boolean sctxSimulationTimestampNTP = false;

    /**
     * Any "enable" value above 0 turns the flag on, for example 2. Zero, negative or absent values
     * keep it false.
     */
    private static void initSimulationNtp() {
        try {
            IToggle toggle = Apollo.getToggle("global_map_sctx_simu_ntp_time");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    sctxSimulationTimestampNTP = experiment.getParam("enable", 0) > 0;   //0:false
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSctxSimulationTimestampNTP() {
        return sctxSimulationTimestampNTP;
    }

    private static boolean halfHawaiiLineOptEnabled;

    /**
     * The flag mirrors the toggle directly and is false when the toggle is null.
     */
    private static void initHalfHawaiiLineOpt() {
        IToggle toggle = Apollo.getToggle(("map_driver_half_hawaii_line_opt_toggle"));
        if (toggle != null && toggle.allow()) {
            halfHawaiiLineOptEnabled = true;
            DLog.d(TAG, "map_driver_half_hawaii_line_opt_toggle allowed");
        } else {
            halfHawaiiLineOptEnabled = false;
            DLog.d(TAG, "map_driver_half_hawaii_line_opt_toggle not allowed");
        }
    }

    public static boolean isHalfHawaiiLineOptEnabled() {
        return halfHawaiiLineOptEnabled;
    }

    private static boolean animationNewEnabled;

    /**
     * Same pattern as initSimulationNtp: "enable" above 0 switches the flag on, otherwise it stays
     * false.
     */
    private static void initAnimationNew() {
        try {
            IToggle toggle = Apollo.getToggle("global_map_car_ani_ab_0727");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    animationNewEnabled = experiment.getParam("enable", 0) > 0;   //0:false
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a debug log on every call, but the value itself is fixed once the class has loaded.
     */
    public static boolean isEnableAnimationNew() {
        SystemUtils.log(Log.DEBUG, TAG, "isEnableAnimationNew:" + animationNewEnabled, null, "com.didi.map.sdk.nav.util.ApolloUtils", 308);
        return animationNewEnabled;
    }

    private static boolean animationRotateNewEnabled;

    /**
     * Same "enable" above 0 rule as initAnimationNew, for the rotation toggle.
     */
    private static void initAnimationRotateNew() {
        try {
            IToggle toggle = Apollo.getToggle("global_map_car_animate_rotate_ab_0817");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    animationRotateNewEnabled = experiment.getParam("enable", 0) > 0;   //0:false
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnableAnimationRotateNew() {
        SystemUtils.log(Log.DEBUG, TAG, "isEnableAnimationRotateNew:" + animationRotateNewEnabled, null, "com.didi.map.sdk.nav.util.ApolloUtils", 327);
        return animationRotateNewEnabled;
    }

    /**
     * Sets the flag only when the toggle allows it and logs the resulting value either way.
     */
    private static void initBitmapCheck() {
        IToggle   bitmapCheckApollo = Apollo.getToggle("global_map_bitmap_recycler_check");
        if (bitmapCheckApollo.allow()) {
            bitmapCheckEnabled = true;
        }
        SystemUtils.log(Log.DEBUG, "ruijin", "initBitmapCheckApollo: isBitmapCheckApolloEnable = " + bitmapCheckEnabled, null, "com.didi.map.sdk.nav.util.ApolloUtils", 338);
    }

    public static boolean isIsBitmapCheckApolloEnable() {
        return bitmapCheckEnabled;
    }

    // corner 平滑
    private static final float cornerYawDistanceRatio = 0.45f;
    /**
     * Fixed constants, not read from any toggle; the getters below return them as they are.
     */
    private static final int cornerYawStrategy = 2;

    public static float getCornerYawDistanceRadio() {
        return cornerYawDistanceRatio;
    }

    public static int getCornerYawStrategy() {
        return cornerYawStrategy;
    }

    // Runs after the field initialisers above, so the values that it reads from the toggles stay.
    static {
        // 初始化偏航配置
        initYawConfig();

        // 初始化跳点过滤
        initJumpFilter();

        // 初始化车头最大层级
        initMaxCarHeadLevel();

        // 初始化车标
        initCarImage();

        // 初始化导航模拟的时间戳
        initSimulationNtp();

        // 初始化半融合导航划线优化
        initHalfHawaiiLineOpt();

        // 初始化动画优化
        initAnimationNew();

        //初始化动画转角平滑优化
        initAnimationRotateNew();

        //初始化停车场车图标停车判断次数
        initCarNotMoveMaxCount();
        //初始化bitmap检测
        initBitmapCheck();
    }
}
