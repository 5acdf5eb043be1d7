// Stand-in for the real-name check (name, ID number, bank card and phone), an outside service
// that is not rebuilt: a check asked for is kept, and no check runs.
package com.didi.unifylogin.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class CertificationController {
    private static final List<String> REQUESTS = new ArrayList<>();

    private CertificationController() {
    }

    /** Asks for the real-name check of the user whose number is cell. */
    public static synchronized void checkFourElements(Activity activity, String cell) {
        REQUESTS.add(cell);
    }

    /** The numbers whose real-name check was asked for, oldest first. */
    public static synchronized List<String> getRequests() {
        return new ArrayList<>(REQUESTS);
    }
}
