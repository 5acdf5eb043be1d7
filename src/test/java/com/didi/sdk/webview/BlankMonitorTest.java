/*
 * Opens web pages through the app's deep link and checks the blank-page monitor: a page on a
 * watched host that stays blank yields exactly one report after its checks, while a page on
 * another host yields none. Reports are read back from the recorded analytics events, and they are
 * matched by their query-free source URL.
 */
package com.didi.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.didi.sdk.app.Program;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BlankMonitorTest {

    /**
     * Matches on source_url, which carries the page address without its query; the full address
     * goes into source_url_with_query.
     */
    private static List<OmegaSDKAdapter.Event> blankReports(String sourceUrl) {
        return OmegaSDKAdapter.getEvents().stream().filter(e -> e.eventId.equals("ibt_fusion_blank_monitor_bt")
                && sourceUrl.equals(e.attrs.get("source_url"))).collect(Collectors.toList());
    }

    @Test
    public void aPageOfAWatchedHostThatStaysBlankIsReported() {
        String page = "https://page.99app.example/promo";
        // The page URL is encoded so that its own "?from=push" stays inside the deep link's url
        // parameter.
        Activity web = Program.open("99onetravel://one/web?url=" + Uri.encode(page + "?from=push"));
        assertTrue(web instanceof WebActivity);
        // Seven idle steps give the monitor time to finish its checks; the single report records
        // three of them.
        Program.idle(7);
        List<OmegaSDKAdapter.Event> reports = blankReports(page);
        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0).attrs.get("check_count"));
        assertEquals(page + "?from=push", reports.get(0).attrs.get("source_url_with_query"));
        assertEquals(false, reports.get(0).attrs.get("use_offline_package"));

        // Same wait for a host the monitor does not watch, and no report is expected.
        Program.open("99onetravel://one/web?url=" + Uri.encode("https://other.example/promo"));
        Program.idle(7);
        assertTrue(blankReports("https://other.example/promo").isEmpty());
    }
}
