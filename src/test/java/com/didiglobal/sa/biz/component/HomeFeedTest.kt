/*
 * Drives the home feed under Robolectric and checks what it renders and reports: the cards present
 * after launch, the banner that turns by itself with its title and dots, service cards that size
 * their image from a ratio, and the show and click events sent through Sent and the tracking
 * server. New feed answers are pushed by dispatching JSON under the "sa_home" key to XERegister,
 * then Program.idle(1) runs before the checks. The find helper walks the window's view tree to
 * reach feed views by class. Event counts are read before an action and compared afterwards, so
 * events from earlier steps do not change the result.
 */
package com.didiglobal.sa.biz.component

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.didi.sdk.app.Program
import com.didi.xengine.register.XERegister
import com.didichuxing.foundation.rpc.server.TrackServer
import com.didichuxing.omega.tracker.AutoTracker
import com.didiglobal.lambo.Sent
import com.didiglobal.sa.biz.R
import com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedBanner
import com.didiglobal.sa.biz.component.homefeed.feedview.SaHomeFeedServiceView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    /**
     * This is a depth-first search. The root is checked before its children and children are
     * visited in index order, so results follow layout order. A non-matching leaf adds nothing.
     */
    private fun <T : View> find(root: View, type: Class<T>): List<T> {
        val found = ArrayList<T>()
        // Class.cast returns null only for a null argument, and root is never null here.
        if (type.isInstance(root)) found.add(type.cast(root)!!)
        if (root is ViewGroup) for (i in 0 until root.childCount) found.addAll(find(root.getChildAt(i), type))
        return found
    }

    @Test
    fun feedShowsItsCardsTurnsTheBannerAndATapOpensTheCardsAction() {
        val host = Program.launch() as FragmentActivity
        Program.idle(1)
        val texts = Program.texts(host)
        // The message argument prints every text that was found, so a failure shows what the feed
        // rendered.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ride and save", "Croissant box", "\$4.90", "Corner Bakery", "Send a package")))
        assertFalse(Sent.events("ibt_gp_sa_icons_sw", "card_id=courier").isEmpty())

        // the banner has a dot per real page and moves on by itself
        val banner = find(host.window.decorView, SaHomeFeedBanner::class.java).single()
        assertEquals(2, banner.findViewById<ViewGroup>(R.id.ll_dot_container).childCount)
        val pager = find(banner, ViewPager::class.java).single()
        val shown = pager.currentItem
        // Advancing the main looper by 2.5 seconds must let the banner's own timer turn at least
        // once. Only a change of index is required, not its size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNotEquals(shown, pager.currentItem)
        // the title and the dot follow the page
        val current = pager.currentItem
        val title = banner.findViewById<TextView>(R.id.iv_title).text.toString()
        // After the turn the pager may sit at index 2 or at another index. Index 2 must show "Food
        // delivered" with the second dot selected, and any other index "Ride and save" with the
        // first dot.
        assertEquals(if (current == 2) "Food delivered" else "Ride and save", title)
        val dot = banner.findViewById<ViewGroup>(R.id.ll_dot_container).getChildAt(if (current == 2) 1 else 0)
        // Robolectric records the resource a drawable was created from, so the selected dot is
        // identified by its image.
        assertEquals(R.drawable.ic_sa_feed_indicator_select, shadowOf(dot.background).createdFromResId)

        // a tap on the service card tracks it and opens its action, with the feed's extras
        val clicks = Sent.events("ibt_gp_sa_icons_ck", "card_id=courier").size
        find(host.window.decorView, SaHomeFeedServiceView::class.java).single()
            .findViewById<View>(R.id.layout_content).performClick()
        Program.idle(1)
        assertEquals(clicks + 1, Sent.events("ibt_gp_sa_icons_ck", "card_id=courier").size)
        // The opened page is found by its fragment tag and checked through one argument value.
        val page = host.supportFragmentManager.findFragmentByTag("overlaysetting")
        assertNotNull(page)
        assertEquals("sa_ai_distribution_zone", page!!.requireArguments().getString("action_type"))
    }

    @Test
    fun aHomeCardSendsItsShowAndClickEventsAndTrackingCallbacksFromTheStart() {
        // Show events already in the tracker are counted first, so only the ones added by this
        // launch are compared.
        val shows = AutoTracker.getEvents().count { it["eventId"] == "sa_home_card_sw" }
        val host = Program.launch() as FragmentActivity
        // Sent.await polls until the tracking server has a show hit for the courier card. The
        // phone_time value varies, so only the URL prefix is matched.
        assertTrue(Sent.await { TrackServer.getHits().any { it.startsWith("https://track.example/track/sw?card_id=courier&phone_time=") } })
        val shown = AutoTracker.getEvents().filter { it["eventId"] == "sa_home_card_sw" }.drop(shows)
        // One launch is expected to record two show events for the same card.
        assertEquals(listOf("courier", "courier"), shown.map { it["card_id"] })

        val clicks = Sent.events("sa_home_card_ck", "card_id=courier").size
        find(host.window.decorView, SaHomeFeedServiceView::class.java).single()
            .findViewById<View>(R.id.layout_content).performClick()
        assertTrue(Sent.await { TrackServer.getHits().any { it.startsWith("https://track.example/track/ck?card_id=courier&phone_time=") } })
        assertEquals(clicks + 1, Sent.events("sa_home_card_ck", "card_id=courier").size)
    }

    @Test
    fun aFeedAnswerThatReplacesTheCardsReportsTheShownCards() {
        Program.launch()
        Program.idle(1)
        // These three cards replace the launch feed, and each must be reported as shown exactly
        // once.
        XERegister.dispatch("sa_home", JsonParser.parseString("""{"sa_home_feed":{"normal":{"data":{"list":[
            {"config":{"card_template":"service_card"},"business_data":{"title":{"text":"Bike"},"action":"a://b"},"log_data":{"card_id":"bike"}},
            {"config":{"card_template":"service_card"},"business_data":{"title":{"text":"Taxi"},"action":"a://b"},"log_data":{"card_id":"taxi"}},
            {"config":{"card_template":"service_card"},"business_data":{"title":{"text":"Moto"},"action":"a://b"},"log_data":{"card_id":"moto"}}]}}}}""").asJsonObject)
        Program.idle(1)
        for (card in listOf("bike", "taxi", "moto")) {
            // The card id is the assertion message, so a failure names the card.
            assertEquals(card, 1, Sent.events("ibt_gp_sa_icons_sw", "card_id=$card").size)
        }
    }

    @Test
    fun aBannerWhoseBackgroundColourDoesNotParseStillShows() {
        val host = Program.launch() as FragmentActivity
        Program.idle(1)
        // The colour is written without a leading #. The banner must still show its title.
        XERegister.dispatch("sa_home", JsonParser.parseString("""{"sa_home_feed":{"normal":{"data":{"list":[
            {"config":{"card_template":"banner_card"},"business_data":{"list":[
            {"business_data":{"bg_color":"FF3A7BD5","title":{"text":"No hash"},"action":"a://b"},"log_data":{"card_id":"odd"}}]}}]}}}}""").asJsonObject)
        Program.idle(1)
        assertTrue(Program.texts(host).contains("No hash"))
    }

    @Test
    fun serviceCardSizesItsImageByTheRatioAndReportsAMissingAction() {
        val host = Program.launch() as FragmentActivity
        Program.idle(1)
        val errors = Sent.events("ibt_lambo_error_scene_bt", "service_card").size
        // The answer holds an unknown template, which yields no view, a 2:1 service card with no
        // action, and a card whose ratio does not parse. Two service cards and two more
        // service_card error events are expected.
        XERegister.dispatch("sa_home", JsonParser.parseString("""{"sa_home_feed":{"normal":{"data":{"list":[
            {"config":{"card_template":"unknown_card"}},
            {"config":{"card_template":"service_card"},"business_data":{"size":"2:1","title":{"text":"No way out"}}},
            {"config":{"card_template":"service_card"},"business_data":{"size":"2:x","title":{"text":"Odd size"}}}]}}}}""").asJsonObject)
        Program.idle(1)
        val cards = find(host.window.decorView, SaHomeFeedServiceView::class.java)
        assertEquals(2, cards.size)
        assertEquals(errors + 2, Sent.events("ibt_lambo_error_scene_bt", "service_card").size)

        // The two cards are told apart by the title text inside each one.
        val halved = cards.first { card -> find(card, TextView::class.java).any { it.text.toString() == "No way out" } }
        val image = halved.findViewById<ImageView>(R.id.iv_image).layoutParams
        // A 2:1 ratio makes the height half the width. For example, a width of 600 gives a height
        // of 300, using integer division.
        assertEquals(image.width / 2, image.height)
        val odd = cards.first { it !== halved }.findViewById<ImageView>(R.id.iv_image).layoutParams
        // A ratio that does not parse, such as 2:x, gives a square image.
        assertEquals(odd.width, odd.height)

        // without an action the card opens nothing
        halved.findViewById<View>(R.id.layout_content).performClick()
        Program.idle(1)
        assertNull(host.supportFragmentManager.findFragmentByTag("overlaysetting"))
    }
}
