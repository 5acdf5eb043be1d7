/*
 * Exercises the home popups by pushing JSON under the "sa_home" key to XERegister and inspecting
 * what appears: an alert dialog fragment, a sheet dialog, a toast, a resource alert, an ad dialog,
 * and a mask ad that turns up inside the feed. The texts helper gathers non-empty TextView texts
 * depth-first, so each expected list follows layout order, and button picks a direct child
 * TextView by its text. Each push idles once so the posted work runs before the checks. Popups are
 * found by fragment tag, or as the latest dialog in the case of the sheet.
 */
package com.didiglobal.sa.biz.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.app.Program
import com.didi.xengine.register.XERegister
import com.didiglobal.globalconfig.config.GGKConfigManager
import com.didiglobal.lambo.Sent
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomePopupsTest {

    /**
     * Empty TextViews are skipped, so blank labels never appear in the expected lists. A null root
     * gives an empty list.
     */
    private fun texts(root: View?): List<String> {
        val found = ArrayList<String>()
        if (root is TextView && root.text.isNotEmpty()) found.add(root.text.toString())
        if (root is ViewGroup) for (i in 0 until root.childCount) found.addAll(texts(root.getChildAt(i)))
        return found
    }

    /**
     * Idling once after the dispatch lets the home screen act on the data before the test looks.
     */
    private fun push(json: String) {
        XERegister.dispatch("sa_home", JsonParser.parseString(json).asJsonObject)
        Program.idle(1)
    }

    /**
     * Only direct children are searched. If no child has the text, first throws, and a root that
     * is null or not a group fails on the cast; either way the test fails.
     */
    private fun button(root: View?, text: String): View =
        (root as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) } }
            .first { it is TextView && it.text.toString() == text }

    @Test
    fun homeShowsEachPopupWhenItsDataComes() {
        val host = Program.launch() as FragmentActivity
        Program.idle(1)
        val fragments = host.supportFragmentManager

        // alert: shown once per id; a button with a link opens it and closes the alert
        val alert = """{"sa_alert":{"id":"a1","title":"New here?","content":"Take a tour",
            "buttons":[{"text":"Tour","link":"99OneTravel://one/sidebar/routerTest"}]}}"""
        push(alert)
        val shown = fragments.findFragmentByTag(GGKConfigManager.ALERT_TAG) as DialogFragment
        assertEquals(listOf("New here?", "Take a tour", "Tour"), texts(shown.view))
        button(shown.view, "Tour").performClick()
        Program.idle(1)
        assertNotNull(fragments.findFragmentByTag("routertest"))
        assertNull(fragments.findFragmentByTag(GGKConfigManager.ALERT_TAG))
        // The second push reuses id a1, so no alert fragment may appear.
        push(alert)
        assertNull(fragments.findFragmentByTag(GGKConfigManager.ALERT_TAG))

        // sheet: a button marked nodismiss keeps it open
        push("""{"sa_sheet":{"id":"s1","title":"Rate your trip","buttons":[{"text":"Later","nodismiss":1}]}}""")
        // The sheet is not found by tag, so it is taken as the most recently shown dialog.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The sheet's own layout is the first child of the window's content frame, so its texts
        // are read from there.
        val sheetView = sheet.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(listOf("Rate your trip", "Later"), texts(sheetView))
        button(sheetView, "Later").performClick()
        Program.idle(1)
        assertTrue(sheet.isShowing)

        // toast: its type picks the style and the show is tracked
        push("""{"sa_toast":{"data":{"toast_content":"Trip saved","type":1},"extension":{"log_data":{"toast_id":"t9"}}}}""")
        assertEquals("Trip saved", ShadowToast.getTextOfLatestToast())
        // The toast id comes from the extension's log data, and exactly one show event carries it.
        assertEquals(1, Sent.events("ibt_gp_sa_toast_sw", "toast_id=t9").size)

        // resource alert: the ad in a dialog with the ad tip; a tap on the ad closes it
        push("""{"sa_resource_alert":{"list":[{"normal":{"ad_type":"native",
            "data":{"title":"Weekend deal","ad_common_data":{"show_ad_tips":1}}}}]}}""")
        val resource = fragments.findFragmentByTag("mSAHomeResAlert") as DialogFragment
        // The "Ad" tip comes first because show_ad_tips is 1. The title and the close button
        // follow.
        assertEquals(listOf("Ad", "Weekend deal", "Close"), texts(resource.view))
        // The title is a direct child of the view's second child, not of the root, so button
        // searches that child.
        button((resource.view as ViewGroup).getChildAt(1), "Weekend deal").performClick()
        Program.idle(1)
        assertNull(fragments.findFragmentByTag("mSAHomeResAlert"))

        // ad: shown in its own dialog
        push("""{"sa_ad":{"ad":{"normal":{"ad_type":"admob","data":{"title":"Install our partner app"}}}}}""")
        // The admob ad gets its own fragment tag.
        assertTrue(texts((fragments.findFragmentByTag("mSAHomeAd") as DialogFragment).view).contains("Install our partner app"))
    }

    @Test
    fun anUnshownMaskAdBecomesTheFeedsDrainageGuideOnce() {
        val host = Program.launch() as FragmentActivity
        Program.idle(1)
        val mask = """"sa_resource_alert":{"list":[{"normal":{"ad_type":"mask","data":{"position":1,"text":"Try our bakery"}}}]}"""
        val feed = """"sa_home_feed":{"normal":{"data":{"list":[
            {"config":{"card_template":"service_card"},"business_data":{"title":{"text":"Courier"},"action":"x://y"}},
            {"config":{"card_template":"service_card"},"business_data":{"title":{"text":"Bakery"},"action":"x://z"}}]}}}"""
        // Both parts go into one JSON object, so the mask ad arrives together with a feed of two
        // cards.
        push("{$mask,$feed}")
        // The mask ad opens no resource-alert fragment. Its text appears exactly once among the
        // home texts instead.
        assertNull(host.supportFragmentManager.findFragmentByTag("mSAHomeResAlert"))
        assertEquals(1, Program.texts(host).count { it == "Try our bakery" })
        push("{$mask,$feed}")
        // A second, identical push still leaves one copy of the text, so the guide is not added
        // twice.
        assertEquals(1, Program.texts(host).count { it == "Try our bakery" })

        // an ad that the SDK cannot read at all is reported by the ad template
        push("""{"sa_ad":{"ad":{"normal":{"ad_type":"native"}}}}""")
        assertFalse(Sent.events("ibt_lambo_error_scene_bt", "ad_data_parse_fail").isEmpty())
    }
}
