/*
 * Drives the KYC result page, opened through the kyc_result route with a ResultEntryFormat, and
 * checks each kind of button it shows: remind later, close, open a route, set a password and
 * retry. Each test opens the page on a fresh host, clicks a button found by its text, and calls
 * settle so posted work and replies are handled. The page counts as gone once no
 * KycSuccessFragment is left on the host, and every test ends there. Reported events come from
 * OmegaSDKAdapter, and server-side effects are read from KycServer and PaySecureServer.
 */
package com.didi.payment.kycservice

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.contrarywind.view.WheelView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.WalletCommonParamsUtil
import com.didi.payment.kycservice.net.response.JumioGuideResp
import com.didi.payment.kycservice.platform.fragment.KycSuccessFragment
import com.didi.payment.kycservice.platform.response.ButtonDetail
import com.didi.payment.kycservice.platform.response.ResultEntryFormat
import com.didi.payment.kycservicecenter.KycSignActivity
import com.didi.sdk.app.Program
import com.didichuxing.foundation.rpc.server.KycServer
import com.didichuxing.foundation.rpc.server.PaySecureServer
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KycResultPageTest {

    /**
     * Reminder choices: Today has one hour, 18:00, and Tomorrow has two, 09:00 and 12:00. Each
     * hour carries the id that KycServer later reports.
     */
    private val later = JumioGuideResp.TimeSelectDetail(
        listOf(
            JumioGuideResp.DayItem("Today", listOf(JumioGuideResp.HourItem("18:00", "t-today-18"))),
            JumioGuideResp.DayItem("Tomorrow", listOf(
                JumioGuideResp.HourItem("09:00", "t-tomorrow-09"), JumioGuideResp.HourItem("12:00", "t-tomorrow-12")))
        ), "When should we remind you?"
    )

    private fun open(result: ResultEntryFormat): FragmentActivity {
        val host = Program.launch() as FragmentActivity
        // The result travels in the "data" extra, and settle lets the page appear before the test
        // reads it.
        DRouter.build("99onetravel://one/kyc_result").putExtra("data", result).start(host)
        settle()
        return host
    }

    /**
     * Returns null once the page has left the host.
     */
    private fun page(host: FragmentActivity) =
        host.supportFragmentManager.fragments.filterIsInstance<KycSuccessFragment>().firstOrNull()

    /**
     * Walks depth-first from root, root included, collecting every view that matches.
     */
    private fun views(root: View, match: (View) -> Boolean): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (match(v)) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * single() throws unless exactly one TextView shows that text, so a duplicated label fails
     * here.
     */
    private fun button(host: FragmentActivity, text: String) =
        views(host.window.decorView) { it is TextView && it.text.toString() == text }.single()

    @Test
    fun showsTheResultAndRetryLaterSendsTheReminderThenGoesBack() {
        // The braces in the subtitle are not shown as text, and "2" becomes the kyc_status of the
        // show event.
        val host = open(ResultEntryFormat(later, "2", title = "Almost there", subTitle = "Finish in {2 minutes}",
            buttonDetail = listOf(ButtonDetail(false, "Retry later", 3), ButtonDetail(true, "Close", 1))))
        val texts = Program.texts(host)
        assertTrue(texts.toString(), texts.containsAll(listOf("Almost there", "Finish in 2 minutes", "Retry later", "Close")))
        val shown = OmegaSDKAdapter.getEvents().last { it.eventId == "fin_primary_kyc_result_success_sw" }
        assertEquals("2", shown.attrs["kyc_status"])

        button(host, "Retry later").performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        // The time dialog holds two wheels: days first, then hours.
        val wheels = views(dialog.window!!.decorView) { it is WheelView }.map { it as WheelView }
        assertEquals(2, wheels.size)
        // drag the day wheel up by one row: the hour wheel follows the day
        val day = wheels[0]
        // The wheel is laid out by hand so the touches land inside it.
        day.layout(0, 0, 300, 600)
        // One row's height in pixels as the test reckons it: 36 dp scaled by density, so 72 px at
        // density 2.
        val row = 2 * 18 * day.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        // Lifting one row higher 50 ms later moves the day wheel on by one, to Tomorrow.
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 300f - row, 0))
        assertEquals(1, day.currentItem)
        // The hour wheel now lists Tomorrow's two hours.
        assertEquals(2, wheels[1].adapter.itemsCount)
        // Picks 12:00, whose id must reach the server on confirm.
        wheels[1].currentItem = 1
        views(dialog.window!!.decorView) { it is TextView && it.text.toString() == "Confirm" }.single().performClick()
        settle()
        assertEquals("t-tomorrow-12", KycServer.reminder())
        assertEquals("We will remind you", ShadowToast.getTextOfLatestToast())
        // the page goes back once the toast has been read
        assertNull(page(host))
    }

    @Test
    fun oneButtonUsesTheSingleBarAndItsBackCloses() {
        val host = open(ResultEntryFormat(title = "Verified", highlightColor = "#2BB15E",
            buttonDetail = listOf(ButtonDetail(false, "Done", 1))))
        // The container is looked up by name and holds a single TextView when there is one button.
        val bottom = host.findViewById<ViewGroup>(host.resources.getIdentifier("fl_bottom_container", "id", host.packageName))
        assertEquals(1, views(bottom) { it is TextView }.size)
        button(host, "Done").performClick()
        settle()
        assertNull(page(host))
        // The click event carries the button's type, 1, as button_type.
        assertEquals(1, OmegaSDKAdapter.getEvents().last { it.eventId == "fin_primary_kyc_result_success_ck" }.attrs["button_type"])
    }

    @Test
    fun routeButtonOpensItsLinkThenGoesBack() {
        val opened = mutableListOf<String>()
        // Registers a handler that records every URI routed to the link, so no real page opens.
        com.didi.drouter.store.RouterStore.register("wallet://one/after_kyc",
            com.didi.drouter.router.IRouterHandler { request, _ -> opened += request.uri.toString() })
        val host = open(ResultEntryFormat(title = "Verified", buttonDetail = listOf(
            ButtonDetail(false, "Close", 1), ButtonDetail(false, "Continue", 4, "wallet://one/after_kyc"))))
        button(host, "Continue").performClick()
        settle()
        // The link opens exactly once.
        assertEquals(listOf("wallet://one/after_kyc"), opened)
        assertNull(page(host))
    }

    @Test
    fun passwordButtonKeepsTheOneEnteredTwiceAlikeThenGoesBack() {
        val host = open(ResultEntryFormat(title = "Verified", buttonDetail = listOf(
            ButtonDetail(false, "Set password", 5), ButtonDetail(false, "Close", 1))))
        button(host, "Set password").performClick()
        val asked = ShadowDialog.getLatestDialog().window!!.decorView
        // Types the digits into the dialog's single field and presses Next.
        fun enter(digits: String) {
            (views(asked) { it is EditText }.single() as EditText).setText(digits)
            Program.findText(asked, "Next").performClick()
            settle()
        }
        enter("246810")
        // Two different entries give the mismatch message and leave the page open.
        enter("246801")
        assertTrue(Program.texts(asked).contains("The passwords do not match. Try again"))
        assertTrue(page(host) != null)
        // After a mismatch both entries are made again. Two matching entries store the password
        // for the user's UID and close the page.
        enter("246810")
        enter("246810")
        assertTrue(PaySecureServer.isPassword(WalletCommonParamsUtil.getUID(host), "246810"))
        assertNull(page(host))
    }

    @Test
    fun retryRunsANewFlowWhoseEndComesBackToThePage() {
        val host = open(ResultEntryFormat(title = "Not verified", buttonDetail = listOf(ButtonDetail(false, "Retry", 2))))
        button(host, "Retry").performClick()
        settle()
        // Retry starts the KYC flow for a result.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(KycSignActivity::class.java.name, started.intent.component?.className)
        val flow = Robolectric.buildActivity(KycSignActivity::class.java, started.intent).setup().get()
        settle()
        assertTrue(Program.texts(flow).contains("Verify your identity"))
        flow.finish()
        // Hands the finished flow's result code and intent back to the host, as the system would,
        // and the page then closes.
        shadowOf(host).receiveResult(started.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)
        settle()
        assertNull(page(host))
    }

    /** Lets the network engine's thread answer, then runs what it posted to the main thread. */
    private fun settle() {
        // Twelve rounds of a 40 ms sleep and one idle step, so at least 480 ms pass in all.
        repeat(12) {
            Thread.sleep(40)
            Program.idle(1)
        }
    }
}
