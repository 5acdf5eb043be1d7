/*
 * Shows the KYC welcome guide using data held by the activity-scoped KycSignVm. After the view is
 * inflated, initView binds the widgets and then updateView fills them from the view model's novice
 * guide. If there is no novice guide, updateView moves on at once. The terms checkbox starts
 * checked and turns the next button on or off. The next button asks the shared view model to move
 * to the next page and closes the activity when that call returns false.
 */
package com.didi.payment.kycservicecenter.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.ui.WBaseFragment
import com.didi.payment.commonsdk.utils.NViewUtils
import com.didi.payment.kycservicecenter.KycSignVm
import com.didi.payment.kycservicecenter.R
import com.didi.payment.kycservicecenter.net.resp.KycGuidesInfoResp
import com.didi.payment.kycservicecenter.utils.KycOmegaUtil
import com.didi.payment.kycservicecenter.utils.KycSPUtil
import com.didi.payment.kycservicecenter.vm.KycGuideVM
import com.didi.payment.wallet_ui.WalletButton

class KycGuideFragment : WBaseFragment<KycGuideVM>() {


    /**
     * Taken from the activity's ViewModelProvider, so this instance, its guide data and its page
     * navigation are shared with the host activity.
     */
    private lateinit var mainVm: KycSignVm
    private lateinit var mImage: ImageView
    private lateinit var mTitleView: TextView
    private lateinit var mSubTitleView: TextView
    private lateinit var mNextBtn: WalletButton
    private lateinit var mTermView: TextView
    private lateinit var mButtonIcon: ImageView
    private lateinit var mCheckView: CheckBox
    /**
     * Kept after updateView runs because the terms click handler reads it later; it stays null
     * when no guide was loaded, and then that click does nothing.
     */
    private var mGuidesData:KycGuidesInfoResp.NoviceGuide? = null

    companion object{
        fun newInstance():KycGuideFragment{
            return KycGuideFragment()
        }
    }

    override fun getTitleBarView(): View? {
        return null;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.p_kss_fragment_guide, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) return;
        activity?.let {
            mainVm = ViewModelProvider(it).get(KycSignVm::class.java);
            initView(view)
            KycOmegaUtil.tracKycPub("fin_kyc_welcome_page_sw")
        }
    }

    private fun initView(view:View) {
        mImage = view.findViewById(R.id.kyc_guide_image_view)
        mTitleView = view.findViewById(R.id.kyc_guide_title_view)
        mSubTitleView = view.findViewById(R.id.kyc_guide_subtitle_view)
        mCheckView = view.findViewById(R.id.kyc_guide_term_check_view)
        // Set before the listener below is attached, so this first change never reaches mNextBtn,
        // which is only assigned a few lines later.
        mCheckView.isChecked = true;
        mTermView = view.findViewById(R.id.kyc_guide_term_text_view)
        mCheckView.setOnCheckedChangeListener { buttonView, isChecked ->
            mNextBtn.isEnabled = isChecked;
        }
        mCheckView.click {
            KycOmegaUtil.fin_kyc_welcome_page_ck(1)
        }
        mNextBtn = view.findViewById(R.id.kyc_guide_next_btn)
        mNextBtn.click {
            goNext()
            KycSPUtil.guidShowing()
        }
        mButtonIcon = view.findViewById(R.id.button_icon)
        // Must run last, because it writes to mNextBtn and mButtonIcon and may call goNext, so all
        // of these need to be assigned by this point.
        updateView()
    }



    private fun updateView() {
        mGuidesData = mainVm.kycGuidesInfo.value?.data?.noviceGuide;
        // With no novice guide the page advances at once, but the terms click handler below is
        // still attached.
        if (mGuidesData == null){
            goNext()
        }
        mGuidesData?.let {
            activity?.let { e ->
                GlideUtils.with2load2into(e, it.linkUrl, mImage)
                GlideUtils.with2load2into(e, it.buttonIcon, mButtonIcon)
            }
            // The highlight colour comes from the server string when one is present and falls back
            // to the primary theme colour when it is null or empty.
            NViewUtils.setText2HighLight(
                mTitleView, it.title, Color.BLACK,
                if (it.highlightColor.isNullOrEmpty()) resources.getColor(R.color.text_color_primary_phoenix) else Color.parseColor(
                    it.highlightColor
                )
            )
            NViewUtils.setText2HighLight(
                mSubTitleView,
                it.subTitle,
                resources.getColor(R.color.text_color_secondary_phoenix),
                resources.getColor(R.color.text_color_primary_phoenix)
            )
            NViewUtils.setText2HighLight(
                mTermView,
                it.term?.title,
                resources.getColor(R.color.text_color_quaternary),
                resources.getColor(R.color.text_color_primary_phoenix)
            )
            // This inner it refers to buttonText, not the guide, so the layout's default label is
            // kept when buttonText is null.
            it.buttonText?.let { mNextBtn.text = it }
        }

        mTermView.click {
            mGuidesData?.term?.linkUrl?.let {
                DRouter.build(it).start()
                KycOmegaUtil.fin_kyc_welcome_page_ck(2)
            }
        }
    }


    private fun goNext() {
        // A false result closes the host activity; click event 3 is logged either way.
        if (!mainVm.transNextPage()){
            activity?.finish()
        }
        KycOmegaUtil.fin_kyc_welcome_page_ck(3)
    }
}
