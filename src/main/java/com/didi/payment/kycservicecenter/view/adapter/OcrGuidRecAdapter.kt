/*
 * Binds a list of KycOcrGuideResp.Channel entries to rows inflated from kyc_ocr_guide_item, one
 * row per list element. Each bind fills the title and subtitle, picks either a fixed drawable or a
 * loaded icon, and shows or hides a label with a colored rounded background. Row clicks go to the
 * OnRecyclerItemClickListener along with the bound position. The list is read on every bind, so
 * changes to mData need the usual RecyclerView notify calls before they show.
 */
package com.didi.payment.kycservicecenter.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.widget.click
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycOcrGuideResp

class OcrGuidRecAdapter(context: Context, data: ArrayList<KycOcrGuideResp.Channel>, itemListener: OnRecyclerItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context = context
    var mData: ArrayList<KycOcrGuideResp.Channel> = data
    var mItemListener: OnRecyclerItemClickListener = itemListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OcrGuidViewHolder(LayoutInflater.from(mContext).inflate(R.layout.kyc_ocr_guide_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds OcrGuidViewHolder; any other
        // holder type would throw ClassCastException.
        var viewHolder = holder as OcrGuidViewHolder
        viewHolder.mTitleView.text = mData[position].title
        viewHolder.mSubTitleView.text = mData[position].subTitle
        // A null or blank icon skips the image load and puts back the layout's default icon.
        val icon = mData[position].icon
        if (icon.isNullOrBlank()) {
            viewHolder.mIconView.setImageResource(R.drawable.kyc_result_icon)
        } else {
            // The icon string and the target view are handed to GlideUtils.with2load2into.
            GlideUtils.with2load2into(mContext, icon, viewHolder.mIconView)
        }
        // The position is taken when the row is bound, and the listener receives it together with
        // the clicked row view.
        viewHolder.itemView.click() {
            mItemListener.onItemClick(it, position)
        }
        // A null or blank labelText hides the label. Otherwise its text, visibility and background
        // are all set, so a recycled row never shows another row's label.
        if (mData[position].labelText.isNullOrBlank()) {
            viewHolder.mRecommendView.visibility = View.GONE
        } else {
            viewHolder.mRecommendView.text = mData[position].labelText
            viewHolder.mRecommendView.visibility = View.VISIBLE
            val drawable = GradientDrawable().apply {
                // 设置背景色
                val color = mData[position].labelColor.takeIf {
                    !it.isNullOrBlank()
                } ?:
                "#FF7F41" // 默认色为橙色
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so labelColor must take a form such as #RRGGBB or #AARRGGBB.
                val colorInt = Color.parseColor(color)
                setColor(colorInt)
                // 设置圆角适配背景
                cornerRadius = UIUtil.dp2pxF(8f) * 1f
            }
            viewHolder.mRecommendView.background = drawable
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class OcrGuidViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mIconView: ImageView = itemView.findViewById(R.id.kyc_ocr_item_icon)
        var mTitleView: TextView = itemView.findViewById(R.id.kyc_ocr_item_title_tv)
        var mSubTitleView: TextView = itemView.findViewById(R.id.kyc_ocr_item_subtitle_tv)
        var mRecommendView: TextView = itemView.findViewById(R.id.recommend_tv)
    }

    interface OnRecyclerItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
