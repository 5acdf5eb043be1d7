/*
 * Checks two home components of MainActivityImplV2. The welcome header's alpha follows the panel
 * scroll. The welcome message shows the template text until a dispatch under sa_home brings a new
 * message.
 */
package com.didiglobal.sa.biz

import android.view.ViewGroup
import com.didi.sdk.app.MainActivityImplV2
import com.didi.sdk.app.Program
import com.didiglobal.sa.biz.component.sapanel.PanelAnimatorMgr
import com.didi.xengine.register.XERegister
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeComponentsTest {

    @Test
    fun welcomeHeaderFadesInWithThePanelScroll() {
        val host = Program.launch() as MainActivityImplV2
        val container = host.window.decorView.findViewWithTag<ViewGroup>("COMPONENT_WELCOME")
        val header = container.getChildAt(0)
        assertEquals(0f, header.alpha, 0.001f)
        // The threshold is 15 dp converted to pixels through the display density.
        val threshold = 15 * host.resources.displayMetrics.density
        PanelAnimatorMgr.dispatchScroll((threshold / 2).toInt())
        // Alpha rises linearly to 0.85 over the threshold rounded to whole pixels. At density 1
        // the threshold is 15, and a scroll of 7 gives 0.85 × 7 / 15 ≈ 0.397.
        assertEquals(0.85f * (threshold / 2).toInt() / (threshold + 0.5f).toInt(), header.alpha, 0.01f)
        PanelAnimatorMgr.dispatchScroll(threshold.toInt() * 3)
        // A scroll of three thresholds still gives 0.85, so alpha stops at that cap.
        assertEquals(0.85f, header.alpha, 0.001f)
    }

    @Test
    fun welcomeMessageShowsTheTemplateMessage() {
        val host = Program.launch()
        Program.idle(1)
        assertTrue(Program.texts(host).contains("Good morning! Where to today?"))
        val view = host.window.decorView.findViewWithTag<ViewGroup>("sa_panel_welcome")
        // The welcome container holds a single child view.
        assertTrue(view.childCount == 1)

        // a later answer without a message keeps the text and refreshes nothing else
        XERegister.dispatch("sa_home", JsonParser.parseString(
            "{\"sa_panel_welcome\":{\"normal\":{\"data\":{}}}}").asJsonObject)
        assertTrue(Program.texts(host).contains("Good morning! Where to today?"))
        XERegister.dispatch("sa_home", JsonParser.parseString(
            "{\"sa_panel_welcome\":{\"normal\":{\"data\":{\"message\":{\"text\":\"Hello again\"}}}}}").asJsonObject)
        // A dispatch whose data has message.text replaces the text that is shown.
        assertTrue(Program.texts(host).contains("Hello again"))
    }
}
