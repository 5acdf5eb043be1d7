/*
 * Builds its whole view in code: the title and message as text views, then one button per
 * addButton call, stacked vertically. The setters only store values and return this for chaining,
 * so they must run before the view is created for their values to show.
 */
package com.didi.global.globaluikit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/** The LEGO kit's alert: a title, a message and a row of buttons, each with its click. */
public class LEGOBaseAlertDialogFragment extends DialogFragment {
    private CharSequence title;
    private CharSequence content;
    /**
     * These two lists are kept parallel: index i holds the text and the click of the i-th button,
     * in the order addButton was called.
     */
    private final List<CharSequence> buttonTexts = new ArrayList<>();
    private final List<View.OnClickListener> buttonClicks = new ArrayList<>();

    public LEGOBaseAlertDialogFragment setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public LEGOBaseAlertDialogFragment setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public LEGOBaseAlertDialogFragment addButton(CharSequence text, View.OnClickListener click) {
        buttonTexts.add(text);
        buttonClicks.add(click);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 20 dp in pixels, truncated by the cast; at density 2.75 this is 55.
        int padding = (int) (20 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // The title goes above the content, and either one is skipped when it is null or empty.
        for (CharSequence text : new CharSequence[]{title, content}) {
            if (text != null && text.length() > 0) {
                TextView view = new TextView(inflater.getContext());
                view.setText(text);
                root.addView(view);
            }
        }
        for (int i = 0; i < buttonTexts.size(); i++) {
            Button button = new Button(inflater.getContext());
            button.setText(buttonTexts.get(i));
            // A null click leaves the button without a listener, and a click closes the dialog
            // only if its listener does so.
            button.setOnClickListener(buttonClicks.get(i));
            root.addView(button);
        }
        return root;
    }
}
