/*
 * Checks that a normal start goes through the manifest's application class and opens the launcher
 * activity. The launcher is checked for its class and for having a window that is on screen.
 */
package com.didi.sdk.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Test
    public void startsTheApplicationFromTheManifestAndShowsTheLauncher() {
        // The application must already be a DIDIApplication before any activity starts, because
        // Robolectric creates it from the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DIDIApplication);
        // Program.launch returns the activity that the manifest's launcher intent resolved to.
        Activity activity = Program.launch();
        assertTrue(activity instanceof MainActivityImplV2);
        // isShown on the decor view is true only once the window is attached and visible, not just
        // when the activity object exists.
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
