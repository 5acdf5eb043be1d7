/*
 * Reads the Apollo toggle global_driver_map_light_guidance_opt_v3_android once, in the object's
 * init, and copies its experiment parameters into public mutable fields that hold map styles, zoom
 * levels, distance thresholds and icon choices. Until that succeeds, every field keeps the default
 * declared here. Callers then set mapVendor and query the getters: the zoom getters choose between
 * the hawaii and google fields by vendor, and the two feature checks combine allowed with a
 * distance threshold.
 */
package com.didi.map.sdk.nav.car.driver

import com.didi.common.map.MapVendor
import com.didi.common.map.util.DLog
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IExperiment
import com.didichuxing.apollo.sdk.IToggle

/**
 * 动画和车标相关的apollo总开关
 */
object DriverAnimAllApollo {

    private const val TAG = "DriverAnimAllApollo"

    /**
     * Set to true only when the toggle is allowed and has an experiment, and before any parameter
     * is parsed. It stays true even if a later parse throws, and then the fields after the failing
     * one keep their defaults.
     */
    var allowed = false
    var map_style_day = ""
    var map_style_night = ""
    var turn_info_enable = false
    var marker_enlarge_eda = -1
    var new_route_style_enable = false
    var over_to_nav_enable = false
    var turning_mode_eda = -1
    var car_pos_ratio = 0.6f
    /**
     * Defaults to 150 here, but once an experiment is present a missing keep_turn_eda parameter
     * gives -1, which turns isKeepTurningEnabled off.
     */
    var keep_turn_eda = 150
    var normal_map_angle = 0
    var normal_car_icon = 0
    var turning_car_icon = 0
    var min_level_google = 15f
    var max_level_google = 16.5f
    var min_level_hawaii = 16f
    var max_level_hawaii = 20f
    var use_event_from_server = false
    /**
     * Never read from the experiment, so callers must set it. Any vendor other than DIDI selects
     * the google values and ratios below.
     */
    var mapVendor = MapVendor.GOOGLE

    /**
     * Runs on first access to the object, and nothing here reloads the values. Later toggle
     * changes are not picked up.
     */
    init {
        try {
            val toggle: IToggle? = Apollo.getToggle("global_driver_map_light_guidance_opt_v3_android")
            if (toggle != null) {
                if (toggle.allow()) {
                    val experiment: IExperiment? = toggle.experiment
                    if (experiment != null) {
                        allowed = true
                        // Each parameter is read as a String and then parsed. A non-String value
                        // or an unparsable number throws, and the catch below only logs it.
                        map_style_day = experiment.getParam("map_style_day", "") as String
                        map_style_night = experiment.getParam("map_style_night", "") as String
                        turn_info_enable = (experiment.getParam("turn_info_enable", "0") as String).toInt() == 1
                        new_route_style_enable = (experiment.getParam("new_route_style_enable", "0") as String).toInt() == 1
                        marker_enlarge_eda = (experiment.getParam("marker_enlarge_eda", "-1") as String).toInt()
                        over_to_nav_enable = (experiment.getParam("over_to_nav_enable", "0") as String).toInt() == 1
                        turning_mode_eda = (experiment.getParam("turning_mode_eda", "-1") as String).toInt()
                        car_pos_ratio = (experiment.getParam("car_pos_ratio", "0.6f") as String).toFloat()
                        keep_turn_eda = (experiment.getParam("keep_turn_eda", "-1") as String).toInt()
                        normal_map_angle = (experiment.getParam("normal_map_angle", "0") as String).toInt()
                        normal_car_icon = (experiment.getParam("normal_car_icon", "0") as String).toInt()
                        turning_car_icon = (experiment.getParam("turning_car_icon", "0") as String).toInt()
                        min_level_google = (experiment.getParam("min_level_google", "15.0") as String).toFloat()
                        max_level_google = (experiment.getParam("max_level_google", "16.5") as String).toFloat()
                        min_level_hawaii = (experiment.getParam("min_level_hawaii", "16.0") as String).toFloat()
                        max_level_hawaii = (experiment.getParam("max_level_hawaii", "20.0") as String).toFloat()
                        use_event_from_server = (experiment.getParam("use_event_from_server", "0") as String).toInt() == 1
                        DLog.d(TAG, "global_driver_map_light_guidance_opt_v3_android allowed, " +
                                "$turn_info_enable, $turning_mode_eda, $keep_turn_eda")
                    }
                } else {
                    DLog.d(TAG, "global_driver_map_light_guidance_opt_v3_android NOT allowed")
                }
            }
        } catch (ex: Exception) {
            DLog.d(TAG, "anim all apollo exception: " + ex.message)
        }
    }

    /**
     * Example: with no experiment, DIDI gives 16f and GOOGLE gives 15f. getMaxZoomLevel likewise
     * gives 20f and 16.5f.
     */
    fun getMinZoomLevel(): Float {
        return when(mapVendor) {
            MapVendor.DIDI -> min_level_hawaii
            else -> min_level_google
        }
    }

    fun getMaxZoomLevel(): Float {
        return when(mapVendor) {
            MapVendor.DIDI -> max_level_hawaii
            else -> max_level_google
        }
    }

    /**
     * This ratio and the car screen ratio below are fixed per vendor and do not use car_pos_ratio
     * or any other experiment field.
     */
    fun getMeterSuperRatio(): Float {
        return when(mapVendor) {
            MapVendor.DIDI -> 0.25f
            else -> 0.75f
        }
    }

    fun getCarScreenRatio(): Float {
        return when(mapVendor) {
            MapVendor.DIDI -> 0.7f
            else -> 0.6f
        }
    }

    /**
     * With the default turning_mode_eda of -1 this returns false, so the experiment must supply a
     * positive value.
     */
    fun isApproachingAnimEnabled(): Boolean {
        return allowed && turning_mode_eda > 0
    }

    fun isKeepTurningEnabled(): Boolean {
        return allowed && keep_turn_eda > 0
    }
}
