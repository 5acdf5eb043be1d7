/*
 * Robolectric tests that build a location request from a shadow Wi-Fi scan, send it to the
 * requester and check the coordinates or error that come back. The helper that sets up the scan is
 * also used by the location component test. Every test lowers the cell validity first and restores
 * it afterwards, so the request holds Wi-Fi data only.
 */
package com.didi.global.didilocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceResponse;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.ValidFlagEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiDiLocationRequesterTest {

    @Before
    public void noCellSample() {
        // a cell sample of an earlier test is not served, so the request rests on Wi-Fi alone
        DidiLocationApolloConstant.mockCellValue(1, 30, -1000);
    }

    @After
    public void tearDown() {
        DidiLocationApolloConstant.mockCellValue(1, 30, 1000 * 60 * 10);
    }

    /** The device's Wi-Fi scan shows these access points. */
    static void seeAccessPoints(Application app, String... macs) {
        List<ScanResult> results = new ArrayList<>();
        for (String mac : macs) {
            ScanResult result = new ScanResult();
            result.BSSID = mac;
            result.SSID = "net";
            result.level = -60;
            results.add(result);
        }
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Called again in each test, so it replaces the previous scan results and initialises the
        // wrapper again with the new ones.
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(results);
        WifiManagerWrapper.getInstance().init(app);
    }

    @Test
    public void requestBuiltFromTheWifiScanIsLocatedByTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        seeAccessPoints(app, "00:1A:2B:3C:4D:01", "00:1A:2B:3C:4D:02");
        LocationServiceRequest request = new NLPReqDataPackage(app, "test").getRequestData();
        // The flag equals the wifi ordinal because no cell sample is served; the second argument
        // given to the package comes back as call_from.
        assertEquals(ValidFlagEnum.wifi.ordinal(), request.valid_flag);
        assertEquals("test", request.call_from);

        // The pair holds the response first and the error second; a null error means the server
        // located the request.
        Pair<LocationServiceResponse, ErrInfo> answer = new DiDiLocationRequester().requestNetworkLocation(request);
        assertNull(answer.second);
        // Both coordinates must lie within 0.0002 degrees of the expected point for the two access
        // points.
        assertEquals(-23.5614, answer.first.locations.get(0).lat_gcj, 0.0002);
        assertEquals(-46.6559, answer.first.locations.get(0).lon_gcj, 0.0002);
    }

    @Test
    public void anUnknownPlaceGivesTheNoLocationError() {
        Application app = RuntimeEnvironment.getApplication();
        seeAccessPoints(app, "00:99:99:99:99:99");
        LocationServiceRequest request = new NLPReqDataPackage(app, "test").getRequestData();
        Pair<LocationServiceResponse, ErrInfo> answer = new DiDiLocationRequester().requestNetworkLocation(request);
        // A MAC the server does not know yields error number 304 in the pair's second element.
        assertEquals(304, answer.second.getErrNo());
    }
}
