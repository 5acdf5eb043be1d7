/*
 * Draws traffic-light bubble markers and checks real pixels: a red light paints a set colour at
 * pixel (2, 2), identical animated requests return the same cached bitmap until
 * clearTrafficLightCache, a green light changes that colour, and an unknown light still yields a
 * bitmap. Marker file names are checked for both values of the first argument on the low-density
 * test screen.
 */
package com.didi.map.alpha.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import com.didi.map.common.MarkerBitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode is needed so getPixel reads what the bubble really drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteTrafficLightBubbleTest {

    @Test
    public void theLightBubbleIsPaintedInTheLightsColourAndAnimatedFramesAreCached() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTrafficLightBubble bubble = new RouteTrafficLightBubble(new LableMarkerConfig(0xFF000000, 14, "map/bubble"),
                new MarkerBitmapUtil());
        bubble.setLight(TrafficLightConstant.RED);
        bubble.setLightDirection(TrafficLightConstant.TLD_GO_STRAIGHT);
        Bitmap still = bubble.getMarkerBitmap(app, "35", 14, "#000000", "", true, 1);
        assertEquals(0xFFF63E40, still.getPixel(2, 2));

        // The frame JSON selects the light and arrow animation indices for one animated frame.
        String frame = "{\"lightAnimIndex\":2,\"arrowAnimIndex\":1}";
        Bitmap first = bubble.getMarkerBitmap(app, "35", 14, "#000000", frame, true, 1);
        // A second request with the same arguments and frame returns the very same bitmap object
        // from the cache.
        assertSame(first, bubble.getMarkerBitmap(app, "35", 14, "#000000", frame, true, 1));
        bubble.clearTrafficLightCache();
        // Clearing the cache forces the next identical request to draw a new bitmap.
        assertNotSame(first, bubble.getMarkerBitmap(app, "35", 14, "#000000", frame, true, 1));

        bubble.setLight(TrafficLightConstant.GREEN);
        // Switching the light, together with the text and the last argument, gives the green
        // colour at the same pixel.
        assertEquals(0xFF2DBE64, bubble.getMarkerBitmap(app, "9", 14, "#000000", frame, true, 2).getPixel(2, 2));
    }

    @Test
    public void anAnimatedLightOfUnknownColourIsStillPainted() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTrafficLightBubble bubble = new RouteTrafficLightBubble(new LableMarkerConfig(0xFF000000, 14, "map/bubble"),
                new MarkerBitmapUtil());
        bubble.setLight(TrafficLightConstant.UNKNOWN);
        // An unknown light with animation indices must still produce a bitmap rather than null.
        assertNotNull(bubble.getMarkerBitmap(app, "35", 14, "#000000", "{\"lightAnimIndex\":2,\"arrowAnimIndex\":1}", true, 1));
    }

    @Test
    public void theMarkerFileFollowsTheBranchDayOrNightAndDensity() {
        RouteTrafficLightBubble bubble = new RouteTrafficLightBubble(new LableMarkerConfig(0xFF000000, 14, "map/bubble"),
                new MarkerBitmapUtil());
        // the test screen is mdpi, below xhdpi: the low-density set
        assertEquals("map/bubble_right_bottom_night_2.png", bubble.getMarkerFileName(false, "", 4));
        // The first argument switches the name pattern: false gives the right-bottom night name
        // for 4, true the plain left name for 9.
        assertEquals("map/bubble_left_2.png", bubble.getMarkerFileName(true, "", 9));
    }
}
