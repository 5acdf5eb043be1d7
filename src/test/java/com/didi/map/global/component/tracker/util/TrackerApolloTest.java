/*
 * Checks the map element track settings that TrackerApollo returns in the test environment:
 * enabled, a count of 3, a distance of 80, and the bounds 0.5 and 99999.0.
 */
package com.didi.map.global.component.tracker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerApolloTest {

    @Test
    public void theTrackSettingsComeFromTheToggleInTheirOrder() {
        ApolloMapElementTrack track = TrackerApollo.getMapElementTrackApollo();
        assertTrue(track.enable);
        assertEquals(3, track.count);
        assertEquals(80, track.confDistance);
        assertEquals(0.5, track.edaMin, 1e-9);
        assertEquals(99999.0, track.edaDetaMax, 1e-9);
    }
}
