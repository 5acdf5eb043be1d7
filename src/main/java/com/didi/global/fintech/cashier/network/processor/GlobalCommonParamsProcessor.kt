/*
 * Fills the shared request fields of any CashierRequestCommonParams before it is sent. The values
 * come from constructor arguments, the optional resourceId property, synchronous module parameter
 * lookups through CashierFacade, and device utilities. The same param instance is changed in place
 * and returned, so callers can chain it into the request.
 */
package com.didi.global.fintech.cashier.network.processor

import com.didi.global.fintech.cashier.base.module.GlobalCashierModuleType
import com.didi.global.fintech.cashier.model.net.request.CashierRequestCommonParams
import com.didi.global.fintech.cashier.user.facade.CashierFacade
import com.didi.sdk.util.SystemUtil

class GlobalCommonParamsProcessor(private val uniqueId: String? = null, private val fromType: String? = null): IBaseCommonParamsProcessor {
    /**
     * Assigned after construction and applied only when non-null, so it must be set before process
     * is called to take effect.
     */
    var resourceId: String? = null

    override fun <T : CashierRequestCommonParams> process(param: T): T {
        // A missing uniqueId is sent as "-1" rather than left unset.
        param.updateUniqueId(uniqueId ?: "-1")
        // SDK version names are resolved through the core module's meta_data
        val cashierSdkVersionName =
            CashierFacade.getInstance().getParamByModuleSync(GlobalCashierModuleType.Core, "cashier_sdk_version_name")
        // This is a two-step lookup: the version name key is read first and then resolved through
        // the Core module's meta_data, and the SDK version is updated only when the final lookup
        // returns a value.
        CashierFacade.getInstance()
            .getParamByModuleSync(GlobalCashierModuleType.Core, "meta_data", cashierSdkVersionName)
            ?.apply {
                param.updateSdkVersion(this)
            }
        // The name comes from the ThreeDS module, but its value is still resolved through Core's
        // meta_data.
        val threeDSSdkVersionName =
            CashierFacade.getInstance().getParamByModuleSync(GlobalCashierModuleType.ThreeDS, "3ds_sdk_version_name")
        CashierFacade.getInstance()
            .getParamByModuleSync(GlobalCashierModuleType.Core, "meta_data", threeDSSdkVersionName)?.apply {
                param.third_party_ability.update3DSSdkVersion(this)
            }
        CashierFacade.getInstance().getParamByModuleSync(GlobalCashierModuleType.Core, "verify_sdk_version")?.apply {
            param.third_party_ability.updateVerifySdkVersion(this)
        }

        // Defaults to "NATIVE" when no fromType was given.
        param.device_info.updateFromType(fromType ?: "NATIVE")

        CashierFacade.getInstance().getParamByModuleSync(GlobalCashierModuleType.Core, "package_name")?.apply {
            param.device_info.updateAppId(this)
        }
        param.device_info.updateAppVersion(SystemUtil.getVersionName(CashierFacade.getInstance().application))
        // When no Wi-Fi info is available, the SSID is set to an empty string rather than null.
        param.device_info.ssid = SystemUtil.getWifiInfo(CashierFacade.getInstance().application)?.ssid ?: ""
        resourceId?.let {
            param.updateResourceId(it)
        }
        return param
    }
}
