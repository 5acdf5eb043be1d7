/*
 * Robolectric tests that list fake LTE cells on the shadow telephony service, start the shared
 * cell component and read what the shared cell-info cache serves. Starting the component fills the
 * cache at once, so each test reads it right after start. Both singletons and the cell validity
 * setting outlive a test, and tearDown resets them.
 */
package com.didi.global.didilocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocDataDef;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CellComponentTest {

    /**
     * Builds a registered LTE cell with country code "724" and network code "05"; the cache
     * reports them as the integers 724 and 5, without the leading zero.
     */
    static CellInfoLte lte(int ci, int tac) {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("724").setMnc("05").setCi(ci).setTac(tac).build())
                .build();
    }

    /**
     * Grants fine location before listing cells, since without it the component keeps its old
     * sample, as the third test shows.
     */
    static void seeCells(Application app, CellInfo... cells) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Arrays.asList(cells));
    }

    @After
    public void tearDown() {
        // Puts the validity back to 1000*60*10 and destroys the singleton, so the next test starts
        // with an empty component and with samples served again.
        DidiLocationApolloConstant.mockCellValue(1, 30, 1000 * 60 * 10);
        CellComponent.getInstance().destroy();
    }

    @Test
    public void servingCellAndValidNeighboursReachTheCache() {
        Application app = RuntimeEnvironment.getApplication();
        // the second neighbour has the invalid cid 65535 and is dropped
        seeCells(app, lte(56789, 1234), lte(56790, 1234), lte(65535, 1234));
        CellComponent.getInstance().start(app);

        LocDataDef.LocCellInfo cell = CellInfoInstance.getInstance().getLocCellInfo();
        assertEquals(724, cell.mcc);
        assertEquals(5, cell.mnc_sid);
        assertEquals(1234, cell.lac_nid);
        assertEquals(56789, cell.cellid_bsid);
        assertEquals(4, cell.type);
        assertEquals(1, cell.neighcells.size());
        assertEquals(56790, cell.neighcells.get(0).cid);
    }

    @Test
    public void aSampleOlderThanTheValidTimeIsNotServed() {
        Application app = RuntimeEnvironment.getApplication();
        seeCells(app, lte(56789, 1234));
        CellComponent.getInstance().start(app);
        // a validity below zero seconds makes even a fresh sample too old
        DidiLocationApolloConstant.mockCellValue(1, 30, -1000);
        assertNull(CellInfoInstance.getInstance().getLocCellInfo());
    }

    @Test
    public void withoutLocationPermissionTheOldSampleStays() {
        Application app = RuntimeEnvironment.getApplication();
        seeCells(app, lte(11111, 1234));
        CellComponent.getInstance().start(app);
        // Permission is withdrawn and a new cell listed before the component is told to update, so
        // only the missing permission keeps 11111 in place.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Arrays.asList(lte(22222, 1234)));
        CellComponent.getInstance().onLocationChanged();
        assertEquals(11111, CellInfoInstance.getInstance().getLocCellInfo().cellid_bsid);
    }
}
