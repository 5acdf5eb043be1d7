package com.didi.payment.flutter

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.didi.sdk.pay.base.PayCommonParamsUtil
import com.didichuxing.foundation.net.MimeType
import com.didichuxing.foundation.net.http.HttpBody
import com.didichuxing.foundation.net.rpc.http.HttpRpc
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InputStreamReader

/**
 * Stand-in for the wallet's Flutter page "/sms_verify" (Flutter can't run here), opened to delete
 * the wallet account: the wallet server sends a code to the account's phone; the code typed goes
 * back to the server, which deletes the account when the code is right and the account may go.
 * A refusal shows under the field. The account is the host's signed-in user (its common params).
 */
class SmsVerifyActivity : AppCompatActivity() {

    private lateinit var message: TextView
    private lateinit var code: EditText
    private lateinit var refusal: TextView
    private lateinit var confirm: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        message = TextView(this).apply { text = "Type the code sent to your phone"; textSize = 16f; setTextColor(Color.BLACK) }
        code = EditText(this).apply { hint = "6-digit code"; inputType = InputType.TYPE_CLASS_NUMBER }
        refusal = TextView(this).apply { setTextColor(Color.parseColor("#D32F2F")); visibility = View.GONE }
        confirm = Button(this).apply { text = "Delete account"; setOnClickListener { delete() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            listOf(message, code, refusal, confirm).forEach { addView(it) }
        })
        post("account/send_code", emptyMap()) {}
    }

    private fun delete() {
        post("account/delete", mapOf("code" to code.text.toString())) {
            message.text = "Your wallet account was deleted"
            code.visibility = View.GONE
            refusal.visibility = View.GONE
            confirm.text = "Done"
            confirm.setOnClickListener { finish() }
        }
    }

    private fun refuse(why: String?) {
        refusal.text = why
        refusal.visibility = View.VISIBLE
    }

    /** Posts the call to the wallet server through the network engine; done runs on its success. */
    private fun post(call: String, extra: Map<String, Any?>, done: () -> Unit) {
        val params = HashMap(PayCommonParamsUtil.getInstance().getCommonParams(this)).apply { putAll(extra) }
        val request = HttpRpcRequest.Builder()
            .post("https://wallet/wallet/$call", HttpBody.newInstance(MimeType.APPLICATION_JSON, Gson().toJson(params)))
            .build()
        HttpRpcClient.getDefault().newRpc(request).enqueue(object : HttpRpc.Callback {
            override fun onSuccess(response: HttpRpcResponse) {
                val answer = InputStreamReader(response.entity.content, Charsets.UTF_8).use { JsonParser.parseReader(it) as JsonObject }
                if (answer.get("errno")?.asInt == 0) done() else refuse(answer.get("errmsg")?.asString)
            }

            override fun onFailure(request: HttpRpcRequest, e: IOException) = refuse(e.message)
        })
    }
}
