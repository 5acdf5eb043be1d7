/*
 * Draws the wallet home top bar: a status-bar spacer, an optional back control, a title, a loading
 * indicator, a menu and a background strip. The host fills it through setTitle and setMenu and
 * drives the indicator with showLoading and hideLoading. onParentScroll adds up the page's
 * vertical scroll in lastY and fades this strip in against a HomeBgImageV4 over the first 200
 * units of scroll, and setTitle caps lastY at that same limit.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v4.content

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.payment.base.utils.ktx.GsonKtx
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.model.resp.Config
import com.didi.payment.wallet.global.prepaidcard.StringUtils
import com.didi.payment.wallet.global.wallet.view.view.home.v3.menu.HomeMenu
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.Account
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadMenu
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HeadSection
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeV4TracerManager
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.RegionInfo
import com.didi.payment.wallet_ui.UiUtils
import com.didi.payment.wallet_ui.configStatusBarHeight
import com.didi.payment.wallet_ui.loading.WalletLoadingProgressBar

class HomeHeadV4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mVTop: View
    private lateinit var mIvBack: ImageView
    private lateinit var mVBack: View
    private lateinit var mTvTitle: TextView
    private lateinit var mVLoading: WalletLoadingProgressBar
    private lateinit var mRvMenuList: HomeMenu

    private val mVBar: View

    init {
        inflate(context, R.layout.wallet_view_home_topblock_container_v4, this)
        mVTop = findViewById(R.id.v_top)

        mIvBack = findViewById(R.id.iv_back)
        mVBack = findViewById(R.id.v_back)
        mTvTitle = findViewById(R.id.tv_title)
        mVLoading = findViewById(R.id.v_loading)
        mRvMenuList = findViewById(R.id.rv_menu_list)

        mVBar = findViewById(R.id.v_bar)
        // The spacer takes the status bar height from a callback, so the content below it starts
        // beneath the system bar; the layout params are assigned back to the view so the new
        // height is applied.
        mVTop.configStatusBarHeight { height ->
            mVTop.layoutParams = mVTop.layoutParams.also { it.height = height }
        }
    }

    fun configClose(showClose: Boolean, backClickListener: View.OnClickListener? = null) {
        if (showClose) {
            mIvBack.visibility = View.VISIBLE
            mVBack.visibility = View.VISIBLE

            // With no listener from the caller, a tap asks the hosting Activity to go back; if the
            // context is not an Activity, the safe cast gives null and the tap does nothing.
            if (backClickListener == null) {
                mVBack.click {
                    ((it.context) as? Activity)?.onBackPressed()
                }
            } else {
                mVBack.setOnClickListener(backClickListener)
            }
        } else {
            mIvBack.visibility = View.GONE
            mVBack.visibility = View.GONE
        }
    }

    fun setTitle(account: Account?, config: Config?) {
        val name = account?.name
        // With no account name, the title shows the config's brand name in bold. Otherwise the
        // literal text "name" in the string resource is replaced by the account name and passed
        // through handleSpecialText with a BoldFont style.
        if (name.isNullOrEmpty()) {
            mTvTitle.typeface = Typeface.DEFAULT_BOLD
            mTvTitle.text = config?.brandName
        } else {
            val txt = UiUtils.getString(R.string.wallet_home_info_title)
            val tmp = txt.replace("name", name)
            mTvTitle.typeface = Typeface.DEFAULT
            mTvTitle.text = StringUtils.handleSpecialText(tmp, StringUtils.BoldFont())
        }

        mVBar.background = getBgDrawable(account)
        // Caps the scroll total at 200, where onParentScroll reaches full opacity, so a later
        // upward scroll starts fading at once instead of first using up the surplus.
        if (lastY > 200) {
            lastY = 200
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setMenu(menuRegion: RegionInfo?) {
        // Takes the first region entry whose type is personalCardKey and parses its data into a
        // HeadSection with Gson; a parse exception gives null, so the menu then gets null data.
        val headSection =
            menuRegion?.info?.firstOrNull { it?.type == HomeItemTypeConfig.personalCardKey }?.data?.run {
                try {
                    GsonKtx.gson.fromJson(this, HeadSection::class.java)
                } catch (e: Exception) {
                    null
                }
            }

        this.menuList = headSection?.headMenuList
        mRvMenuList.setData(menuList) {
            HomeV4TracerManager.trackHomeNavigation(it?.logData)
        }
    }

    fun showLoading() {
        mVLoading.start()

    }

    fun hideLoading() {
        mVLoading.stop()
    }

    private fun getBgDrawable(headInfo: Account?): Drawable {
        // A missing account or freeze info counts as status 0. Statuses 0 and 3 use the unfrozen
        // color, which is the parsed color for Brazil clients and white otherwise; every other
        // status is white.
        val status = headInfo?.freezeInfo?.freezeStatus ?: 0
        val colorUnFreeze = if (HomeItemTypeConfig.isBrazilClient) Color.parseColor("#FFE48F") else Color.WHITE
        val colorFreeze = Color.WHITE
        return ColorDrawable(
            when (status) {
                0, 3 -> colorUnFreeze
                else -> colorFreeze
            }
        )
    }

    private var lastY = 0

    private var cacheAlpha = -1
    /**
     * Example: at a scroll total of 150, factor is 0.75, so the bar's alpha is 0.75 and the
     * image's is 0.25. At 300, factor is 1; below 0, it is 0. cacheAlpha starts at -1, so the
     * first call always applies. Moving from 150 to 151 gives 75 both times and returns early.
     */
    fun onParentScroll(dy: Int, ivBg: HomeBgImageV4) {
        lastY += dy

        var factor = lastY / 200f

        factor = if (factor in 0.0..1.0) {
            factor
        } else if (factor >= 1) {
            1f
        } else {
            0f
        }
        // Skip redundant alpha updates when the rounded percentage has not changed
        val intAlpha = (factor * 100).toInt()
        if (intAlpha == cacheAlpha) {
            return
        }
        cacheAlpha = intAlpha

        mVBar.alpha = factor
        ivBg.setAlpha(1 - factor)

    }

    var menuList: List<HeadMenu>? = null
}
