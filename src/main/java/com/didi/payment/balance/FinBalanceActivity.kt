/*
 * Builds the balance screen in code: a scroll view holds a padded vertical column with the asset
 * card and, below it, the Pix guide card. One request for the balance answer follows, and its
 * result is handed to every card in the list. The list is set in onCreate before the request
 * starts, so the callback and onPause find it filled.
 */
package com.didi.payment.balance

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.didi.payment.balance.net.model.NewBalanceModel
import com.didi.payment.balance.ui.card.AssertCardView
import com.didi.payment.balance.ui.card.PixGuideCardView
import com.didi.payment.base.utils.PayBaseParamUtil
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.commonsdk.net.WBaseNetModel

/** The balance page: its cards (assets, Pix cash-out guide), given the wallet server's answer. */
class FinBalanceActivity : AppCompatActivity() {

    private lateinit var cards: List<BalanceCardInterface>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme goes in before super.onCreate so that the window and the views created after
        // it pick it up.
        setTheme(R.style.Fin3SelectPayMethodActivityTheme)
        super.onCreate(savedInstanceState)
        val assert = AssertCardView(this)
        val pix = PixGuideCardView(this)
        cards = listOf(assert, pix)
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val margin = UIUtil.dp2px(12f)
            setPadding(margin, margin, margin, margin)
            addView(assert)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 12 dp top margin separates this
            // card from the asset card above.
            addView(pix, LinearLayout.LayoutParams(-1, -2).apply { topMargin = margin })
        }
        setContentView(ScrollView(this).apply {
            setBackgroundColor(Color.parseColor("#F3F4F5"))
            addView(column)
        })
        WBaseNetModel.call("balance/new", PayBaseParamUtil.getHttpBaseParams(this)) { answer, _ ->
            val model = answer?.let { GsonKtx.gson.fromJson(it, NewBalanceModel::class.java) }
            // With no answer, each card is hidden instead of bound; otherwise initData runs before
            // bindData, because bindData shows only what initData kept.
            cards.forEach {
                if (model == null) it.hideView()
                else {
                    it.initData(model)
                    it.bindData()
                }
            }
            // The page-show event is sent whether or not an answer came, under the default page id
            // "321".
            FinBalanceUtil.traceBalanceCK("page_sw")
        }
    }

    override fun onPause() {
        super.onPause()
        // Each card gets the pause, so its own work can stop with the page.
        cards.forEach { it.onPause() }
    }
}
