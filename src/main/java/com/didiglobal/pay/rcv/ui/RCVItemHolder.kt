/*
 * Holds a list row's container and name label, looked up once from the item view so RecyclerView
 * can reuse them.
 */
package com.didiglobal.pay.rcv.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class RCVItemHolder(itemContentView: View) : RecyclerView.ViewHolder(itemContentView) {
    val clRcv: ConstraintLayout =
        itemContentView.findViewById(R.id.cl_rcv)
    val tvRcvName: TextView = itemContentView.findViewById(R.id.tv_rcvName)
}
