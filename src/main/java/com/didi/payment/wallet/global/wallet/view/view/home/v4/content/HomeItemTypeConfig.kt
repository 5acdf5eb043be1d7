/*
 * Maps card type strings to integer view types, and those view types to the binder classes that
 * render them. A card is resolved in two steps: first typeMap, then holderMap. The public key
 * strings are also matched elsewhere; for example, HomeHeadV4 looks up its menu data by
 * personalCardKey. Both maps, the client region flag and a shared corner radius are built once, in
 * the companion object.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import com.didi.payment.base.utils.WalletCommonParamsUtil
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.asset.FinanceBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance.BrazilAmountBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance.GlobalAmountBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.banner.BannerBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.brand.BrandBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.bulletin.BulletinBoardBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.freeze.FreezeBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.gift.GiftCenterBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.kyc.KycBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.quick.QuickEntryBinder
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.sku.SkuBinderV4
import com.didi.payment.wallet.global.wallet.view.view.home.v4.content.title.TitleBinder
import com.didi.payment.wallet_ui.dp2px

class HomeItemTypeConfig {

    companion object {


        const val personalRegionKey = "personalRegion"

        const val assetRegionKey = "assetRegion"

        const val financeRegionKey = "financeRegion"

        const val brandRegionKey = "brandRegion"

        const val bankCardKey = "bankCard"

        const val couponCardKey = "couponCard"

        const val defaultCardKey = "defaultCard"
        /**
         * The fallback view type. It is the only negative value and maps to DefaultBinder.
         */
        const val defaultCardType = -1
        const val titleCardKey = "titleCard"
        /**
         * The integer view types are private, so outside code reaches them only through typeMap.
         * They must stay distinct, because holderMap is keyed by them and a repeated key keeps
         * only the last binder.
         */
        private const val titleCard = 1

        const val personalCardKey = "personalCard"
        /**
         * personalCard has no entry in typeMap or holderMap. Only its key string is used, to pick
         * the head section out of a region's info list.
         */
        private const val personalCard = 2

        const val freezeCardKey = "freezeCard"
        const val freezeRegionKey = "freezeRegion"
        private const val freezeCard = 3

        const val bulletinBoardCardKey = "bulletinBoardCard"
        const val bulletinBoardRegionKey = "bulletinBoardRegion"
        private const val bulletinBoardCard = 4

        const val kycCardKey = "kycCard"
        const val kycRegionKey = "kycRegion"

        private const val kycCard = 5

        const val brAmountCardKey = "brAmountCard"
        private const val brAmountCard = 6

        const val mxAmountCardKey = "mxAmountCard"
        private const val mxAmountCard = 7

        const val amountMenuCardKey = "amountMenuCard"
        private const val amountMenuCard = 8

        const val quickEntranceCardKey = "quickEntranceCard"
        private const val quickEntranceCard = 9

        const val subEntranceCardKey = "subEntranceCard"
        private const val subEntranceCard = 10

        const val brCashLoanCardKey = "brCashLoanCard"
        private const val brCashLoanCard = 11

        const val subCashLoanCardKey = "subCashLoanCard"
        private const val subCashLoanCard = 12

        const val mxCashLoanCardKey = "mxCashLoanCard"
        private const val mxCashLoanCard = 13

        const val mxCreditCardKey = "mxCreditCard"
        private const val mxCreditCard = 14

        const val subCreditCardKey = "subCreditCard"
        private const val subCreditCard = 15

        const val skuCardKey = "skuCard"
        const val skuRegionKey = "skuRegion"
        private const val skuCard = 16

        const val subSkuCardKey = "subSkuCard"
        private const val subSkuCard = 17

        const val giftCenterCardKey = "giftCenterCard"
        const val giftCenterRegionKey = "giftCenterRegion"
        private const val giftCenterCard = 18
        /**
         * brandCard is declared here as 20, while resourceBannerCard below is 19; lookups depend
         * only on the values, not on declaration order.
         */
        private const val brandCard = 20

        const val resourceBannerCardKey = "resourceBannerCard"
        const val resourceBannerRegionKey = "resourceBannerRegion"
        private const val resourceBannerCard = 19

        const val brandCardKey = "brandCard"
        /**
         * popUpCard and suspensionCard, like amountMenuCard, subEntranceCard, subCashLoanCard,
         * subCreditCard and subSkuCard, have no entry in either map, so typeMap returns null for
         * their keys.
         */
        const val popUpCardKey = "popUpCard"
        private const val popUpCard = 21

        const val suspensionCardKey = "suspensionCard"
        private const val suspensionCard = 22


        /**
         * Each of the 15 view types listed here also has a binder in holderMap. A new card must be
         * added to both maps; otherwise its type lookup succeeds but the binder lookup returns
         * null.
         */
        val typeMap: Map<String, Int> = mapOf(
            defaultCardKey to defaultCardType,
            titleCardKey to titleCard,
            freezeCardKey to freezeCard,
            bulletinBoardCardKey to bulletinBoardCard,
            kycCardKey to kycCard,
            brAmountCardKey to brAmountCard,
            mxAmountCardKey to mxAmountCard,
            quickEntranceCardKey to quickEntranceCard,
            brCashLoanCardKey to brCashLoanCard,
            mxCashLoanCardKey to mxCashLoanCard,
            mxCreditCardKey to mxCreditCard,
            skuCardKey to skuCard,
            giftCenterCardKey to giftCenterCard,
            resourceBannerCardKey to resourceBannerCard,
            brandCardKey to brandCard
        )

        val holderMap: Map<Int, Class<*>> = mapOf(
            defaultCardType to DefaultBinder::class.java,
            titleCard to TitleBinder::class.java,
            freezeCard to FreezeBinderV4::class.java,
            bulletinBoardCard to BulletinBoardBinderV4::class.java,
            kycCard to KycBinder::class.java,
            mxAmountCard to GlobalAmountBinder::class.java,
            brAmountCard to BrazilAmountBinder::class.java,
            quickEntranceCard to QuickEntryBinder::class.java,
            brCashLoanCard to FinanceBinder::class.java,
            mxCashLoanCard to FinanceBinder::class.java,
            mxCreditCard to FinanceBinder::class.java,
            skuCard to SkuBinderV4::class.java,
            giftCenterCard to GiftCenterBinder::class.java,
            resourceBannerCard to BannerBinder::class.java,
            brandCard to BrandBinder::class.java
        )


        /**
         * Read once, when the companion is first used, so a later change to the client setting is
         * not picked up. HomeHeadV4 uses this flag to choose the unfrozen color of its top bar.
         */
        val isBrazilClient: Boolean = WalletCommonParamsUtil.isBrazilClient()

        /**
         * Ten dp converted to pixels once, when the companion is initialized, and shared by
         * callers as a float.
         */
        val cornerRadius = 10f.dp2px()
    }
}
