package com.didi.payment.pix.home.new_

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.pix.common.WalletPixOmegaUtil
import com.didi.payment.pix.utils.click

/**
 * The entries of a Pix home section, four to a row; a tap opens the entry's address, with the
 * user's key when the section has one.
 */
class PixHomeTransferItemAdapter(val activity: Activity) : RecyclerView.Adapter<PixHomeTransferItemAdapter.Holder>() {

    private val list = mutableListOf<SectionInfo>()
    private var pixKey: String? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_sectionIcon)
        val title: TextView = view.findViewById(R.id.tv_sectionTitle)
    }

    fun initData(list: List<SectionInfo>?, pixKey: String?) {
        this.list.clear()
        list?.let { this.list.addAll(it) }
        this.pixKey = pixKey
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.pix_home_section_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        // A recycled row loses the previous item's icon when this one has none.
        if (item.icon.isNullOrEmpty()) holder.icon.setImageDrawable(null)
        GlideUtils.with2load2into(activity, item.icon, holder.icon)
        holder.itemView.click {
            WalletPixOmegaUtil.trace("fin_pix_homepage_ck", mapOf("button_name" to (item.title ?: "")))
            val request = DRouter.build(item.linkUrl)
            if (!pixKey.isNullOrEmpty()) request.putExtra("pix_key", pixKey)
            request.start(activity)
        }
    }

    override fun getItemCount() = list.size
}
