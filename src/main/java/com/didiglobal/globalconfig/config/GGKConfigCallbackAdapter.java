package com.didiglobal.globalconfig.config;

import com.didi.global.globaluikit.dialog.LEGOBaseAlertDialogFragment;
import com.didi.global.globaluikit.drawer.LEGODrawer;
import com.didiglobal.dittoview.mvvm.DittoData;

import java.util.Map;

/**
 * Hooks of a configured dialog. The *WillShow hooks decide whether it shows (by default it does);
 * the click hooks return true when they handled the tap, else the dialog closes unless the button
 * has nodismiss 1.
 */
public class GGKConfigCallbackAdapter {
    public boolean alertWillShow(String id) {
        return true;
    }

    public boolean sheetWillShow(String id) {
        return true;
    }

    /** A tap in an alert drawn from a server template. */
    public boolean alertXMLClickLis(LEGOBaseAlertDialogFragment xMLAlert, DittoData ggkData, String eventType,
                                    String url, Map<String, Object> params) {
        return false;
    }

    public boolean alertClickLis(LEGOBaseAlertDialogFragment nativeAlert, ButtonModel model, String url) {
        return false;
    }

    public boolean sheetClickLis(LEGODrawer legoDrawer, ButtonModel model, String url) {
        return false;
    }
}
