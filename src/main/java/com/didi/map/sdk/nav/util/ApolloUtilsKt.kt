/*
 * Holds driver-navigation switches and thresholds read from three Apollo toggles when the object
 * is first accessed: Hawaii yaw, its opt variant, and car rotation monitoring. Each loader writes
 * its own private fields and swallows its own exceptions, so one failing toggle leaves the other
 * two applied. After init the values only change through these loaders, and the public methods
 * just return them. isNeedUseHawaiiMatcher is the one check that computes anything, by testing an
 * order stage against the order_stage text.
 */
package com.didi.map.sdk.nav.util

import com.didi.common.map.util.DLog
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IExperiment

object ApolloUtilsKt {

    const val TAG = "NavBaseApolloUtilsKt"

    /**
     * Becomes true only when the Hawaii yaw toggle is allowed and useHawiiYaw equals 1. If it is
     * false, isNeedUseHawaiiMatcher returns false for every stage.
     */
    private var useHawaiiYaw = false

    /**
     * Raw order_stage text. Stages are matched against it by substring containment, not as a
     * parsed list.
     */
    private var orderStage = ""

    /**
     * Only this object writes the two thresholds, from arrive_state and leave_state. When the
     * toggle is off or missing, 40 and 100 remain.
     */
    var arriveThreshHold = 40
        private set
    var driveAwayThreshHold = 100
        private set

    /**
     * 是否启用动画改造AB
     */
    private var carArriveAnimateEnable = false

    /**
     * Both start true and stay true if the opt toggle is missing or not allowed. Once it is
     * allowed, a missing block_offroute becomes false, while a missing outside_eda stays true.
     */
    private var blockOffRouteEnable = true
    private var outsideEdaEnable = true
    /**
     * These are declared above init because Kotlin runs property initializers and init blocks in
     * textual order. Placed below init, they would still be null when the loaders read them, and
     * the loaders would return early.
     */
    private val hawaiiYawToggle = Apollo.getToggle("global_map_driver_HawaiiYaw_AB")
    private val hawaiiYawOptToggle = Apollo.getToggle("global_map_driver_HawaiiYaw_opt_AB")

    // 车标旋转监测：toggle 是否生效
    private var carRotationMonitorEnabled = false
    // 车标旋转监测：偏差阈值
    private var carRotationMonitorOffset = 20
    // 车标旋转监测：次数阈值
    private var carRotationMonitorCount = 3

    /**
     * Each loader catches its own exceptions, so a failure in one does not stop the others from
     * running.
     */
    init {
        applyHawaiiYawExperiment()
        applyHawaiiYawOptExperiment()
        loadCarRotationMonitorConfig()
    }

    /**
     * 是否需要使用Hawaii匹配
     *
     * @param orderStage 当前订单的阶段
     * 由AB实验的order_stage决定哪些订单阶段启用
     */
    fun isNeedUseHawaiiMatcher(orderStage: Int = 0) : Boolean {
        // Example: with order_stage "2,4", stage 4 gives true and stage 3 gives false. The default
        // stage 0 gives true only if the text contains "0".
        if (useHawaiiYaw) {
            val res = this.orderStage.contains(orderStage.toString())
            DLog.d(TAG, "isNeedUseHawaiiMatcher: $res, current order stage=$orderStage")
            return res
        }
        return false
    }

    private fun applyHawaiiYawOptExperiment() {
        try {
            hawaiiYawOptToggle ?: return
            if (hawaiiYawOptToggle.allow()) {
                val experiment: IExperiment = hawaiiYawOptToggle.experiment ?: return

                // The value is compared to the Int 1, so a value stored as the String "1" would
                // not enable the flag.
                val blockOffroute = experiment.getParam("block_offroute", 0)
                blockOffRouteEnable = blockOffroute != null && blockOffroute == 1

                val outsideEda = experiment.getParam("outside_eda", 1)
                outsideEdaEnable = outsideEda != null && outsideEda == 1

                DLog.d(
                    TAG, "global_map_driver_HawaiiYaw_opt_AB: block_offroute= " + blockOffRouteEnable + ", " +
                            "outside_eda= " + outsideEdaEnable + ", "
                )
            }
        } catch (e: Exception) {
            DLog.d(TAG, "global_map_driver_HawaiiYaw_opt_AB error: $e")
        }
    }

    private fun applyHawaiiYawExperiment() {
        try {
            hawaiiYawToggle ?: return
            if (hawaiiYawToggle.allow()) {
                val experiment: IExperiment = hawaiiYawToggle.experiment ?: return
                val useHawiiYaw = experiment.getParam("useHawiiYaw", 0)
                useHawaiiYaw = useHawiiYaw != null && useHawiiYaw == 1

                // These casts throw when a parameter has another type. Fields assigned earlier
                // keep their new values, and the rest keep their defaults.
                orderStage = experiment.getParam("order_stage", "") as String

                arriveThreshHold = experiment.getParam("arrive_state", 40) as Int

                driveAwayThreshHold = experiment.getParam("leave_state", 100) as Int

                val arriveAnimate = experiment.getParam("arrive_animate", 0)
                carArriveAnimateEnable = arriveAnimate != null && arriveAnimate == 1

                DLog.d(TAG, "global_map_driver_HawaiiYaw_AB: useHawiiYaw= " + useHawaiiYaw + ", " +
                        "order_stage= " + orderStage + ", " + "arrive_state= " + arriveThreshHold + ", " +
                        "leave_state= " + driveAwayThreshHold + ", " + "arrive_animate= " + carArriveAnimateEnable + ", ")
            }
        } catch (e: Exception) {
            DLog.d(TAG, "global_map_driver_HawaiiYaw_AB error: $e")
        }
    }

    private fun loadCarRotationMonitorConfig() {
        try {
            val toggle = Apollo.getToggle("global_map_car_rotation_monitor_toggle")
            if (toggle != null && toggle.allow()) {
                // The monitor is enabled as soon as the toggle allows it, even when the experiment
                // is null. In that case offset 20 and count 3 stay in force.
                carRotationMonitorEnabled = true
                val p = toggle.experiment
                if (p != null) {
                    carRotationMonitorOffset = p.getParam("offset", 20) as Int
                    carRotationMonitorCount = p.getParam("count", 3) as Int
                }
            }
        } catch (e: Exception) {
            // Unlike the other loaders, this one prints the stack trace instead of logging through
            // DLog.
            e.printStackTrace()
        }
    }

    fun isCarArriveAnimateEnable() = carArriveAnimateEnable

    fun isBlockOffRouteEnable() = blockOffRouteEnable

    fun isOutsideEdaEnable() = outsideEdaEnable

    /** 是否启用车标旋转监测（由 global_map_car_rotation_monitor_toggle 控制） */
    fun isCarRotationMonitorEnabled() = carRotationMonitorEnabled

    /** 车标旋转监测：偏差阈值 */
    fun getCarRotationMonitorOffset() = carRotationMonitorOffset

    /** 车标旋转监测：次数阈值 */
    fun getCarRotationMonitorCount() = carRotationMonitorCount
}
