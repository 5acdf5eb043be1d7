/*
 * Shows a paged list of trusted Pix entries and lets the user add or remove entries.
 * initContentView binds the views, creates the view model and requests the first page. It then
 * observes two streams. The list response fills mTrustInfoList and advances mStartIndex. A
 * successful status response resets the offset and reloads from the start. Rows are removed
 * through a confirmation drawer and entries are added through the input field. Both paths call
 * setTrustStatus, so every change reaches the screen only through a reload.
 */
package com.didi.payment.pix.setting

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.payment.base.tracker.FinOmegaSDK
import com.didi.payment.base.utils.UIUtil
import com.didi.payment.commonsdk.ui.WBaseActivity
import com.didi.payment.pix.utils.click
import com.didi.payment.wallet_ui.WalletToast
import com.didi.payment.wallet_ui.dialog.WalletDialog
import com.didi.payment.wallet_ui.dialog.WalletDrawerContent
import com.didi.sdk.apm.SystemUtils
import com.didi.sdk.util.ResourcesHelper
import com.didi.sdk.view.titlebar.CommonTitleBar
import com.google.android.material.internal.TextWatcherAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.lifecycle.ViewModelProvider

class PixTrustListActivity : WBaseActivity<PixTrustListViewModel>() {
    private lateinit var mTitleBar: CommonTitleBar
    private lateinit var mEtInput: EditText
    private lateinit var mTvConfirm: TextView
    private lateinit var mSRLContent: SmartRefreshLayout
    private lateinit var mRvContent: RecyclerView
    private lateinit var mTvError: TextView
    private lateinit var mTitleView: TextView
    private lateinit var mTvDesc: TextView
    private lateinit var mIvClose: ImageView

    /**
     * Handed to the adapter and changed in place by the response observer, which then calls
     * notifyDataSetChanged.
     */
    private val mTrustInfoList: MutableList<PixTrustInfo> = mutableListOf()
    private var mAdapter: PixTrustListAdapter? = null
    private val mPageSize = 20
    /**
     * Offset of the next page to request. It grows by the number of items received and is set back
     * to 0 before any reload from the start.
     */
    private var mStartIndex = 0

