/*
 * Feeds the home feed from the engine. Between onAdd and onRemove, the template is registered with
 * XERegister along with a callback. On success, the callback reads normal.data.list from the
 * response, turns the entries into card models with parse and hands them to the view. A missing
 * list and a failed request are both reported through LamboBasicAbility instead.
 */
package com.didiglobal.sa.biz.component.homefeed

import android.os.Bundle

import com.didi.component.never.core.ComponentParams
import com.didi.component.never.core.ComponentPresenterImpl
import com.didi.sdk.monitor.LamboBasicAbility
import com.didi.xengine.register.XERegister
import com.didiglobal.enginecore.callback.XEResponseCallback
import com.didiglobal.enginecore.component.XEComponent
import com.didiglobal.enginecore.data.exception.EngineErrorException
import com.didiglobal.enginecore.data.model.XEngineData
import com.didiglobal.enginecore.data.parser.util.XEParserUtil
import com.didiglobal.enginecore.register.XERegisterModel
import com.didiglobal.sa.biz.component.homefeed.model.ISaHomeFeedModel
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBannerModel
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedBusinessModel
import com.didiglobal.sa.biz.component.homefeed.model.SaHomeFeedServiceModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException

class SaHomeFeedPresenter(params: ComponentParams) : ComponentPresenterImpl<SaHomeFeedView>(params) {

    override fun onAdd(arguments: Bundle?) {
        super.onAdd(arguments)
        // responseCallback is declared below, but it is a property set at construction, so it is
        // ready here.
        XERegister.registerTemplate(XERegisterModel(TEMPLATE, "sa_home", responseCallback))
    }

    override fun onRemove() {
        super.onRemove()
        XERegister.unregisterTemplate(TEMPLATE)
    }

    private val responseCallback = object : XEResponseCallback {
        override fun onSuccess(scene: String?, data: XEngineData?, list: MutableList<XEComponent>?) {
            val normal = XEParserUtil.getAsObject("normal", data?.jsonObject)
            val items = XEParserUtil.getAsObject("data", normal)?.get("list")
            // A missing key and a value that isn't an array both count as no list, and the view
            // keeps what it had.
            if (items == null || !items.isJsonArray) {
                reportError(mapOf("from" to "no_list"))
                return
            }
            // Binding is skipped when no view is attached.
            mView?.bindData(parse(items.asJsonArray))
        }

        override fun onFailed(scene: String?, e: EngineErrorException?) {
            // A null exception still reports, as "null -- null".
            reportError(mapOf("from" to "onFailed", "exception" to "${e?.errNo} -- $e"))
        }
    }

    private fun reportError(map: Map<String, Any?>) {
        LamboBasicAbility.singleError("sa_home_error", "sa_resource_list", "2", map)
    }

    companion object {
        const val TEMPLATE = "sa_home_feed"
        private val GSON = Gson()

        /** The cards of the list by their card_template; an unknown template or a bad card is left out. */
        @JvmStatic
        fun parse(items: JsonArray): List<ISaHomeFeedModel> = items.mapNotNull { item ->
            if (!item.isJsonObject) return@mapNotNull null
            val card = item.asJsonObject
            try {
                // The card's kind is config.card_template, with "" passed as the fallback, and any
                // other value drops the card. For [banner, "video_card", business], parse returns
                // [banner, business].
                when (XEParserUtil.getAsString("card_template", XEParserUtil.getAsObject("config", card), "")) {
                    "banner_card" -> SaHomeFeedBannerModel().apply {
                        // takeIf drops a banner whose businessData list is null or empty.
                        data = GSON.fromJson(card, SaHomeFeedBannerModel.Data::class.java)
                    }.takeIf { !it.data.businessData?.list.isNullOrEmpty() }
                    "business_card" -> SaHomeFeedBusinessModel().apply {
                        data = GSON.fromJson(card, SaHomeFeedBusinessModel.Data::class.java)
                    }
                    "service_card" -> SaHomeFeedServiceModel().apply {
                        data = GSON.fromJson(card, SaHomeFeedServiceModel.Data::class.java)
                    }
                    else -> null
                }
            } catch (e: JsonParseException) {
                // A card that Gson can't parse is dropped alone; the other cards still show.
                null
            }
        }
    }
}
