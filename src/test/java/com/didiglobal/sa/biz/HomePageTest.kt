/*
 * Checks the launcher activity's home tab. SuperAppMainFragment is shown under TAB_HOME, and its
 * lifecycle is relayed to listeners registered with SaHomeFragmentManager. Switching tabs flips
 * isSaRealShow and reports the hidden state. A recreate brings the home tab back even when another
 * tab was selected. tearDown removes the listener and logs out, so the shared manager and login
 * store start clean for the next test.
 */
package com.didiglobal.sa.biz

import com.didi.sdk.app.MainActivityImplV2
import com.didi.sdk.app.Program
import com.didi.sdk.app.SuperAppBusinessManager
import com.didi.unifylogin.api.OneLoginFacade
import com.didi.unifylogin.store.LoginStore
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.didiglobal.sa.biz.fragment.SaHomeFragmentManager
import com.didiglobal.sa.biz.fragment.SuperAppMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    /**
     * Lifecycle callbacks in the order they arrive; hidden changes are recorded together with
     * their flag.
     */
    private val calls = ArrayList<String>()
    private val listener = object : SaHomeFragmentManager.FragmentVisibleListener {
        override fun onCreate() { calls.add("create") }
        override fun onResume() { calls.add("resume") }
        override fun onPause() { calls.add("pause") }
        override fun onHiddenChanged(hidden: Boolean) { calls.add("hidden $hidden") }
    }

    @After
    fun tearDown() {
        SaHomeFragmentManager.removeFragmentVisibleListener(listener)
        LoginStore.getInstance().loginOutClean()
    }

    @Test
    fun launcherShowsTheHomeTabAndRelaysItsLifecycle() {
        // The listener is added before launch so that it sees create and resume.
        SaHomeFragmentManager.addFragmentVisibleListener(listener)
        val host = Program.launch() as MainActivityImplV2
        val home = host.supportFragmentManager.findFragmentByTag(MainActivityImplV2.TAB_HOME)
        assertTrue(home is SuperAppMainFragment)
        assertTrue(home!!.isVisible)
        // Showing the home page sets the global page id to sa_page.
        assertEquals("sa_page", OmegaSDK.getGlobalKV("g_PageId"))
        assertTrue(SuperAppBusinessManager.isSaRealShow())
        assertEquals(listOf("create", "resume"), calls)

        // Both tests log in with loginSuccess before switching to TAB_ACTIVITY.
        OneLoginFacade.getFunction().loginSuccess(host, "t", "u")
        host.switchTab(MainActivityImplV2.TAB_ACTIVITY)
        assertFalse(SuperAppBusinessManager.isSaRealShow())
        // Leaving home reports hidden true to the listener and clears isSaRealShow; coming back
        // reverses both.
        assertEquals("hidden true", calls.last())
        host.switchTab(MainActivityImplV2.TAB_HOME)
        assertTrue(SuperAppBusinessManager.isSaRealShow())
        assertEquals("hidden false", calls.last())
    }

    @Test
    fun aRecreatedLauncherShowsOnlyTheHomeTab() {
        val controller = Robolectric.buildActivity(MainActivityImplV2::class.java).setup()
        OneLoginFacade.getFunction().loginSuccess(controller.get(), "t", "u")
        controller.get().switchTab(MainActivityImplV2.TAB_ACTIVITY)
        assertEquals(MainActivityImplV2.TAB_ACTIVITY, controller.get().currentTab)

        // The restored activity shows the home tab, not the tab that was selected before the
        // recreate.
        controller.recreate()
        val host = controller.get()
        assertTrue(host.supportFragmentManager.findFragmentByTag(MainActivityImplV2.TAB_HOME)!!.isVisible)
        // The activity tab's fragment is still there after the recreate, but hidden; !! throws and
        // fails the test if either tag is missing.
        assertTrue(host.supportFragmentManager.findFragmentByTag(MainActivityImplV2.TAB_ACTIVITY)!!.isHidden)
    }
}
