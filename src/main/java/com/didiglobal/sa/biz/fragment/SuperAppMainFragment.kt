/*
 * Home page fragment that hosts the NODE_SUPPER_APP node, pushed with an empty Bundle, and mirrors
 * its lifecycle to SaHomeFragmentManager listeners. While it is visible it tags analytics with the
 * sa_page page id and marks the super app as shown. Hiding it clears that shown flag.
 */
package com.didiglobal.sa.biz.fragment

import android.os.Bundle
import android.view.View
import com.didi.component.never.base.ForwardOptions
import com.didi.component.never.base.PageFragment
import com.didi.component.never.core.node.NodeLaunchMode
import com.didi.sdk.app.SuperAppBusinessManager
import com.didichuxing.omega.sdk.init.OmegaSDK

class SuperAppMainFragment : PageFragment() {
    override fun getLayoutId(): Int {
        return 2131559018
    }

    override fun getForwardOptions(): ForwardOptions {
        return ForwardOptions(
            "NODE_SUPPER_APP",
            NodeLaunchMode.PUSH,
            Bundle()
        )
    }

    override fun getComponentExtraParams(): Map<String, Any?> {
        // A new empty map each time, so no extra parameters reach the components.
        return HashMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OmegaSDK.putGlobalKV("g_PageId", "sa_page")
        SuperAppBusinessManager.updateSaShow(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        forward()
        // Dispatched after forward(), so listeners hear onCreate only once the view exists and the
        // node has been forwarded, not during the fragment's own onCreate.
        SaHomeFragmentManager.dispatchCreate()
    }

    override fun onResume() {
        super.onResume()
        SaHomeFragmentManager.dispatchResume()
    }

    override fun onPause() {
        super.onPause()
        SaHomeFragmentManager.dispatchPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SaHomeFragmentManager.dispatchHiddenChanged(hidden)
        // A fragment shown again through hide/show does not pass through onCreate, so the page id
        // and shown flag are restored here.
        if (!hidden) {
            OmegaSDK.putGlobalKV("g_PageId", "sa_page")
            SuperAppBusinessManager.updateSaShow(true)
        } else {
            SuperAppBusinessManager.updateSaShow(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SaHomeFragmentManager.dispatchDestory()
    }
}
