package com.didiglobal.lambo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the program sent to telemetry, and waiting (bounded) for work on other threads. */
public final class Sent {

    private Sent() {
    }

    /** The events sent under the id whose attributes contain the text. */
    public static List<OmegaSDKAdapter.Event> events(String eventId, String containing) {
        List<OmegaSDKAdapter.Event> found = new ArrayList<>();
        for (OmegaSDKAdapter.Event e : OmegaSDKAdapter.getEvents()) {
            if (e.eventId.equals(eventId) && String.valueOf(e.attrs).contains(containing)) {
                found.add(e);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, for at most 10 s; whether it holds. */
    public static boolean await(BooleanSupplier condition) {
        return await(condition, 10000);
    }

    public static boolean await(BooleanSupplier condition, int millis) {
        for (int i = 0; i < millis / 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
