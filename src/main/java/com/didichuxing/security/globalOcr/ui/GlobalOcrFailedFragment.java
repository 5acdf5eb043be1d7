/*
 * A fragment shown when detection fails, with a title, an HTML message and two buttons whose
 * clicks go to the public callback field. newInstance packs the title, the message and an optional
 * ViewColor, stored as JSON through GsonUtils, into arguments. onCreateView reads them back and
 * themes the buttons only when a color was given. The host must set callback for the buttons to
 * act, and the root view consumes the back key.
 */
package com.didichuxing.security.globalOcr.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.HtmlUtils;
import com.didi.safety.onesdk.util.ViewColorUtils;
import com.didichuxing.dfbasesdk.utils.GsonUtils;

public class GlobalOcrFailedFragment extends Fragment {

    /**
     * Set by the host after construction; while it is null, button clicks are only tracked and
     * then dropped.
     */
    public Callback callback;
    private Button iKnownButton;
    private Button recaptureButton;

    public interface Callback {

        void onClickIKnown();

        void onClickRecapture();
    }

    /**
     * ViewColor is passed as a JSON string because a Bundle cannot hold the object directly; the
     * argument keys must match those read in onCreateView.
     */
    public static GlobalOcrFailedFragment newInstance(String title, String msg,
                                                      GuideResponseResult.ViewColor viewColor) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        // The key is left out when viewColor is null, so onCreateView keeps the layout's default
        // button styles.
        if (viewColor != null)
            args.putString("viewColor", GsonUtils.toJson(viewColor));
        GlobalOcrFailedFragment fragment = new GlobalOcrFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gocr_detect_failed, container, false);

        // Relies on arguments set by newInstance; a fragment built any other way gets null here
        // and fails on the next line.
        Bundle args = getArguments();
        String title = args.getString("title");
        String msg = args.getString("msg");
        String viewColorStr = args.getString("viewColor");
        GuideResponseResult.ViewColor viewColor = null;
        // An absent or empty string means no theming, and viewColor stays null.
        if (!TextUtils.isEmpty(viewColorStr))
            viewColor = GsonUtils.fromJson(viewColorStr, GuideResponseResult.ViewColor.class);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(HtmlUtils.fromHtml(msg));
        recaptureButton = view.findViewById(R.id.btn_retry);
        if (viewColor != null) {
            recaptureButton.setBackground(ViewColorUtils.getNegativeBtnBackground(
                    viewColor.themeColor));
            recaptureButton.setTextColor(ViewColorUtils.getNegativeBtnTextColor(
                    viewColor.themeColor));
        }
        recaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackHelper.trackViewOnClick(view);
                if (callback != null) {
                    callback.onClickRecapture();
                }
            }
        });
        iKnownButton = view.findViewById(R.id.btn_back);
        if (viewColor != null) {
            // The confirm-style button takes the gradient, and the recapture button takes the
            // theme color, matching the detect screen's upload page.
            iKnownButton.setBackground(ViewColorUtils.getPositiveBtnBackground(
                    viewColor.gradientStartColor, viewColor.gradientEndColor));
        }
        iKnownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackHelper.trackViewOnClick(view);
                if (callback != null) {
                    callback.onClickIKnown();
                }
            }
        });
        // Focus is requested so that the root view's key listener can receive the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back-key events, both down and up, so back triggers neither button; any
                // other key returns false and passes on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }
}
