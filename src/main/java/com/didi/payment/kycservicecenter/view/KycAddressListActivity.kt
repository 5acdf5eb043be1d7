/*
 * Shows a plain list whose rows come from KycNetModel.getAddressList and returns the tapped row
 * through setResult. The page title and the request both follow the same city check. A failed or
 * invalid reply leaves the list empty and shows a toast.
 */
package com.didi.payment.kycservicecenter.view

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.KycNetModel
import com.didi.payment.kycservicecenter.net.resp.KycAddressListResp
import com.didi.payment.kycservicecenter.utils.KycConstant
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.WalletTopNavigationBar
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/**
 * The address step's list (KycConstant.ROUTER_ADDRESS_LIST): the states, or with type "city" the
 * cities of the extra "state", from the KYC service; the row tapped goes back as the "result".
 */
class KycAddressListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kyc_address_list_activity)
        // Any TYPE other than CITY, or no TYPE at all, means the states list.
        val city = intent.getStringExtra(KycConstant.TYPE) == KycConstant.CITY
        findViewById<WalletTopNavigationBar>(R.id.title_view).apply {
            setTitle(getString(if (city) R.string.kyc_city else R.string.kyc_state))
            configBackBtn(-1) { finish() }
        }
        val list = findViewById<ListView>(R.id.kyc_address_list)
        // Rows come from the reply's list of Strings, so each item is a name, and that name is
        // sent back under RESULT.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(KycConstant.RESULT, list.getItemAtPosition(position) as String))
            finish()
        }
        // A null state asks for the states themselves; for cities, the caller's STATE extra picks
        // which state's cities come back.
        val state = if (city) intent.getStringExtra(KycConstant.STATE) else null
        KycNetModel(this).getAddressList(state, object : RpcService.Callback<KycAddressListResp?> {
            override fun onSuccess(value: KycAddressListResp?) {
                if (value != null && value.isValid) {
                    // A valid reply with null data shows an empty list.
                    list.adapter = ArrayAdapter(this@KycAddressListActivity, android.R.layout.simple_list_item_1, value.data.orEmpty())
                } else {
                    WalletToast.toastFail(this@KycAddressListActivity, value?.errmsg)
                }
            }

            override fun onFailure(e: IOException?) {
                // A transport failure shows a generic message instead of the server's errmsg.
                WalletToast.toastFail(this@KycAddressListActivity, getString(R.string.Others_APP_exception))
            }
        })
    }
}
