/*
 * Robolectric tests of the looping location component and the single-request component, using
 * Wi-Fi scans set up by the requester test and GPS positions set as the last known location. setUp
 * lowers the shared cell validity to -1000 so no cell sample is served, and tearDown undoes it.
 * Results can arrive from background work, so the first test polls and the second waits on a
 * latch.
 */
package com.didi.global.didilocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.didi.sdk.app.Program;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DiDiLocComponentTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DidiLocationApolloConstant.mockCellValue(1, 30, -1000);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        DidiLocationApolloConstant.mockCellValue(1, 30, 1000 * 60 * 10);
    }

    /**
     * Sets the last known GPS location, stamped with the current time, so each call gives the
     * component a new reading.
     */
    private void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s in all), and returns the last location even
     * when the source never matched, so the assertion shows what came instead.
     */
    private static DIDILocation waitForSource(DiDiLocComponent component, String source) throws InterruptedException {
        DIDILocation location = component.getLasLocation();
        for (int i = 0; i < 100 && !source.equals(location.getSource()); i++) {
            Thread.sleep(20);
            location = component.getLasLocation();
        }
        return location;
    }

    @Test
    public void theLoopLocatesAtOnceAndAgainAfterTheDeviceMoved() throws InterruptedException {
        DiDiLocationRequesterTest.seeAccessPoints(app, "00:1a:2b:3c:4d:01", "00:1a:2b:3c:4d:03");
        gpsFix(-23.5614, -46.6560);
        DIDILocParam param = new DIDILocParam();
        param.setModuleKey("map");
        param.setCallFrom("home");
        DiDiLocComponent component = new DiDiLocComponent(app, param);
        component.start();
        Program.idle(1);
        // The network answer for access points ending 01 and 03 lands within 0.0003 of -23.5615,
        // next to the GPS latitude -23.5614.
        DIDILocation located = waitForSource(component, "didi");
        assertEquals("didi", located.getSource());
        assertEquals(-23.5615, located.getLatitude(), 0.0003);

        // the loop's next check notes where the device is
        Program.idle(2);
        // 100 m away the network fix no longer stands for the device until it is asked again,
        // which the loop's next check does
        gpsFix(-23.5605, -46.6560);
        // Read without polling, so the switch to the GPS source must show at once after the move.
        assertEquals("gps", component.getLasLocation().getSource());
        Program.idle(2);
        assertEquals("didi", waitForSource(component, "didi").getSource());
        component.destroy();
    }

    @Test
    public void aSingleRequestAnswersItsCallbackWithALocationOrAFailure() throws InterruptedException {
        DIDILocParam param = new DIDILocParam();
        param.setModuleKey("map");
        param.setCallFrom("confirm");
        // For the access point ending 02 the first pass expects a latitude within 1e-5 of
        // -23.56151; for the one ending 77 the second pass expects no location.
        for (String mac : new String[]{"00:1a:2b:3c:4d:02", "00:77:77:77:77:77"}) {
            DiDiLocationRequesterTest.seeAccessPoints(app, mac);
            CountDownLatch done = new CountDownLatch(1);
            // A latch and an atomic reference let the callback's answer arrive on another thread
            // and still be read by the test thread.
            AtomicReference<DIDILocation> answer = new AtomicReference<>();
            SingleRequestDidiLocationComponent single = new SingleRequestDidiLocationComponent(app, param);
            single.requestDidiLocation(new DidiLocationRequestCallback() {
                @Override
                public void onRequestSuccess(DIDILocation location) {
                    answer.set(location);
                    done.countDown();
                }

                @Override
                public void onRequestFails() {
                    done.countDown();
                }
            });
            // Waits at most 5 seconds for either callback; the component is destroyed before the
            // check, so no pass leaves one running.
            done.await(5, TimeUnit.SECONDS);
            single.destroy();
            if (mac.endsWith("02")) {
                assertEquals(-23.56151, answer.get().getLatitude(), 1e-5);
            } else {
                assertEquals(null, answer.get());
            }
        }
    }
}
