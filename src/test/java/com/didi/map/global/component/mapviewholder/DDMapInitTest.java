/*
 * Checks how the map view is chosen by whether Google Play services is installed: with the package
 * present and the map pre-initialised, the first read hands out a Google view and later reads
 * build new ones of the same vendor; without it the in-house view is used. It also checks that the
 * cached location keeps its value across reads.
 */
package com.didi.map.global.component.mapviewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DDMapInitTest {

    @Test
    public void aDeviceWithGoogleServicesGetsThePreparedMapViewOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        // Installing a package under the Play services name is what vendor detection sees here;
        // each Robolectric test starts from a fresh package manager.
        gms.packageName = MapVendorDetermine.GOOGLE_PLAY_SERVICES;
        shadowOf(app.getPackageManager()).installPackage(gms);
        DDMapInit.getInstance().preInitMap(app);
        // Idling runs any work preInitMap left on the main looper before the first read.
        Program.idle(1);

        MapView first = DDMapInit.getInstance().getMapView(app, null);
        assertEquals(MapVendor.GOOGLE, first.getMapVendor());
        // A second read returns a different view, still on the Google vendor, so the prepared one
        // is handed out once.
        MapView second = DDMapInit.getInstance().getMapView(app, null);
        assertNotSame(first, second);
        assertSame(second.getMap().getMapVendor(), MapVendor.GOOGLE);
    }

    @Test
    public void withoutGoogleServicesTheInHouseMapIsUsed() {
        Application app = RuntimeEnvironment.getApplication();
        // No package is installed in this test, so the in-house vendor is picked.
        assertEquals(MapVendor.DIDI, DDMapInit.getInstance().getMapView(app, null).getMapVendor());
    }

    @Test
    public void theCachedLocationIsKeptAcrossReads() {
        Application app = RuntimeEnvironment.getApplication();
        DidiLocationSpCache.getInstance().updateCacheLocation(app, new LatLng(-23.5614, -46.6559));
        // an invalid point leaves the cache as it is
        DidiLocationSpCache.getInstance().updateCacheLocation(app, new LatLng(0, 0));
        // The read returns the first point within 1e-4 degrees.
        LatLng cached = DidiLocationSpCache.getInstance().getCacheLocation(app);
        assertEquals(-23.5614, cached.latitude, 1e-4);
        assertEquals(-46.6559, cached.longitude, 1e-4);
    }
}
