/*
 * Lists keys for migrating out through a RecyclerView adapter. setData copies the given items into
 * the adapter's own list and redraws all rows. Each holder records its position when bound, and a
 * click handler set up once reports that position and the matching dataList item to the listener
 * passed to the constructor. Because the holder is an inner class, it reads the adapter's dataList
 * directly.
 */
package com.didi.payment.pix.manager.migrate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.utils.NViewUtils
import com.didi.payment.pix.net.response.PixMigrateOutListResp

class MigrateListAdapter(val itemListener: IItemClickListener) :
    RecyclerView.Adapter<MigrateListAdapter.ViewHolder>() {

    private var dataList = ArrayList<PixMigrateOutListResp.KeyItem>()

    /**
     * Declared inner so the click handler can index into the outer adapter's dataList.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivLeftIcon: ImageView = itemView.findViewById(R.id.iv_left_icon)
        private val tvKeyName: TextView = itemView.findViewById(R.id.tv_key_name)
        private val tvKeyValue: TextView = itemView.findViewById(R.id.tv_key_value)
        private val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)

        // Refreshed on every bind, so the single click listener reports the row the holder
        // currently shows, not the one it was created for.
        var _position:Int = 0

        fun bindData(item: PixMigrateOutListResp.KeyItem, position:Int) {
            _position = position
            // A recycled row loses the previous key's icon when this one has none.
            if (item.imgUrl.isNullOrEmpty()) ivLeftIcon.setImageDrawable(null)
            // The image is loaded into the icon view even when the URL is empty, after the icon
            // has been cleared just above.
            GlideUtils.with2load2into(itemView.context,item.imgUrl,ivLeftIcon)
            NViewUtils.setText(tvKeyName, item.typeDesc)
            NViewUtils.setText(tvKeyValue, item.value)
            NViewUtils.setText(tvDesc, item.desc)
        }

        // Runs once per holder, so reused holders share this one listener instead of adding a new
        // one on each bind.
        init {
            itemView.click {
                itemListener.onItemClick(_position, dataList[_position])
            }
        }
    }

    interface IItemClickListener {
        fun onItemClick(position: Int, item:PixMigrateOutListResp.KeyItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.wallet_pix_migrate_out_key_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The passed list's elements are copied into dataList, so later edits to the caller's list do
     * not show until setData is called again.
     */
    fun setData(dataSet: ArrayList<PixMigrateOutListResp.KeyItem>) {
        dataList.clear()
        dataList.addAll(dataSet)
        notifyDataSetChanged()
    }
    
}
