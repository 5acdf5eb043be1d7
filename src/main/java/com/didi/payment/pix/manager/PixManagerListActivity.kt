/*
 * Shows a Pix key management screen with a migration banner, a list of existing keys and a list of
 * keys to register, all filled from one PixManagerListVM response. onCreate wires the view model
 * and its observers, initView binds views and attaches both adapters, and onResume asks for a
 * reload. Each non-null response is split across three update methods that show or hide their
 * sections and send exposure traces.
 */
package com.didi.payment.pix.manager

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.didi.drouter.api.DRouter
import com.didi.payment.base.widget.click
import com.didi.payment.commonsdk.activity.AutoDetectQRCodeActivity
import com.didi.payment.pix.common.WalletPixOmegaUtil
import com.didi.payment.wallet_ui.visibilityOrGone
import com.didi.payment.wallet_ui.WalletTopNavigationBar
import com.didi.sdk.apm.SystemUtils

import java.util.HashMap

class PixManagerListActivity : AutoDetectQRCodeActivity<PixManagerListVM>() {

    private lateinit var mTitleBar: WalletTopNavigationBar
    private lateinit var tvMyKiyList: TextView
    private lateinit var llPixList: LinearLayout
    private lateinit var rcPixList: RecyclerView
    private lateinit var llRegisterKeyList: View
    private lateinit var tvRegisterKeyList: TextView
    private lateinit var tvSubTitleRegisterKeyList: TextView
    private lateinit var rcRegisterList: RecyclerView
    /**
     * Both adapters are created on first use, which happens in initView when they are attached to
     * their RecyclerViews.
     */
    private val pixListAdapter by lazy {
        PixManagerAdapter(this)
    }
    private val pixRegisterAdapter by lazy {
        PixRegisterAdapter(this)
    }

    override fun getTitleBarView(): View {
        return mTitleBar
    }

    override fun onInflateContentLayout(): Int {
        return 2131558587
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUtils.hookOnlyFullscreenOpaque(this)
        super.onCreate(savedInstanceState)
        initQRDetectVm()
        // The view model must be set before observer and subscribeUi, which both read vm.
        setVm(ViewModelProvider(this).get(PixManagerListVM::class.java))
        observer()
        subscribeUi(vm)
        // initView can run after the observers are registered because LiveData only delivers
        // values once the activity is started, which is after onCreate has assigned every lateinit
        // view.
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume means the lists are loaded again whenever the screen comes
        // back, for example from the migrate pages the banner opens.
        vm.loadData()
    }

    private fun initView() {
        mTitleBar = findViewById(R.id.bar_pixListManager)
        //返回
        mTitleBar.configBackBtn(listener = {
            finish()
        })
        tvMyKiyList = findViewById(R.id.tv_myKiyList)
        llPixList = findViewById(R.id.ll_pixList)
        rcPixList = findViewById(R.id.rc_pixList)
        rcPixList.adapter = pixListAdapter
        pixOutLayout = findViewById(R.id.pix_out_layout)
        pixOutNum = findViewById(R.id.pix_out_num_tv)
        pixOutText = findViewById(R.id.pix_out_txt_tv)
        llRegisterKeyList = findViewById(R.id.ll_registerKeyList)
        tvRegisterKeyList = findViewById(R.id.tv_registerKeyList)
        tvSubTitleRegisterKeyList = findViewById(R.id.tv_sub_title_registerKeyList)
        rcRegisterList = findViewById(R.id.rc_registerList)
        rcRegisterList.adapter = pixRegisterAdapter
    }

    private fun observer() {
        vm.isLoading().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        vm.pixKeyListData.observe(this) {
            // A failed load posts null, so the screen keeps whatever it showed before instead of
            // clearing the sections.
            if (it == null) return@observe
            updateListSectionTitle(it.keyExtendSection)
            updateListSection(it.keyListSection)
            updateRegisterSection(it.keyRegisterSection)
        }
    }

    /**
     * 更新pix key列表
     */
    private fun updateListSection(section: KeyListSection?) {
        tvMyKiyList.text = section?.title

        // The key list is shown and filled only when it has keys; otherwise the section is hidden.
        if (!section?.keyList.isNullOrEmpty()) {
            llPixList.visibilityOrGone()
            pixListAdapter.initData(section?.keyList)
        } else {
            llPixList.visibility = View.GONE
        }
        // The exposure trace is sent even when the section is missing, then with empty type and
        // status and a key_num of 0.
        val map = HashMap<String, Any>()
        map["key_type"] = section?.keysString ?: ""
        map["key_status"] = section?.keysStatus ?: ""
        map["key_num"] = section?.keyList?.size ?: 0
        WalletPixOmegaUtil.trace("fin_pixkey_manage_sw", map)
    }

    /**
     * 更新迁移模块
     */
    private fun updateListSectionTitle(keyExtendSection: KeyExtendSection?) {
        // apply returns View.VISIBLE unchanged and only adds the banner exposure trace as a side
        // effect, so the trace fires only when the section exists; a null section hides the
        // banner.
        pixOutLayout.visibility = keyExtendSection?.let {
            View.VISIBLE.apply {
                val map = HashMap<String, Any>()
                map["key_num"] = it.migrateOutNum ?: 0
                WalletPixOmegaUtil.trace("fin_pixkey_banner_sw", map)
            }
        } ?: View.GONE

        keyExtendSection?.let { extendSection ->
            pixOutNum.text = extendSection.migrateOutNum
            pixOutText.text = extendSection.migrateOutText
            // The handler uses the extendSection captured at this update for both routing and the
            // click trace.
            pixOutLayout.click {
                // Without a specific migrateOutKey the banner opens the migrate list; with one it
                // opens that key's detail page directly, passing status=2.
                if (extendSection.migrateOutKey == null) {
                    DRouter.build("wallet://one/pix_migrate_list").start(this)
                } else {
                    val url = "wallet://one/pix_migrate_detail?keys_value=${extendSection.migrateOutKey}&status=2"
                    DRouter.build(url).start(this)
                }
                val map = HashMap<String, Any>()
                map["key_num"] = extendSection.migrateOutNum ?: 0
                WalletPixOmegaUtil.trace("fin_pixkey_banner_ck", map)
            }
        }
    }

    /**
     * 更新注册列表
     */
    private fun updateRegisterSection(section: KeyRegisterSection?) {
        tvRegisterKeyList.text = section?.title
        tvSubTitleRegisterKeyList.text = section?.subTitle
        // Like the key list, this section is hidden again when it has no entries.
        if (!section?.keyRegisterLists.isNullOrEmpty()) {
            llRegisterKeyList.visibility = View.VISIBLE
            pixRegisterAdapter.initData(section?.keyRegisterLists)
        } else {
            llRegisterKeyList.visibility = View.GONE
        }
    }

    /**
     * These banner views are assigned in initView together with the other views and must not be
     * read before it runs.
     */
    private lateinit var pixOutLayout: LinearLayout

    private lateinit var pixOutNum: TextView

    private lateinit var pixOutText: TextView
}
