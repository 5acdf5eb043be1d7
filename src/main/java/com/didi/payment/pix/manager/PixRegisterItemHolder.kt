/*
 * Holds the three text views of a register-key row, looked up once when the holder is created.
 */
package com.didi.payment.pix.manager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PixRegisterItemHolder(itemContentView: View) : RecyclerView.ViewHolder(itemContentView) {

    val tvKeyRegisterName: TextView = itemContentView.findViewById(R.id.tv_keyRegisterName)
    val tvKeyRegisterPhone: TextView = itemContentView.findViewById(R.id.tv_keyRegisterPhone)
    /**
     * PixRegisterAdapter shows or hides this badge on each bind according to isRecommend.
     */
    val tvKeyRegisterRecommend: TextView = itemContentView.findViewById(R.id.tv_keyRegisterRecommend)

}
