package com.didi.globalsafetoolkit.business.safeCenter;

import com.didi.sdk.app.DIDIApplication;
import com.didi.sdk.audiorecorder.ManualRecordManager;

/** The safety toolkit's entry for the trip pages: the orders with local recordings. */
public class GlobalSfManager {
    private static final GlobalSfManager INSTANCE = new GlobalSfManager();

    public static GlobalSfManager getInstance() {
        return INSTANCE;
    }

    public void getAllOrderRecord(ManualRecordManager.ManualQueryListener listener) {
        ManualRecordManager.queryAllOrderRecord(DIDIApplication.getAppContext(), listener);
    }
}
