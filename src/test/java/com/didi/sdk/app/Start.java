package com.didi.sdk.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the program under Robolectric. -Dstart= takes a deep-link
 * uri or an activity class; without it the manifest's launcher opens. Prints the texts on the
 * screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void run() throws Exception {
        String target = System.getProperty("start", "").trim();
        Activity activity;
        if (target.isEmpty()) {
            activity = Program.launch();
        } else if (target.contains("://")) {
            activity = Program.open(target);
        } else {
            activity = Program.start(new Intent().setComponent(
                    new ComponentName(RuntimeEnvironment.getApplication(), target)));
        }
        Program.idle(3);
        System.out.println("== " + activity.getClass().getName() + " shows:");
        for (String text : Program.texts(activity)) {
            System.out.println(text);
        }
        File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        Program.screenshot(activity, png.getPath());
        System.out.println("== screenshot: " + png);
    }
}
