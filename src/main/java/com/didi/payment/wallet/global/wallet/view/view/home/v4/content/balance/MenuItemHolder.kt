/*
 * Holds one menu row's views, looked up once when the holder is built so binding code can reuse
 * them. findViewById returns null when the inflated layout lacks an id, and these fields have
 * platform types, so a missing view fails only where it is used.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content.balance

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MenuItemHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
    val mIvMenuLogo = contentView.findViewById<ImageView>(R.id.iv_menu_logo)
    val mTvMenuTitle = contentView.findViewById<TextView>(R.id.tv_menu_title)
    val mTvMenuAmount = contentView.findViewById<TextView>(R.id.tv_menu_amount)
    val mTvMenuArrow = contentView.findViewById<ImageView>(R.id.iv_menu_arrow)
    val mIvMenuAmountHide = contentView.findViewById<ImageView>(R.id.iv_menu_amount_hide)
    val mTvMenuTips = contentView.findViewById<TextView>(R.id.tv_menu_tips)
    val mVMenuLine = contentView.findViewById<View>(R.id.v_menu_line)
}
