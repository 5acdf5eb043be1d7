/*
 * Tests DiDiLocationHelper under Robolectric with location permissions granted. Two recording
 * listeners are registered, one with null parameters and one with an NLP parameter. A GPS fix is
 * then fed through the shadow LocationManager, and the test checks that each listener got it and
 * that the FLP last-known location matches. It also checks conversion of a fix to GpsLocation and
 * of an empty list. Finally one listener is unregistered, and a second fix must reach only the
 * other.
 */
package com.didi.map.global.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.didi.common.map.model.GpsLocation;
import com.didi.map.global.model.location.DiDiLocationHelper;
import com.didi.map.global.model.location.LocationRegisterParam;
import com.didi.map.global.model.location.NLPRegisterParam;
import com.didi.sdk.app.Program;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /**
     * Keeps every fix and error code in arrival order, so the test can count deliveries per
     * caller; status updates are ignored.
     */
    static class Recorder implements DIDILocationListener {
        final List<DIDILocation> fixes = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        public void onLocationError(int code, ErrInfo errInfo) {
            errors.add(code);
        }

        public void onStatusUpdate(String name, int status, String desc) {
        }
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(8);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void registeredCallersShareOneListenerAndGetEachFix() {
        Program.launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);

        Recorder flp = new Recorder();
        Recorder nlp = new Recorder();
        DiDiLocationHelper.registerListener(app, flp, null);
        LocationRegisterParam p = new LocationRegisterParam(DIDILocationUpdateOption.IntervalMode.NORMAL, LocationRegisterParam.LocType.NLP);
        p.setNlpParam(new NLPRegisterParam("test", 3000, 5));
        DiDiLocationHelper.registerListener(app, nlp, p);

        shadowOf(lm).simulateLocation(fix(-23.5, -46.6));
        // Runs pending main-thread work so the simulated fix reaches both listeners before they
        // are counted.
        Program.idle(1);
        assertEquals(1, flp.fixes.size());
        assertEquals(1, nlp.fixes.size());
        assertEquals(-23.5, DiDiLocationHelper.getLastKnownLocation(app, LocationRegisterParam.LocType.FLP).getLatitude(), 1e-9);

        GpsLocation gps = DiDiLocationHelper.DIDILocation2GpsLocation(flp.fixes.get(0));
        assertEquals(-46.6, gps.longitude, 1e-9);
        assertEquals(8, gps.accuracy);
        // An empty list converts to null, not to an empty list.
        assertNull(DiDiLocationHelper.DIDILocations2GpsLocations(new ArrayList<>()));

        DiDiLocationHelper.unRegisterListener(flp);
        // Lets the removal settle before the next fix. After that fix, flp stays at 1 while nlp
        // goes from 1 to 2.
        Program.idle(4);
        shadowOf(lm).simulateLocation(fix(-23.6, -46.7));
        Program.idle(1);
        assertEquals(1, flp.fixes.size());
        assertEquals(2, nlp.fixes.size());
        // Leaves no listener of this test registered with the helper.
        DiDiLocationHelper.unRegisterListener(nlp);
    }
}
