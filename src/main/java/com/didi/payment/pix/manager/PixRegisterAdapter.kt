/*
 * Shows register-key options as RecyclerView rows. initData replaces the adapter's own list and
 * redraws every row. Each bound row shows the item's value, description and recommended badge.
 * Tapping a row logs a trace event and, when the item has default details, opens the key-create
 * route from the activity.
 */
package com.didi.payment.pix.manager

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.pix.common.WalletPixOmegaUtil
import com.didi.payment.wallet_ui.visibilityOrGone

class PixRegisterAdapter(val activity: Activity):RecyclerView.Adapter<PixRegisterItemHolder>() {

    val list = mutableListOf<KeyRegisterList>()

    override fun getItemCount(): Int {
        return list.size
    }

    fun initData(list: List<KeyRegisterList>?) {
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (list == null) return
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PixRegisterItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_pix_item_key_register, parent, false)
        return PixRegisterItemHolder(view)
    }


    override fun onBindViewHolder(holder: PixRegisterItemHolder, position: Int) {
        val item = list[position] ?: return
        // Null fields become empty text so a reused row does not keep the previous item's text.
        holder.tvKeyRegisterName.text = item.value ?: ""
        holder.tvKeyRegisterPhone.text = item.desc ?: ""
        holder.tvKeyRegisterRecommend.visibilityOrGone(item.isRecommend == true)
        holder.itemView.setOnClickListener {
            //埋点
            val params = mutableMapOf<String, String>()
            params.put("button_name", item.value ?: "")
            WalletPixOmegaUtil.trace("fin_pixkey_manage_ck", params)
            // Items without defaultDetail only send the trace event and stay on this screen.
            item.defaultDetail?.let {
                DRouter.build("wallet99://wallet/pixKeyCreate").putExtra("param_key_type", item.type ?: "")
                    .putExtra("param_key_val", it.defaultValue ?: "")
                    .putExtra("param_key_title", it.title ?: "")
                    .putExtra("param_key_subtitle", it.subTitle ?: "")
                    .start(activity)
            }
        }

    }

}
