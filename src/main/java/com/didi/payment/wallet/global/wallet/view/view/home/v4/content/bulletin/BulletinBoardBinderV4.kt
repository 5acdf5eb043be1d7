/*
 * Binds the bulletin card like the default binder. When the card is reported seen, it also stores
 * the card's bulletinBoardId through HomeSpUtilV4.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.bulletin

import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeItemViewHolder
import com.didi.payment.wallet.global.wallet.view.view.home.common.HomeScrollContentAdapter
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeSpUtilV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.DefaultBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.CardInfo

/** The bulletin card; the bulletin last seen is kept (HomeSpUtilV4). */
class BulletinBoardBinderV4 : DefaultBinder() {
    override fun onExposure(holder: HomeItemViewHolder<CardInfo, HomeScrollContentAdapter<CardInfo>>) {
        // The id comes from the last bound data's extraData. When the data, the key or its value
        // is missing, nothing is saved.
        localData?.data?.extraData?.get("bulletinBoardId")?.asString?.let { HomeSpUtilV4.saveBulletinBoardId(it) }
    }
}
