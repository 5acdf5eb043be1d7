/*
 * Returns true only for non-null options that have an order model, are in the pickup or arrival
 * stage and the APP_INSIDE scene, and whose order is not carpool, serial or minibus.
 */
package com.didi.map.global.sctx.server

import com.didi.map.global.sctx.model.SctxOraDataScenes
import com.didi.map.global.sctx.model.SctxOraOrderStage

// Utils for {@link ISctxDataProvider.DataSearchOptions}
fun ISctxDataProvider.DataSearchOptions?.pushAllowConditions(): Boolean {
    if (this == null) {
        return false
    }
    val orderModel = this.orderModel ?: return false
    return (this.orderStage == SctxOraOrderStage.PICKUP || this.orderStage == SctxOraOrderStage.ARRIVAL)
            && this.oraDataScene === SctxOraDataScenes.APP_INSIDE
            && !orderModel.isCarpoolOrder
            && !orderModel.isSerialOrder
            && !orderModel.isMiniBus
}
