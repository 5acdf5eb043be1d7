package com.didi.payment.server

import com.didichuxing.foundation.net.MimeType
import com.didichuxing.foundation.net.http.HttpBody
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.didichuxing.foundation.rpc.server.Server
import com.didichuxing.foundation.rpc.server.Servers
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InputStreamReader

/**
 * Replacement for the wallet and payment servers, which can't be had here. The wallet's calls go
 * through the network engine (POST /wallet/<call>, a JSON body) to this server, registered with
 * the engine's servers; it answers from its own state, seeded from the data file that ships with
 * it (servers/wallet_server.json).
 *
 * Calls: "sign/cancel", "sign/poll", "home/v4", "home/v3", "home/coupon", "balance/new",
 * "balance/cdi_detail", "penalty/governance", "penalty/info", "penalty/upload", "survey/info",
 * "survey/submit", "marketing/record", "resource/record", "account/pre_delete", "account/send_code",
 * "account/delete". The server holds every account (by the request's uid) but the ones deleted:
 * their home and balance have no page. A deletion takes the last code sent to the account's phone
 * (lastCode, as the phone shows it) and the checks that pre_delete shows.
 */
object WalletServer : Server {

    private const val PREFIX = "/wallet/"
    private lateinit var seed: JsonObject

    /** channel id to sign state: "signed", "unsigned", "pending" or "failed". */
    private val signs = mutableMapOf<Int, String>()
    /** channel id to the poll from which a pending sign is signed. */
    private val signAfter = mutableMapOf<Int, Int>()
    private val claimed = mutableSetOf<String>()
    private var penaltyType: String? = null
    /** The wallet balance that an account deletion checks; seeded from the data file. */
    private var accountBalance = 0.0
    /** uids of the deleted accounts. */
    private val deleted = mutableSetOf<String>()
    /** uid to the last code sent to the account's phone. */
    private val codes = mutableMapOf<String, String>()
    private val random = java.security.SecureRandom()

    /** Every call received, oldest first: the call and its body. */
    val calls = mutableListOf<Pair<String, JsonObject>>()

    init {
        Servers.register(PREFIX, this)
        reset()
    }

    /** Back to the state of the data file. */
    @JvmStatic
    fun reset() {
        seed = JsonParser.parseString(Servers.readData("servers/wallet_server.json")).asJsonObject
        signs.clear()
        signAfter.clear()
        seed.getAsJsonObject("signs").entrySet().forEach { (channel, state) ->
            val o = state.asJsonObject
            signs[channel.toInt()] = o.get("state").asString
            signAfter[channel.toInt()] = o.get("signAfterPolls")?.asInt ?: 1
        }
        claimed.clear()
        penaltyType = null
        accountBalance = seed.getAsJsonObject("deleteAccount").get("balance").asDouble
        deleted.clear()
        codes.clear()
        calls.clear()
    }

    /** Sets the sign state of a channel, as the user's action on the channel's own page would. */
    @JvmStatic
    fun setSignState(channelId: Int, state: String) {
        signs[channelId] = state
    }