    override fun initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar)
        mTitleBar.apply {
            decoretaTitlebar(this)
            leftImgView.click {
                finish()
            }
        }
    }

    override fun initContentView() {
        mEtInput = findViewById(R.id.et_input)
        mTvConfirm = findViewById(R.id.tv_confirm)
        mSRLContent = findViewById(R.id.srl_content)
        mRvContent = findViewById(R.id.rv_content)
        mTvError = findViewById(R.id.tv_error)
        mTitleView = findViewById(R.id.tv_key_title)
        mTvDesc = findViewById(R.id.tv_desc)
        mIvClose = findViewById(R.id.iv_close)

        vm = ViewModelProvider(this).get(PixTrustListViewModel::class.java)
        subscribeUi(vm)

        // The first page is requested before the observers below are registered. LiveData gives
        // the latest value to an observer once it becomes active, so an earlier result is still
        // delivered.
        vm.getTrustList(mStartIndex, mPageSize)

        vm.mPixTrustResp.observe(this) {
            mTitleBar.setTitle(it?.data?.pageTitle)
            mTvDesc.text = it?.data?.pageSubTitle
            // An offset of 0 marks a first-page load: the initial load, a pull to refresh or the
            // reload after a status change. Old rows are dropped, load-more is re-enabled and the
            // exposure event is tracked.
            if (mStartIndex == 0) {
                mSRLContent.setEnableLoadMore(true)
                mTrustInfoList.clear()
                FinOmegaSDK.trackEvent("fin_pix_quota_limits_trust_list_sw")
            }

            it?.data?.quotaList?.let { quotaList ->
                mTrustInfoList.addAll(quotaList)
            }

            mAdapter?.notifyDataSetChanged()
            switchContentView(mTrustInfoList.isNotEmpty())

            mTitleView.text = it?.data?.title

            mSRLContent.apply {
                finishRefresh()
                finishLoadMore()
                // Example with count 45 and pages of 20: the offset goes 20, 40, 45, and at 45 >=
                // 45 load-more is turned off. Null data gives size 0 and count 0, so the offset
                // stays put and load-more is disabled.
                val size = it?.data?.quotaList?.size ?: 0
                val count = it?.data?.count ?: 0
                mStartIndex += size
                if (mStartIndex >= count) {
                    setEnableLoadMore(false)
                }
            }
        }

        vm.mPixStatusResp.observe(this) {
            it?.apply {
                // errno 0 is treated as success and the whole list is reloaded from offset 0; any
                // other code only shows errmsg in a toast.
                if (errno == 0) {
                    //成功了，刷新
                    mStartIndex = 0
                    vm.getTrustList(mStartIndex, mPageSize)
                } else {
                    WalletToast.toastFail(this@PixTrustListActivity, errmsg)
                }
            }
        }

        mRvContent.apply {
            layoutManager = LinearLayoutManager(this@PixTrustListActivity)
            addItemDecoration(
                PixDivideItemDecoration(
                    UIUtil.dp2px(22f),
                    dividerHeight = 1,
                    divider = ResourcesHelper.getDrawable(this@PixTrustListActivity, R.drawable.icon_divider)
                )
            )
            mAdapter = PixTrustListAdapter(mTrustInfoList) { _: View, index: Int ->
                if (index >= mTrustInfoList.size) {
                    return@PixTrustListAdapter
                }
                // Declared first as a nullable var so the button listeners, built before
                // configDrawer returns, can dismiss the dialog that holds them.
                var dialog: WalletDialog? = null
                dialog = WalletDialog.configDrawer(
                    this@PixTrustListActivity,
                    WalletDrawerContent.Builder().apply {
                        setTitle(getString(R.string.trust_trust_alert_title))
                        setFirstBtnText(getString(R.string.trust_trust_alert_btn1))
                        setSecondBtnText(getString(R.string.trust_trust_alert_btn2))
                        setFirstClickListener {
                            dialog?.dismiss()
                            // The first button revokes trust for the clicked row's key, sending an
                            // empty string when the key is null.
                            val get = mTrustInfoList[index]
                            vm.setTrustStatus(false, get.key ?: "")
                        }
                        setSecondClickListener {
                            dialog?.dismiss()
                        }
                    },
                    true,
                    false
                )
                SystemUtils.showDialog(dialog)
                FinOmegaSDK.trackEvent("fin_pix_quota_limits_trust_list_ck", "button_name", "close")
            }
            adapter = mAdapter
        }

        // Load-more continues from the current offset, while refresh resets it to 0 so the
        // observer clears the list before adding rows.
        mSRLContent.setOnLoadMoreListener {
            vm.getTrustList(mStartIndex, mPageSize)
        }

        mSRLContent.setOnRefreshListener {
            mStartIndex = 0
            vm.getTrustList(mStartIndex, mPageSize)
        }

        mEtInput.apply {
            addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    val text = s.toString()
                    // Confirm is enabled and the clear icon shown only while the field has text.
                    mTvConfirm.isEnabled = text.isNotEmpty()
                    mIvClose.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                }
            })

            click {
                FinOmegaSDK.trackEvent("fin_pix_quota_limits_trust_list_ck", "button_name", "input_box")
            }
        }

        mTvConfirm.click {
            // The raw input is sent with trust set to true; on success the status observer reloads
            // the list.
            vm.setTrustStatus(true, mEtInput.text.toString())
            FinOmegaSDK.trackEvent("fin_pix_quota_limits_trust_list_ck", "button_name", "confirm")
        }

        mIvClose.click {
            mEtInput.text.clear()
        }
    }

    override fun getTitleBarView(): View = mTitleBar
    override fun onInflateContentLayout(): Int = R.layout.wallet_pix_trust_list_activity

    /**
     * True when the list has rows: the refresh layout is shown and the error text hidden, and the
     * reverse when the list is empty.
     */
    private fun switchContentView(isWhite: Boolean) {
        mTvError.visibility = if (isWhite) View.GONE else View.VISIBLE
        mSRLContent.visibility = if (isWhite) View.VISIBLE else View.GONE
    }
}
