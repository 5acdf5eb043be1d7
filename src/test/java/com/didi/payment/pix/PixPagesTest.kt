/*
 * Opens the Pix pages by route and checks them against the fake PixServer, whose state() tests
 * change before a page opens or before it comes back to the front. Routes a page leads to are
 * caught by capture(), which registers a handler that only keeps the Request, so tests can read
 * its extras without opening the target. click() finds a shown text, climbs to the nearest
 * clickable parent and then settles. settle() gives the network thread time to answer before posts
 * run on the main thread. PixServer is reset after each test.
 */
package com.didi.payment.pix

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.router.Request
import com.didi.drouter.store.RouterStore
import com.didi.payment.base.event.home.WalletEvent
import com.didi.payment.kycservicecenter.KycSignActivity
import com.didi.payment.pix.home.new_.PixHomeActivity
import com.didi.payment.pix.manager.PixManagerListActivity
import com.didi.payment.pix.setting.PixTrustListActivity
import com.didi.sdk.app.Program
import com.didichuxing.foundation.rpc.server.PixServer
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PixPagesTest {

    @After
    fun resetServer() = PixServer.reset()

    /**
     * Looks the id up by its name at run time.
     */
    private fun Activity.view(id: String): View =
        findViewById(resources.getIdentifier(id, "id", packageName))

    private fun Activity.click(text: String) {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            // Only shown views count, so hidden copies of the same label are skipped. first()
            // fails the test when none is found.
            if (v is TextView && v.text.toString() == text && v.isShown) found += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        var target: View = found.first()
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        settle()
    }

    /** Routes a test opens are answered by a handler that keeps the request. */
    private fun capture(uri: String): MutableList<Request> {
        val requests = mutableListOf<Request>()
        // The returned list grows by one Request each time this handler is called for the uri.
        RouterStore.register(uri, IRouterHandler { request, _ -> requests += request })
        return requests
    }

    @Test
    fun homeShowsItsSectionsCopiesTheKeyAndOpensTheKeyManager() {
        val home = Program.open("wallet://one/pix_home")
        assertTrue(home is PixHomeActivity)
        settle()
        val texts = Program.texts(home)
        for (t in listOf("Transfer", "Cashback 5%", "No fee", "Pay with key", "Receive", "Earn points",
                "Charge", "My Pix key", "Phone", "+55 11 9****-4321", "Manage keys", "Settings", "Trusted keys")) {
            assertTrue("$t in $texts", texts.contains(t))
        }
        // The last fin_pix_homepage_sw event must carry the tags the test expects for transfer and
        // receive.
        val shown = OmegaSDKAdapter.getEvents().last { it.eventId == "fin_pix_homepage_sw" }
        assertEquals("11,12", shown.attrs["transfer_tag"])
        assertEquals("21", shown.attrs["receive_tag"])

        // The copy icon puts the full number on the clipboard, not the masked one shown on the
        // page.
        home.view("iv_pixKeyCopy").performClick()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+5511987654321", clipboard.primaryClip!!.getItemAt(0).text.toString())

        home.view("cl_pixKeyManager").performClick()
        assertEquals(PixManagerListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Both handlers are registered before the bar's buttons are pressed, so each press is
        // recorded. Each route is expected exactly once.
        val history = capture("wallet://one/pix_history")
        val faq = capture("wallet://one/pix_faq")
        val bar = home.view("bar_pixHome") as com.didi.payment.wallet_ui.WalletTopNavigationBar
        bar.rightBtn1.performClick()
        bar.rightBtn2.performClick()
        assertEquals(1, faq.size)
        assertEquals(1, history.size)
    }

    @Test
    fun aWalletEventReloadsTheHome() {
        val home = Program.open("wallet://one/pix_home")
        settle()
        // The server now returns a different masked key. The home only shows it after the wallet
        // event makes it reload.
        PixServer.state().getJSONArray("keys").getJSONObject(0).put("showValue", "+55 21 9****-0000")
        (home as WalletEvent).onWalletEvent("pix_key_changed")
        settle()
        assertTrue(Program.texts(home).contains("+55 21 9****-0000"))
    }

    @Test
    fun withoutAnAccountTheHomeLeadsIntoANewKycFlow() {
        // With no account opened, the home is expected to lead into KycSignActivity and its
        // welcome page.
        PixServer.state().put("accountOpened", false)
        var flow = Program.open("wallet://one/pix_home")
        settle()
        // the flow opens once the new task comes: while the program starts, or just after
        shadowOf(flow).nextStartedActivity?.let { flow = Program.start(it) }
        assertTrue(flow is KycSignActivity)
        settle()
        assertTrue(Program.texts(flow).contains("Verify your identity"))
    }

    @Test
    fun keyManagerListsKeysAndOpensRegisterAndMigrationRoutes() {
        val manager = Program.open("wallet://one/pix_key_manager")
        assertTrue(manager is PixManagerListActivity)
        settle()
        val texts = Program.texts(manager)
        for (t in listOf("My keys", "Phone", "Register a key", "CPF")) {
            assertTrue("$t in $texts", texts.contains(t))
        }
        // the kinds not registered yet: CPF, email and the random key
        assertEquals(3, (manager.view("rc_registerList") as RecyclerView).adapter!!.itemCount)
        // The move-out banner stays hidden while no key is registered elsewhere.
        assertEquals(View.GONE, manager.view("pix_out_layout").visibility)

        val create = capture("wallet99://wallet/pixKeyCreate")
        // Clicking CPF sends the key type, the user's CPF and a title to the create route.
        manager.click("CPF")
        assertEquals("cpf", create.single().getString("param_key_type"))
        assertEquals("123.456.789-09", create.single().getString("param_key_val"))
        assertEquals("Register CPF key", create.single().getString("param_key_title"))

        // a key registered elsewhere shows the banner after the page comes back to the front
        PixServer.state().put("migrateOut", JSONArray().put("kai@mail.example"))
        // Pausing and then resuming brings the page back to the front. After settling, it shows
        // the new server state.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(manager)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager)
        settle()
        assertEquals(View.VISIBLE, manager.view("pix_out_layout").visibility)
        val detail = capture("wallet://one/pix_migrate_detail")
        manager.view("pix_out_layout").performClick()
        assertEquals("kai@mail.example", detail.single().getString("keys_value"))
        // The detail route receives the one key to move and the status "2".
        assertEquals("2", detail.single().getString("status"))
    }

    @Test
    fun keyManagerHidesTheKeyListOnceTheLastKeyIsDeletedElsewhere() {
        val manager = Program.open("wallet://one/pix_key_manager")
        settle()
        assertEquals(View.VISIBLE, manager.view("ll_pixList").visibility)
        // The key list is emptied on the server. After the page comes back to the front, its list
        // section is hidden.
        PixServer.state().put("keys", JSONArray())
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(manager)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager)
        settle()
        assertEquals(View.GONE, manager.view("ll_pixList").visibility)
    }

    @Test
    fun keyManagerWithSeveralKeysToMoveOpensTheMigrationList() {
        PixServer.state().put("migrateOut", JSONArray().put("a@mail.example").put("b@mail.example"))
        val list = capture("wallet://one/pix_migrate_list")
        val manager = Program.open("wallet://one/pix_key_manager")
        settle()
        // With two keys to move, the banner shows the count 2. Tapping it opens the list route,
        // whereas one key opens the detail route.
        assertTrue(Program.texts(manager).contains("2"))
        manager.view("pix_out_layout").performClick()
        assertEquals(1, list.size)
    }

    @Test
    fun trustListPagesAddsAndRemovesKeys() {
        val page = Program.open("wallet://one/pix_trust_list")
        assertTrue(page is PixTrustListActivity)
        settle()
        val rows = page.view("rv_content") as RecyclerView
        val refresh = page.view("srl_content") as SmartRefreshLayout
        // The first page holds 20 of the 23 keys. Loading more brings in the last 3 and then turns
        // further loading off.
        assertEquals(20, rows.adapter!!.itemCount)
        assertTrue(Program.texts(page).contains("23 trusted keys"))
        assertTrue(refresh.autoLoadMore())
        settle()
        assertEquals(23, rows.adapter!!.itemCount)
        assertFalse(refresh.isEnableLoadMore)

        val input = page.view("et_input") as EditText
        val confirm = page.view("tv_confirm")
        // Confirm is off while the input is empty and turns on once text is typed.
        assertFalse(confirm.isEnabled)
        input.setText("new@mail.example")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        settle()
        // After the add, the list is back to a first page of 20 rows, and the total reads 24 with
        // the new key shown.
        assertEquals(20, rows.adapter!!.itemCount)
        assertTrue(Program.texts(page).contains("24 trusted keys"))
        assertTrue(Program.texts(page).contains("new@mail.example"))

        // adding it again is refused with the server's word
        confirm.performClick()
        settle()
        assertEquals("This key is already trusted", ShadowToast.getTextOfLatestToast())

        // Measured and laid out by hand, so the RecyclerView creates holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        // Clicking the first row opens a dialog, and its Remove deletes that row's key.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        val remove = mutableListOf<View>()
        fun walk(v: View) {
            if (v is TextView && v.text.toString() == "Remove") remove += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        remove.single().performClick()
        settle()
        assertTrue(Program.texts(page).contains("23 trusted keys"))
        // The total is back to 23, and the added key still appears once on the page.
        assertEquals(1, Program.texts(page).count { it == "new@mail.example" })
    }

    @Test
    fun anEmptyTrustListShowsItsNote() {
        PixServer.state().put("trust", JSONArray())
        val page = Program.open("wallet://one/pix_trust_list")
        settle()
        // An empty trust list shows the note and hides the refresh layout with its rows.
        assertEquals(View.VISIBLE, page.view("tv_error").visibility)
        assertEquals(View.GONE, page.view("srl_content").visibility)
    }

    /** Lets the network engine's thread answer, then runs what it posted to the main thread. */
    private fun settle() {
        // Each of the 12 rounds sleeps 40 ms and then calls Program.idle(1), about 480 ms in all.
        repeat(12) {
            Thread.sleep(40)
            Program.idle(1)
        }
    }
}
