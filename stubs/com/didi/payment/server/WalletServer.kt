package com.didi.payment.server

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InputStreamReader

/**
 * Replacement for the wallet and payment servers, which can't be had here. Each call is
 * answered from this server's own state, seeded from the data file that ships with it
 * (stubs/wallet_server.json on the class path), and the answer comes back on the main thread
 * after the call returns, as a network engine delivers it.
 *
 * Calls: "sign/cancel", "sign/poll", "home/v4", "home/v3", "home/coupon", "balance/new",
 * "balance/cdi_detail", "penalty/governance", "penalty/info", "penalty/upload", "survey/info",
 * "survey/submit", "marketing/record", "resource/record".
 */
object WalletServer {

    private val main = Handler(Looper.getMainLooper())
    private lateinit var seed: JsonObject

    /** channel id to sign state: "signed", "unsigned", "pending" or "failed". */
    private val signs = mutableMapOf<Int, String>()
    /** channel id to the poll from which a pending sign is signed. */
    private val signAfter = mutableMapOf<Int, Int>()
    private val claimed = mutableSetOf<String>()
    private var penaltyType: String? = null

    /** Every call received, oldest first: the path and its params. */
    val calls = mutableListOf<Pair<String, Map<String, Any?>>>()

    init {
        reset()
    }

    /** Back to the state of the data file. */
    @JvmStatic
    fun reset() {
        val stream = WalletServer::class.java.classLoader!!.getResourceAsStream("stubs/wallet_server.json")
        seed = JsonParser.parseReader(InputStreamReader(stream, Charsets.UTF_8)).asJsonObject
        signs.clear()
        signAfter.clear()
        seed.getAsJsonObject("signs").entrySet().forEach { (channel, state) ->
            val o = state.asJsonObject
            signs[channel.toInt()] = o.get("state").asString
            signAfter[channel.toInt()] = o.get("signAfterPolls")?.asInt ?: 1
        }
        claimed.clear()
        penaltyType = null
        calls.clear()
    }

    /** Sets the sign state of a channel, as the user's action on the channel's page would. */
    @JvmStatic
    fun setSignState(channelId: Int, state: String, signAfterPolls: Int = 1) {
        signs[channelId] = state
        signAfter[channelId] = signAfterPolls
    }

    /** Answers the call on the main thread: the answer, or an IOException when it can't. */
    @JvmStatic
    fun call(path: String, params: Map<String, Any?>, callback: (JsonObject?, IOException?) -> Unit) {
        calls.add(path to params)
        val answer = try {
            answer(path, params)
        } catch (e: IOException) {
            main.post { callback(null, e) }
            return
        }
        main.post { callback(answer, null) }
    }

    private fun answer(path: String, params: Map<String, Any?>): JsonObject = when (path) {
        "sign/cancel" -> {
            val channel = (params["channelId"] as Number).toInt()
            if (signs[channel] == "signed") {
                signs[channel] = "unsigned"
                ok().apply { addProperty("hingMsg", seed.get("cancelHint").asString) }
            } else {
                error(1, seed.get("notSignedMsg").asString)
            }
        }
        "sign/poll" -> {
            val channel = (params["channelId"] as Number).toInt()
            val times = (params["pollingTimes"] as Number).toInt()
            val state = signs[channel]
            if (state == "pending" && times >= (signAfter[channel] ?: 1)) signs[channel] = "signed"
            ok().apply {
                addProperty("status", when (signs[channel]) { "signed" -> 1; "failed" -> 2; else -> 0 })
                addProperty("hintMsg", seed.getAsJsonObject("signHints").get(signs[channel] ?: "unsigned")?.asString)
            }
        }
        "home/coupon" -> {
            val command = params["buttonCommand"] as String
            val rewardId = params["rewardId"]?.toString() ?: throw IOException("no reward")
            val gift = JsonParser.parseString(params["coupon"] as String).asJsonObject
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
            val info = seed.getAsJsonObject("governance").get(params["governanceId"]?.toString() ?: "")
            if (info == null) error(1, "no such review") else ok().apply { add("data", info.deepCopy()) }
        }
        "survey/info" -> ok().apply { seed.getAsJsonObject("surveys").get(params["planType"]?.toString() ?: "")?.let { add("data", it.deepCopy()) } }
        "survey/submit" -> ok()
        "balance/cdi_detail" -> ok().apply { add("data", seed.get("cdiDetail").deepCopy()) }
        "penalty/info" -> ok().apply {
            val info = seed.getAsJsonObject("penalty").deepCopy()
            penaltyType?.let { info.getAsJsonObject("incomePageInfo").addProperty("type", it) }
            add("result", info)
            add("data", info)
        }
        "penalty/upload" -> {
            val type = params["type"] as String?
            if (type.isNullOrEmpty()) error(1, seed.get("penaltyNoType").asString)
            else ok().also { penaltyType = type }
        }
        "marketing/record", "resource/record" -> ok()
        else -> throw IOException("no such call: $path")
    }

    private fun ok() = JsonObject().apply { addProperty("errno", 0); addProperty("errNo", 0) }

    private fun error(no: Int, msg: String) = JsonObject().apply {
        addProperty("errno", no)
        addProperty("errNo", no)
        addProperty("errmsg", msg)
        addProperty("errMsg", msg)
    }
}
