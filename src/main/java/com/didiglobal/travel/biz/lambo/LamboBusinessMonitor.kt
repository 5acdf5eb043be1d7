/*
 * Reports order-data mismatches and data-parse failures as error scenes, and adds common
 * parameters to the rider main trace. The comparison checks depend on call order.
 * recordLatestEstimateTraceId and the payway, startAddress and endAddress fields must be written
 * first. Then the check methods receive the values the order was created with, and any mismatch is
 * sent under eyeball_newOrder_data_check. Those companion fields are plain mutable statics with no
 * locking, so each check sees whatever was written last. The other monitor methods each test one
 * input and report when it is missing or out of range, or report on every call, passing the fields
 * as a map to Lambo.get().trackErrorScene or LamboBasicAbility.singleError. Most of them catch any
 * Exception and only log or print it, so a reporting failure stays inside the method.
 */
package com.didiglobal.travel.biz.lambo

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.didi.common.map.model.LatLng
import com.didi.component.business.data.form.FormStore
import com.didi.component.business.data.form.PageCompDataTransfer
import com.didi.component.business.util.CarOrderHelper
import com.didi.component.business.util.MapUtils
import com.didi.sdk.address.address.entity.Address
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.globalad.facade.DiDiGAdError
import com.didi.travel.psnger.model.response.CarOrder
import com.didi.travel.psnger.model.response.PrePayTipsModel
import com.didi.unifiedPay.sdk.model.BasicPayInfo
import com.didichuxing.bigdata.dp.locsdk.DIDILocation
import com.didiglobal.dittoview.mvvm.DittoData
import com.didiglobal.enginecore.data.model.XEngineData
import com.didiglobal.lambo.Lambo
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * The private constructor means no instance is ever made; every member lives in the companion, so
 * its fields are single copies shared by all callers.
 */
