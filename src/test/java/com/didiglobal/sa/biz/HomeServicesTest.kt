/*
 * Checks the home services that DRouter looks up by interface: the business-params service behind
 * the "sa_home" alias, the current-business and status-bar services, and a switcher whose switch
 * call posts a SwitchTypeEvent on the default EventBus. The test instance collects those events
 * but registers only in the tests that need them. tearDown unregisters it and signs the user out,
 * and the login server is reset before each test. The switch tests show that a link with
 * forceLogin=1 waits for a successful sign-in, and the tab test shows the activity tab going
 * through the sign-in page first.
 */
package com.didiglobal.sa.biz

import android.os.Bundle
import com.didi.app.delegate.IBusinessParamsService
import com.didi.drouter.api.DRouter
import com.didi.sdk.app.MainActivityImplV2
import com.didi.sdk.app.Program
import com.didi.sdk.app.SuperAppBusinessManager
import com.didi.sdk.app.business.ICurrentBusiness
import com.didi.sdk.app.business.ISaStatusBarDelegate
import com.didi.sdk.app.business.ISaSwitchBusiness
import com.didi.sdk.events.SwitchTypeEvent
import com.didi.sdk.nation.NationTypeUtil
import com.didi.unifylogin.PhoneChangeTest
import com.didi.unifylogin.store.LoginStore
import com.didichuxing.foundation.rpc.server.LoginServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeServicesTest {
    /**
     * Events are kept in arrival order. JUnit builds a new instance for each test method, so the
     * list starts empty every time.
     */
    private val events = ArrayList<SwitchTypeEvent>()

    @Subscribe
    fun onEvent(event: SwitchTypeEvent) {
        events.add(event)
    }

    @Before
    fun resetServer() = LoginServer.reset()

    @After
    fun tearDown() {
        // The default EventBus outlives the test, so a registration left behind would keep sending
        // events to a finished instance.
        EventBus.getDefault().unregister(this)
        // Signing out stops one test's sign-in from letting a later test's forced switch post at
        // once.
        LoginStore.getInstance().loginOutClean()
    }

    private fun switcher() = DRouter.build(ISaSwitchBusiness::class.java).service

    @Test
    fun servicesAreFoundThroughTheRouterTable() {
        Program.launch()
        NationTypeUtil.getNationComponentData().cityId = "55000199"
        NationTypeUtil.getNationComponentData().locCountry = "BR"
        val params = DRouter.build(IBusinessParamsService::class.java).setAlias("sa_home").service
        assertEquals("55000199", params.tripCityId)
        assertEquals("BR", params.tripCountry)
        assertEquals(30008, params.productId)
        // An alias with no registered service gives null.
        assertNull(DRouter.build(IBusinessParamsService::class.java).setAlias("other").service)
        SuperAppBusinessManager.setCurrentBusiness("ride")
        assertEquals("ride", DRouter.build(ICurrentBusiness::class.java).service.currentBusiness)
        assertTrue(DRouter.build(ISaStatusBarDelegate::class.java).service.statusBarHeight >= 0)
    }

    @Test
    fun switchWithForcedLoginWaitsForTheSignIn() {
        val host = Program.launch()
        // The test registers after launch, so events posted during start-up are not collected.
        EventBus.getDefault().register(this)

        // the sign-in page left without signing in drops the switch
        switcher().switch("food", "https://h5.example/page?forceLogin=1", Bundle())
        // This starts the page the switch opened and finishes it without a sign-in.
        Program.start(shadowOf(host).nextStartedActivity).finish()
        assertTrue(events.isEmpty())

        switcher().switch("ride", "https://h5.example/page?forceLogin=1", Bundle())
        assertTrue(events.isEmpty())
        val page = Program.start(shadowOf(host).nextStartedActivity)
        PhoneChangeTest.enter(page, "5511999990000")
        assertEquals("7001", LoginStore.getInstance().uid)
        // The sign-in posts only the pending ride switch, and only once. The abandoned food switch
        // is never posted.
        assertEquals(1, events.size)
        assertEquals("ride", events[0].type)
        assertEquals("ride", SuperAppBusinessManager.getCurrentBusiness())

        // signed in now: a forced link switches at once, and the earlier listener is gone
        switcher().switch("pay", "https://h5.example/page?forceLogin=1", null)
        // Exactly two events means the null Bundle is accepted and nothing extra was posted.
        assertEquals(2, events.size)
    }

    @Test
    fun switchWithoutForcedLoginPostsAtOnce() {
        Program.launch()
        EventBus.getDefault().register(this)
        // Neither call waits for a sign-in. The first has forceLogin=true rather than 1, and the
        // second is an app-scheme link.
        switcher().switch("ride", "https://h5.example/page?forceLogin=true", null)
        switcher().switch("food", "99OneTravel://one/food?forceLogin=1", null)
        assertEquals(2, events.size)
        assertEquals("food", events[1].type)
        // The event keeps the scheme string exactly as it was passed.
        assertEquals("99OneTravel://one/food?forceLogin=1", events[1].scheme)
    }

    @Test
    fun activityTabSignsInThroughTheSignInPageThenShows() {
        val host = Program.launch() as MainActivityImplV2
        host.switchTab(MainActivityImplV2.TAB_ACTIVITY)
        // Without a sign-in the tab switch is refused: the home tab stays current and the sign-in
        // page is started instead.
        assertEquals(MainActivityImplV2.TAB_HOME, host.currentTab)
        val page = Program.start(shadowOf(host).nextStartedActivity)
        assertTrue(Program.texts(page).contains("Sign in"))

        // a number of no account: the server's refusal, nobody signed in
        PhoneChangeTest.enter(page, "55 11 90000-1111")
        assertEquals("No account uses this number", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertFalse(LoginStore.getInstance().isLoginNow)

        // Spaces, brackets, dashes and the plus sign are expected to be stripped, so the stored
        // phone holds digits only.
        PhoneChangeTest.enter(page, "+55 (11) 98888-0000")
        assertTrue(page.isFinishing)
        assertEquals("ticket-7002", LoginStore.getInstance().token)
        assertEquals("5511988880000", LoginStore.getInstance().phone)
        host.switchTab(MainActivityImplV2.TAB_ACTIVITY)
        // After the sign-in the tab is requested again, and idling lets its content appear.
        Program.idle(1)
        assertEquals(MainActivityImplV2.TAB_ACTIVITY, host.currentTab)
        assertTrue(Program.texts(host).contains("Activities"))
    }
}
