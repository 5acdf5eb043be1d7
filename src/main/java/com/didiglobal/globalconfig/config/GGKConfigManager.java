/*
 * Builds and shows a dialog from a server JSON config. It reads id, title and content, and parses
 * each button object with Gson. A sheet lays these out in a vertical LinearLayout inside a
 * LEGODrawer; an alert passes them to a LEGOBaseAlertDialogFragment. The callback's will-show hook
 * can stop the dialog from being built at all. Each button tap goes to the callback first, and the
 * dialog closes only when the callback returns false and the button's nodismiss is not 1.
 */
package com.didiglobal.globalconfig.config;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.global.globaluikit.dialog.LEGOBaseAlertDialogFragment;
import com.didi.global.globaluikit.drawer.LEGODrawer;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog that the server configures: {"id", "title", "content", "buttons": [{"text", "link",
 * "nodismiss"}]}. The type "passenger_newSheet" gives a sheet (LEGODrawer), any other an alert.
 */
public final class GGKConfigManager {
    /**
     * Compared with equals, so only this exact text, case included, selects a sheet.
     */
    public static final String TYPE_SHEET = "passenger_newSheet";
    public static final String ALERT_TAG = "ggk_config_alert";

    private GGKConfigManager() {
    }

    public static void legoConfig(FragmentActivity activity, JSONObject config, String type,
                                  GGKConfigCallbackAdapter callback) throws JSONException {
        // optString gives "" for a missing key, so title and content are never null; the sheet's
        // isEmpty check relies on this.
        String id = config.optString("id");
        String title = config.optString("title");
        String content = config.optString("content");
        List<ButtonModel> buttons = new ArrayList<>();
        JSONArray array = config.optJSONArray("buttons");
        // A missing or non-array "buttons" gives null and no buttons. An element that is not an
        // object makes getJSONObject throw the JSONException that this method declares, and no
        // dialog is shown.
        for (int i = 0; array != null && i < array.length(); i++) {
            buttons.add(new Gson().fromJson(array.getJSONObject(i).toString(), ButtonModel.class));
        }
        if (TYPE_SHEET.equals(type)) {
            if (!callback.sheetWillShow(id)) {
                return;
            }
            LinearLayout view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            // Twenty density-independent pixels in pixels, truncated; at density 2.75 that is 55.
            int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            LEGODrawer drawer = new LEGODrawer(activity, view);
            for (String text : new String[]{title, content}) {
                // An empty title or content adds no text view, so a sheet may hold only buttons.
                if (!text.isEmpty()) {
                    TextView textView = new TextView(activity);
                    textView.setText(text);
                    view.addView(textView);
                }
            }
            for (ButtonModel model : buttons) {
                Button button = new Button(activity);
                button.setText(model.text);
                button.setOnClickListener(v -> {
                    // Example: the callback returns false and nodismiss is 0, so the drawer
                    // closes; with nodismiss 1 it stays open.
                    if (!callback.sheetClickLis(drawer, model, model.link) && model.nodismiss != 1) {
                        drawer.dismiss();
                    }
                });
                view.addView(button);
            }
            drawer.show();
        } else {
            if (!callback.alertWillShow(id)) {
                return;
            }
            LEGOBaseAlertDialogFragment alert = new LEGOBaseAlertDialogFragment();
            alert.setTitle(title).setContent(content);
            for (ButtonModel model : buttons) {
                alert.addButton(model.text, (View v) -> {
                    // The same closing rule as the sheet, using the alert hook.
                    if (!callback.alertClickLis(alert, model, model.link) && model.nodismiss != 1) {
                        alert.dismiss();
                    }
                });
            }
            alert.show(activity.getSupportFragmentManager(), ALERT_TAG);
        }
    }
}