    @Synchronized
    override fun serve(request: HttpRpcRequest): HttpRpcResponse {
        val path = android.net.Uri.parse(request.url).path!!.removePrefix(PREFIX)
        val params = request.entity?.content?.use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
            ?: JsonObject()
        calls.add(path to params)
        val answer = answer(path, params)
        return HttpRpcResponse.Builder().setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, answer.toString())).build()
    }

    /** The last code that the account's phone received, or null. */
    @JvmStatic
    @Synchronized
    fun lastCode(uid: String): String? = codes[uid]

    private fun answer(path: String, params: JsonObject): JsonObject {
        val uid = params.get("uid")?.takeIf { !it.isJsonNull }?.asString ?: ""
        if (uid !in deleted) return answer(path, uid, params)
        return when (path) {
            "home/v4", "home/v3", "balance/new" -> ok()
            else -> error(1, seed.getAsJsonObject("deleteAccount").get("noAccountMsg").asString)
        }
    }

    private fun answer(path: String, uid: String, params: JsonObject): JsonObject = when (path) {
        "sign/cancel" -> {
            val channel = params.get("channelId").asInt
            if (signs[channel] == "signed") {
                signs[channel] = "unsigned"
                ok().apply { addProperty("hingMsg", seed.get("cancelHint").asString) }
            } else {
                error(1, seed.get("notSignedMsg").asString)
            }
        }
        "sign/poll" -> {
            val channel = params.get("channelId").asInt
            val times = params.get("pollingTimes").asInt
            val state = signs[channel]
            if (state == "pending" && times >= (signAfter[channel] ?: 1)) signs[channel] = "signed"
            ok().apply {
                addProperty("status", when (signs[channel]) { "signed" -> 1; "failed" -> 2; else -> 0 })
                addProperty("hintMsg", seed.getAsJsonObject("signHints").get(signs[channel] ?: "unsigned")?.asString)
            }
        }
        "home/coupon" -> {
            val command = params.get("buttonCommand").asString
            val rewardId = params.get("rewardId")?.takeIf { !it.isJsonNull }?.asString ?: throw IOException("no reward")
            val gift = JsonParser.parseString(params.get("coupon").asString).asJsonObject
            val again = !claimed.add(rewardId)
            gift.addProperty("status", if (again) "REPEAT" else "ALREADY_RECEIVED")
            gift.remove("button")
            val data = JsonObject().apply {
                add("gift", gift)
                addProperty("reminder", seed.getAsJsonObject("couponReminders").get(if (again) "repeat" else "received").asString)
            }
            ok().apply { add("data", JsonObject().apply { add(command, JsonObject().apply { add("data", data) }) }) }
        }
        "home/v4" -> ok().apply { add("data", seed.get("homeV4").deepCopy()) }
        "home/v3" -> ok().apply { add("data", seed.get("homeV3").deepCopy()) }
        "balance/new" -> ok().apply { add("data", seed.get("balance").deepCopy()) }
        "penalty/governance" -> {
            val info = seed.getAsJsonObject("governance").get(params.get("governanceId")?.takeIf { !it.isJsonNull }?.asString ?: "")
            if (info == null) error(1, "no such review") else ok().apply { add("data", info.deepCopy()) }
        }
        "survey/info" -> ok().apply { seed.getAsJsonObject("surveys").get(params.get("planType")?.takeIf { !it.isJsonNull }?.asString ?: "")?.let { add("data", it.deepCopy()) } }
        "survey/submit" -> ok()
        "balance/cdi_detail" -> ok().apply { add("data", seed.get("cdiDetail").deepCopy()) }
        "penalty/info" -> ok().apply {
            val info = seed.getAsJsonObject("penalty").deepCopy()
            penaltyType?.let { info.getAsJsonObject("incomePageInfo").addProperty("type", it) }
            add("result", info)
            add("data", info)
        }
        "penalty/upload" -> {
            val type = params.get("type")?.takeIf { !it.isJsonNull }?.asString
            if (type.isNullOrEmpty()) error(1, seed.get("penaltyNoType").asString)
            else ok().also { penaltyType = type }
        }
        "marketing/record", "resource/record" -> ok()
        "account/pre_delete" -> ok().apply { add("data", preDelete()) }
        "account/send_code" -> ok().also { codes[uid] = String.format(java.util.Locale.US, "%06d", random.nextInt(1000000)) }
        "account/delete" -> {
            val messages = seed.getAsJsonObject("deleteAccount")
            when {
                codes[uid] == null || params.get("code")?.takeIf { !it.isJsonNull }?.asString != codes[uid] ->
                    error(2, messages.get("wrongCodeMsg").asString)
                !canDelete() -> error(3, messages.get("cannotDeleteMsg").asString)
                else -> ok().also { deleted.add(uid); codes.remove(uid) }
            }
        }
        else -> throw IOException("no such call: $path")
    }

    /** The account may go when each check of the data file is met (a zero amount); items show every check. */
    private fun preDelete(): JsonObject {
        val seedData = seed.getAsJsonObject("deleteAccount")
        val items = com.google.gson.JsonArray()
        seedData.getAsJsonArray("items").forEach { element ->
            val item = element.asJsonObject
            val text = item.get("content").asString
            val content = JsonObject().apply { addProperty("text", text) }
            val link = item.get("link")?.takeIf { !it.isJsonNull }?.asJsonObject
            val start = link?.let { text.indexOf(it.get("text").asString) } ?: -1
            content.add("info", com.google.gson.JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("start", maxOf(start, 0))
                    addProperty("end", if (start >= 0) start + link!!.get("text").asString.length else text.length)
                })
            })
            items.add(JsonObject().apply {
                addProperty("title", item.get("title").asString)
                add("content", content)
                addProperty("contentUrl", link?.get("url")?.asString ?: "")
            })
        }
        return JsonObject().apply {
            addProperty("canDelete", canDelete())
            addProperty("title", seedData.get("title").asString)
            addProperty("detailUrl", seedData.get("detailUrl").asString)
            add("contentItems", items)
        }
    }

    private fun canDelete() =
        accountBalance == 0.0 && seed.getAsJsonObject("deleteAccount").get("pendingPayments").asDouble == 0.0

    /** Sets the wallet balance, as a top-up or a withdrawal would. */
    @JvmStatic
    fun setAccountBalance(value: Double) {
        accountBalance = value
    }

    private fun ok() = JsonObject().apply { addProperty("errno", 0); addProperty("errNo", 0) }

    private fun error(no: Int, msg: String) = JsonObject().apply {
        addProperty("errno", no)
        addProperty("errNo", no)
        addProperty("errmsg", msg)
        addProperty("errMsg", msg)
    }
}
