/*
 * Reads the "global_passage_mapelement_track" toggle and caches an ApolloMapElementTrack built
 * from its experiment parameters, which callers fetch through a static getter. The static
 * initializer does the lookup, so the cached value is fixed for as long as the class stays loaded.
 */
package com.didi.map.global.component.tracker.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class TrackerApollo {
    private static ApolloMapElementTrack mapElementTrack;

    static {
        // Runs once, when the class is first initialized, so later toggle changes are not seen
        // through this class.
        initMapElementTrack();
    }

    private static void initMapElementTrack() {
        try {
            IToggle toggle = Apollo.getToggle("global_passage_mapelement_track");
            // A missing toggle, a disallowed toggle or a missing experiment leaves mapElementTrack
            // null.
            if (toggle != null && toggle.allow()) {
                IExperiment iExperiment = toggle.getExperiment();
                if (iExperiment == null) {
                    return;
                }
                // Only a positive "enable" value turns tracking on; the default 0 leaves it off.
                boolean enable = iExperiment.getParam("enable", 0) > 0 ? true : false;
                int count = iExperiment.getParam("count", 2);
                int deltaTime = iExperiment.getParam("interval", 5);
                int startToRoute = iExperiment.getParam("startToRoute", 30);
                int endToRoute = iExperiment.getParam("endToRoute", 30);
                double edaMin = iExperiment.getParam("edaMin", 0.5);
                double edaMax = iExperiment.getParam("edaMax", 1.5);
                double edaDetaMin = iExperiment.getParam("edaDetaMin", 0.00001);
                double edaDetaMax = iExperiment.getParam("edaDetaMax", 99999.0);
                int confDistance = iExperiment.getParam("confDistance", 100);
                mapElementTrack = new ApolloMapElementTrack(enable, count,
                        deltaTime, startToRoute, endToRoute, confDistance, edaMin,
                        edaMax, edaDetaMin, edaDetaMax);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so mapElementTrack stays null instead of
            // breaking class loading.
            e.printStackTrace();
        }
    }

    /**
     * May return null, so callers need to check before reading the settings.
     */
    public static ApolloMapElementTrack getMapElementTrackApollo() {
        return mapElementTrack;
    }

}
