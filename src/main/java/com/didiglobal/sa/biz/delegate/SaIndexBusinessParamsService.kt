/*
 * Supplies business parameters under the alias sa_home. City and country are read from the nation
 * component data on every call, so they follow its latest values, while the product id is fixed.
 */
package com.didiglobal.sa.biz.delegate

import com.didi.app.delegate.IBusinessParamsService
import com.didi.sdk.nation.NationTypeUtil
import com.didichuxing.foundation.spi.annotation.ServiceProvider

@ServiceProvider(value = [IBusinessParamsService::class], alias = "sa_home")
class SaIndexBusinessParamsService : IBusinessParamsService {

    /**
     * 乘客所在城市
     */
    override fun getTripCityId(): String? {
        return NationTypeUtil.getNationComponentData().cityId
    }

    /**
     * 乘客所在国家
     */
    override fun getTripCountry(): String? {
        return NationTypeUtil.getNationComponentData().locCountry
    }

    /**
     * 产品线
     */
    override fun getProductId(): Int {
        // Constant that, unlike the city and country getters, does not depend on nation component
        // data.
        return 30008
    }
}