class LamboBusinessMonitor private constructor() {
    companion object {


        // 记录最近一次的EstimateTraceid
        var estimateTraceId: String? = ""

        // 记录最近一次选中的支付方式，用于评估和下单的支付方式数据比较
        var payway: String? = ""

        /**
         * Written from outside this class; the start-address check compares the order's pickup
         * with it and returns without reporting while it is null.
         */
        var startAddress: Address? = null
        /**
         * Same role as startAddress, but for the end-address check.
         */
        var endAddress: Address? = null

        /**
         * Chooses the trace id source: confirmGetListener's traceId when confirmListener exists
         * with isAnyCar true and confirmGetListener exists, otherwise FormStore's
         * estimateModelTraceId. Each call overwrites the stored id that the trace-id check and
         * addBeforeNewOrderTraceCommonParams read later, so it has to run before them.
         */
        fun recordLatestEstimateTraceId() {
            val listener = PageCompDataTransfer.getInstance().confirmListener
            val listener2 = PageCompDataTransfer.getInstance().confirmGetListener
            estimateTraceId = if (listener != null && listener.isAnyCar && listener2 != null) {
                listener2.traceId
            } else {
                FormStore.getInstance().estimateModelTraceId
            }
            SystemUtils.log(
                Log.DEBUG,
                "LamboBusinessMonitor",
                "recordLatestEstimateTraceId: estimateTraceId $estimateTraceId",
                null,
                "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                81
            )
        }



        /**
         * Compares the trace id the order was created with against the id stored by
         * recordLatestEstimateTraceId and reports e_trace_error on a mismatch; any exception is
         * logged and swallowed.
         */
        fun checkEstimateAndCreateOrderTraceIdIsSame(createOrderEstimateTraceId: String?) {
            try {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkEstimateAndCreateOrderTraceIdIsSame: createOrderEstimateTraceId $createOrderEstimateTraceId $estimateTraceId",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    87
                )
                // Only a false result reports. Stored "a" against argument "b" reports. A null
                // stored id makes the ?. call yield null, so nothing is reported. Stored "a"
                // against a null argument reports.
                if (estimateTraceId?.equals(createOrderEstimateTraceId) == false) {
                    val params: MutableMap<String, Any?> = LinkedHashMap()
                    params.put("e_traceid", estimateTraceId)
                    params.put("o_traceid", createOrderEstimateTraceId)
                    Lambo.get().trackErrorScene(
                        "eyeball_newOrder_data_check",
                        "e_trace_error",
                        "1",
                        params
                    )
                }
            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkEstimateAndCreateOrderTraceIdIsSame: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    96
                )
            }
        }

        /**
         * The parameter shadows the companion field, which is why the stored value is read as
         * LamboBusinessMonitor.payway; a mismatch is reported as paytype_error with both values.
         */
        fun checkEstimateChoosedPayWayAndCreateOrderPayWayIsSame(payway: String?) {
            try {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkEstimateChoosedPayWayAndCreateOrderPayWayisSame: payway " + payway + " " + LamboBusinessMonitor.payway,
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    103
                )
                // Same null rule as the trace-id check: a null stored payway never reports, while
                // a non-null one against a null argument does.
                if (LamboBusinessMonitor.payway?.equals(payway) == false) {
                    val params: MutableMap<String, Any?> = LinkedHashMap()
                    params["e_paytype"] = LamboBusinessMonitor.payway
                    params["o_paytype"] = payway
                    Lambo.get().trackErrorScene(
                        "eyeball_newOrder_data_check",
                        "paytype_error",
                        "1",
                        params
                    )
                }
            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkEstimateChoosedPayWayAndCreateOrderPayWayisSame: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    112
                )
            }
        }



        /**
         * Reports from_distance_error when the order's pickup differs from the stored
         * startAddress; if either address is null nothing is checked, and exceptions are logged
         * and swallowed.
         */
        fun checkGetOnChoosedStartAddressAndCreateOrderStartAddressIsSame(startAddress: Address?) {
            if (Companion.startAddress == null || startAddress == null) {
                return
            }
            try {
                // Changed means a distance at or above REAL_DISTANCE, or a non-null new poiId
                // unequal to the stored one. Stored poiId P1 with new poiId null at distance 10
                // does not report. New poiId P2 at distance 10 does. Distance 60 reports whatever
                // the ids are.
                if (isChangePickUp(Companion.startAddress!!, startAddress) || (startAddress.poiId != null && !startAddress.poiId.equals(
                        Companion.startAddress?.poiId
                    ))
                ) {
                    val params: MutableMap<String, Any?> = LinkedHashMap()
                    params["e_f_lat"] = Companion.startAddress?.latitude
                    params["e_f_lng"] = Companion.startAddress?.longitude
                    params["o_f_lat"] = startAddress.latitude
                    params["o_f_lng"] = startAddress.longitude
                    params["e_f_pid"] = Companion.startAddress?.poiId
                    params["o_f_pid"] = startAddress.poiId
                    Lambo.get().trackErrorScene(
                        "eyeball_newOrder_data_check",
                        "from_distance_error",
                        "1",
                        params
                    )
                }
            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkGetOnChoosedStartAddressAndCreateOrderStartAddressIsSame: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    133
                )
            }
        }

        /**
         * Mirrors the start-address check against the stored endAddress, reporting
         * to_distance_error.
         */
        fun checkEstimateChoosedEndAddressAndCreateOrderEndAddressIsSame(endAddress: Address?) {
            if (Companion.endAddress == null || endAddress == null) {
                return
            }
            try {
                // The negated clause equals poiId being non-null and unequal, so the id rule
                // matches the start check.
                if (isChangePickUp(Companion.endAddress!!, endAddress) || !(endAddress.poiId == null || endAddress.poiId.equals(
                        Companion.endAddress?.poiId
                    ))
                ) {
                    val params: MutableMap<String, Any?> = LinkedHashMap()
                    params["e_f_lat"] = Companion.endAddress?.latitude
                    params["e_f_lng"] = Companion.endAddress?.longitude
                    params["o_f_lat"] = endAddress.latitude
                    params["o_f_lng"] = endAddress.longitude
                    params["e_f_pid"] = Companion.endAddress?.poiId
                    params["o_f_pid"] = endAddress.poiId
                    Lambo.get().trackErrorScene(
                        "eyeball_newOrder_data_check",
                        "to_distance_error",
                        "1",
                        params
                    )
                }
            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkEstimateChoosedEndAddressAndCreateOrderEndAddressIsSame: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    154
                )
            }
        }

        /**
         * Threshold used by isChangePickUp, in whatever unit MapUtils.getDistance returns.
         */
        private const val REAL_DISTANCE = 50.0

        /**
         * The test is inclusive: a distance of exactly 50.0 already counts as a changed point, and
         * only distances below it pass.
         */
        private fun isChangePickUp(poi_0: Address, poi_1: Address): Boolean {
            val distance = MapUtils.getDistance(poi_0, poi_1)
            return distance >= REAL_DISTANCE
        }

        /**
         * Reports total_price_error when the finished bill's total fee is absent or outside the
         * accepted range.
         */
        fun checkOrderFinishedBill(payInfo: BasicPayInfo?) {
            var totalFee: Long? = null
            try {
                if (payInfo != null && payInfo.billBasic != null) {
                    totalFee =
                        payInfo.billBasic.totalFee
                }
                // The accepted range is 0 through 1000000000 inclusive. A null payInfo or
                // billBasic leaves totalFee null and reports t_price as null. -1 reports, 0 and
                // 1000000000 pass, and 1000000001 reports.
                if (totalFee == null || totalFee < 0 || totalFee > 1000000000L) {
                    val params: MutableMap<String, Any?> = LinkedHashMap()
                    params["t_price"] = totalFee
                    Lambo.get().trackErrorScene(
                        "order_price_check",
                        "total_price_error",
                        "1",
                        params
                    )
                }
            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG,
                    "LamboBusinessMonitor",
                    "checkOrderFinishedBill: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    173
                )
            }
        }

        /**
         * Has no condition of its own: each call reports, with null coordinates when latLng is
         * null.
         */
        fun monitorGetOnDepartureFail(latLng: LatLng?) {
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("e_f_lat", latLng?.latitude)
                params.put("e_f_lng", latLng?.longitude)
                Lambo.get().trackErrorScene(
                    "departure_parse", "departure_parse_fail",
                    "1",
                    params
                )
            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG, "LamboBusinessMonitor", "monitorGetOnDepartureFail: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    185
                )
            }
        }

        /**
         * 全链路串联
         */
        fun trackOrderChange(pageId: String, showTime: Long) {
            // Not wrapped in try/catch, so an exception from the order lookup or from
            // LamboBasicAbility.track reaches the caller. order_id falls back to an empty string
            // when CarOrderHelper has no current order.
            val map: MutableMap<String, Any?> = LinkedHashMap()
            val carOrder = CarOrderHelper.getOrder()
            map.put("order_id", if (carOrder != null) carOrder.oid else "")
            map.put("page_id", pageId)
            map.put("time", showTime)
            LamboBasicAbility.track(RIDER_MAIN_LB_TRACE, "order_change", map, 10, "nl")

        }

        /**
         * 记录下单前的 trace 串联的公参：支付方式、订单类型、是否接站、评估时的  traceid
         */
        fun addBeforeNewOrderTraceCommonParams() {
            // Builds the pre-order common parameters for RIDER_MAIN_LB_TRACE from FormStore and
            // the stored estimate trace id; exceptions are logged and swallowed.
            try {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                map.put("pay_type", FormStore.getInstance().payWay)
                val transportTime: Long = FormStore.getInstance().transportTime
                // A transportTime of exactly 0L gives order_type 0; any other value, negative ones
                // included, gives 1.
                map.put("order_type", if (transportTime == 0L) 0 else 1)
                // is_station is 1 only when airPotAddress and its address are both non-null.
                map.put(
                    "is_station",
                    if (FormStore.getInstance()
                            .airPotAddress != null && FormStore.getInstance().airPotAddress.address != null
                    ) 1 else 0
                )
                // Holds the value left by the last recordLatestEstimateTraceId call, or the
                // initial empty string if that never ran.
                map.put("e_trace_id", estimateTraceId)
                LamboBasicAbility.addTraceCommonParams(RIDER_MAIN_LB_TRACE, map)

            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG, "LamboBusinessMonitor", "addTraceBeforeNewOrderCommonParams: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    212
                )
            }
        }

        /**
         * 记录下单后的订单信息
         */
        fun addAfterNewOrderTraceOrderIdParams(carOrder: CarOrder?) {
            try {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                // A null order is recorded with an empty order_id rather than skipped.
                map.put("order_id", if (carOrder != null) carOrder.oid else "")
                LamboBasicAbility.addTraceCommonParams(RIDER_MAIN_LB_TRACE, map)

            } catch (e: java.lang.Exception) {
                SystemUtils.log(
                    Log.DEBUG, "LamboBusinessMonitor", "addAfterNewOrderTraceCommonParams: $e",
                    null,
                    "com.didiglobal.travel.biz.lambo.LamboBusinessMonitor\$Companion",
                    223
                )
            }
        }

        /**
         * 订单恢复上报
         */
        fun addOrderRecoverTraceParmas(isRecover: Boolean, carOrder: CarOrder?) {
            try {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                // is_recover is stored as a Boolean, next to an order_id that is empty for a null
                // order.
                map.put("is_recover", isRecover)
                map.put("order_id", if (carOrder != null) carOrder.oid else "")
                LamboBasicAbility.addTraceCommonParams(RIDER_MAIN_LB_TRACE, map)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        fun monitorHomeAddressCardCouponInfoError(homeCoupon: DittoData?, couponInfo: String?) {
            try {
                // Reports only when homeCoupon is null, keeping the raw couponInfo string
                // alongside.
                if (homeCoupon == null) {
                    val map: MutableMap<String, Any?> = LinkedHashMap()
                    map.put("coupon_info", couponInfo)
                    Lambo.get().trackErrorScene(
                        "address_card_monitor", "coupon_info_parse_fail",
                        "1",
                        map
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports on every call with the raw card data, which may be null.
         */
        fun monitorHomeAddressCardDataParseError(homeAddressData: String?) {
            try {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                map.put("card_info", homeAddressData)
                Lambo.get().trackErrorScene(
                    "address_card_monitor", "address_card_parse_fail",
                    "1",
                    map
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


        fun monitorHomeCardLatLngError(location: DIDILocation?, className: String) {
            try {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                // A null location is recorded as lat and lng 0 with a marker message.
                if (location == null) {
                    map.put("lat", 0)
                    map.put("lng", 0)
                    map.put("location", "DIDILocation is null")
                } else if (location.getLatitude().toInt() == 0 || location.getLongitude()
                        .toInt() == 0
                ) {
                    map.put("lat", location.getLatitude())
                    map.put("lng", location.getLongitude())
                }
                // The map stays empty when both coordinates truncate to a non-zero integer, and
                // then nothing is sent. toInt truncates toward zero: lat 0.5 with lng 116.3
                // reports because 0.5 becomes 0, while lat 1.2 with lng 116.3 does not.
                if (!map.isEmpty()) {
                    map.put("class", className)
                    Lambo.get().trackErrorScene(
                        "address_poi_monitor",
                        "home_card_req_loc_error", "1", map
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports ride_address_poi_error through LamboBasicAbility.singleError when the address is
         * unusable; this method has no try/catch, so exceptions reach the caller.
         */
        fun monitorAddressPoiError(address: Address?, scene: String?, addressType: Int) {
            val map: MutableMap<String, Any?> = HashMap()
            // Unusable means null, a cityId of 0 or -1, or a latitude or longitude of exactly 0.0.
            if (address == null || address.cityId == 0 || address.cityId == -1 || address.latitude == 0.0 || address.longitude == 0.0) {
                // addressType 0 stores the search id under start_search_id; every other value uses
                // end_search_id.
                if (addressType == 0) {
                    map["start_search_id"] = if (address != null) address.searchId else "null"
                } else {
                    map["end_search_id"] = if (address != null) address.searchId else "null"
                }
                map["scene"] = scene
                map["poi_id"] = if (address != null) address.poiId else "null"
                // Missing fields fall back to the string null for ids and to 0 for coordinates, so
                // the map holds mixed types.
                map["city_id"] = (address?.cityId) ?: "null"
                map["lat"] = (address?.latitude) ?: 0
                map["lng"] = (address?.longitude) ?: 0
                LamboBasicAbility.singleError("address_poi_monitor", "ride_address_poi_error", "1", map)
            }
        }

        /**
         * Reports on every call; a null json is recorded as the string null.
         */
        fun monitorPassengerCoverDataParseError(json: JSONObject?, errorCode: Int, errorMsg: String?) {
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("err_code", errorCode)
                params.put("err_msg", errorMsg)
                params.put("data_str", if (json != null) json.toString() else "null")
                Lambo.get().trackErrorScene("home_cover_monitor", "dataparse_fail", "1", params)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports on every call; each field, the serialised jsonObject included, is null when data
         * is null.
         */
        fun monitorPassengerHomeDisplayDataParseError(data: XEngineData?) {
            try {
                val params: MutableMap<String, Any?> = java.util.LinkedHashMap<String, Any?>()
                params.put("requestKey", data?.requestKey)
                params.put("traceId", data?.traceId)
                params.put("isCache", data?.isCache)
                params.put("jsonObject", data?.jsonObject?.toString())
                Lambo.get().trackErrorScene(
                    "homeDisplay_monitor", "data_parse_fail", "1",
                    params
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        fun monitorHomeAdDataError(adError: DiDiGAdError?) {
            // A null error is ignored rather than reported.
            if (adError == null) {
                return
            }
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("err_code", adError.errorType)
                params.put("data_str", adError.adModel?.normal?.data)
                Lambo.get().trackErrorScene(
                    "homeDisplay_monitor", "ad_data_parse_fail", "1", params
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        //未支付订单参数错误
        fun monitorPassengerNoPaySignRequestParamsError(source: Int, oid: String, fee: Int) {
            // Reports an empty oid or a fee at or below 0: fee 0 reports, while fee 1 with a
            // non-empty oid does not. This method has no try/catch.
            if (TextUtils.isEmpty(oid) || fee <= 0) {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("source", source)
                params.put("oid", oid)
                params.put("fee", fee)
                LamboBasicAbility.singleError(
                    "passenger_unpay_monitor", "nopay_request_params_error",
                    "1", params
                )
            }
        }

        //未支付订单返回字段错误
        fun monitorPassengerNoPaySignResponseFieldError(model: PrePayTipsModel?) {
            // A null model is ignored. Otherwise a null or empty bizContent, sign or signType
            // reports all three together with errno and errorMsg. This method has no try/catch.
            if (model == null) {
                return
            }
            if (TextUtils.isEmpty(model.bizContent) || TextUtils.isEmpty(model.sign) || TextUtils.isEmpty(
                    model.signType
                )
            ) {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("err_code", model.errno)
                params.put("err_msg", model.errorMsg)
                params.put("biz_content", model.bizContent)
                params.put("sign", model.sign)
                params.put("sign_type", model.signType)
                LamboBasicAbility.singleError(
                    "passenger_unpay_monitor",
                    "nopay_response_field_error", "1", params
                )
            }
        }


        /**
         * Reports on every call with the config JSON as a string.
         */
        fun monitorConfPGetConfig(jsonObject: JsonObject?) {
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("data_str", jsonObject?.toString())
                Lambo.get().trackErrorScene(
                    "pGetConfig_monitor",
                    "pGetConfig_parse_fail", "1", params
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports on every call with the deep link URI as a string.
         */
        fun monitorDeepLinkSendOrderLatLngError(uriOrigin: Uri?) {
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("url", uriOrigin?.toString())
                Lambo.get().trackErrorScene(
                    "outcall_monitor", "outcall_parse_fail", "1", params
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        fun monitorDeepLinkSendOrderParamsError(carLevel: Int, productId: Int, origin: Uri?) {
            // Reports only when carLevel or productId is 0 or negative; carLevel 2 with productId
            // 0 reports.
            if (carLevel <= 0 || productId <= 0) {
                try {
                    val params: MutableMap<String, Any?> = LinkedHashMap()
                    params.put("url", origin?.toString())
                    params.put("car_level", carLevel)
                    params.put("product_id", productId)
                    Lambo.get().trackErrorScene(
                        "outcall_monitor",
                        "outcall_res_data_empty", "1", params
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun monitorOrderRecoverOidError(oid: String?, productId: Int, source: Int) {
            // TextUtils.isEmpty covers both null and empty. A null oid is recorded as the string
            // null, and an empty oid as an empty string. This method has no try/catch.
            if (TextUtils.isEmpty(oid)) {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("oid", if (oid == null) "null" else oid)
                params.put("productId", productId)
                params.put("source", source)
                LamboBasicAbility.singleError(
                    "order_rec_monitor",
                    "order_rec_oid_is_empty", "1", params
                )
            }
        }

        /**
         * Reports on every call; code and msg may both be null.
         */
        fun monitorOrderRecoverRequestError(code: Int?, msg: String?) {
            try {
                val params: MutableMap<String, Any?> = LinkedHashMap()
                params.put("code", code)
                params.put("msg", msg)
                Lambo.get().trackErrorScene(
                    "order_rec_monitor",
                    "order_rec_parse_fail", "1", params
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
