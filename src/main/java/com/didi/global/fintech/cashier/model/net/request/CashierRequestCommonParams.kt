/*
 * Holds the fields every cashier request body shares, filled in through the update methods before
 * the request is sent. The nested third-party and device objects are created with the params and
 * never replaced; only their fields change.
 */
package com.didi.global.fintech.cashier.model.net.request

/**
 * The params every cashier request carries: who and which cashier asks, from which device.
 */
open class CashierRequestCommonParams {
    var unique_id: String? = null
    var sdk_version: String? = null
    var resource_id: String? = null
    val third_party_ability = ThirdPartyAbility()
    val device_info = DeviceInfo()

    fun updateUniqueId(id: String) {
        unique_id = id
    }

    fun updateSdkVersion(version: String) {
        sdk_version = version
    }

    fun updateResourceId(id: String) {
        resource_id = id
    }

    class ThirdPartyAbility {
        var three_ds_sdk_version: String? = null
        var verify_sdk_version: String? = null

        fun update3DSSdkVersion(version: String) {
            three_ds_sdk_version = version
        }

        fun updateVerifySdkVersion(version: String) {
            verify_sdk_version = version
        }
    }

    class DeviceInfo {
        var from_type: String? = null
        var app_id: String? = null
        var app_version: String? = null
        /**
         * Unlike the other fields, ssid is non-null and starts as an empty string.
         */
        var ssid: String = ""

        fun updateFromType(type: String) {
            from_type = type
        }

        fun updateAppId(id: String) {
            app_id = id
        }

        /**
         * This is the only update method here that accepts null, which clears the app version.
         */
        fun updateAppVersion(version: String?) {
            app_version = version
        }
    }
}
