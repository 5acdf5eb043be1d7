/*
 * Holds the penalty flow's shared state in companion fields and routes between the flow's pages.
 * init stores the governance and external ids and the page list, building each page's link URL
 * with its index as the step parameter. start opens the page at a given step or, past the end,
 * closes the caller with result 1001. Each opened page gets both ids as extras. A 1001 result
 * coming back makes the opener finish with 1001 too, so the chain unwinds page by page.
 */
package com.didi.payment.wallet.global.wallet.penalty

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.didi.drouter.api.DRouter
import com.didi.payment.base.view.webview.fusion.model.UrlUtil
import com.didi.payment.wallet.global.exts.RouterKtx
import com.didi.payment.wallet.global.wallet.penalty.resp.GovernanceInfo
import com.didi.payment.wallet.global.wallet.penalty.resp.PenaltyPage
import com.didi.payment.wallet_ui.getCurActivity

class PenaltyRouter {

    companion object {

        /**
         * Shared for the whole process: init or the setters write these fields, and interruptPage
         * and start read them, so init must run before start.
         */
        private var governanceId: String? = null
        private var externalId: String? = null
        private var penaltyPageList: List<PenaltyPage>? = null

        fun getGovernanceId(): String? {
            return governanceId
        }

        fun setGovernanceId(governanceId: String?) {
            this.governanceId = governanceId
        }

        fun getExternalId(): String? {
            return externalId
        }

        fun setExternalId(externalId: String?) {
            this.externalId = externalId
        }

        fun init(bean: GovernanceInfo?) {
            setGovernanceId(bean?.governanceId)
            setExternalId(bean?.externalId)
            // With a list of three pages, the URLs get steps 0, 1 and 2. A null linkUrl is built
            // from an empty string.
            penaltyPageList = bean?.penaltyPageList?.apply {
                forEachIndexed { index, page ->
                    page.linkUrl = UrlUtil.buildParamsUrl(
                        page.linkUrl ?: "", mapOf("step" to index.toString())
                    )
                }
            }
        }

        fun interruptPage(activity: Activity) {
            if (governanceId.isNullOrEmpty()) {
                activity.setResult(1001)
                activity.finish()
            }
        }

        private fun getMaxStep(): Int {
            return penaltyPageList?.size ?: 0
        }

        fun parseCurStep(intent: Intent?): Int {
            // Returns the next step: an extra of "1" gives 2. A missing intent or extra, or a
            // non-number, gives -1.
            return intent?.getStringExtra("step")?.toIntOrNull()?.inc() ?: -1
        }

        fun start(context: Context, step: Int = 0, isFinish: Boolean = true): Boolean {

            if (step < 0) {
                return false
            }

            // With no page list the max step is 0, so every step counts as the last one and the
            // caller is simply closed.
            return if (isLastPage(step)) {
                if (context is Activity) {
                    context.setResult(1001)
                    context.finish()
                }

                return true
            } else {
                // Not being the last page means step is below the list size, so the list is
                // non-null and the index is within range.
                val linkUrl = penaltyPageList?.get(step)?.linkUrl
                DRouter.build(linkUrl)
                    .putExtra("governanceId", getGovernanceId())
                    .putExtra("externalId", getExternalId())
                    .start(getCurActivity(context), object :
                        RouterKtx.WalletRouterCallBack() {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            if (isFinish && resultCode == 1001) {
                                if (context is Activity) {
                                    context.setResult(1001)
                                    context.finish()
                                }
                            }
                        }
                    })

                return false
            }
        }


        fun isLastPage(step: Int): Boolean = step >= getMaxStep()

    }
}
