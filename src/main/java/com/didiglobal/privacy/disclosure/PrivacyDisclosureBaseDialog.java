/*
 * Fills the disclosure's title and text for the camera or the album, and turns the agree button,
 * the refuse button and cancelling into one answer. The first answer dismisses the dialog.
 * Agreeing stores the consent through PrivacyDisclosureManager before the callback hears AGREED;
 * refusing only calls onNegativeResult.
 */
package com.didiglobal.privacy.disclosure;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.didi.passenger.R;

/**
 * The prominent disclosure shown before a runtime permission is asked for: what the app reads
 * and why; agree or not now. Back counts as not now.
 */
public class PrivacyDisclosureBaseDialog extends Dialog {

    public interface Callback {
        void onPositiveResult(PositiveResultReason reason);

        void onNegativeResult();
    }

    private final PrivacyTypeEnum type;
    private final Callback callback;
    /**
     * This is set by the first answer, so a second click or a later cancel can't call back again.
     */
    private boolean answered;

    public PrivacyDisclosureBaseDialog(Context context, PrivacyTypeEnum type, Callback callback) {
        super(context);
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_disclosure_dialog);
        // Any type other than CAMERA gets the album texts.
        boolean camera = type == PrivacyTypeEnum.CAMERA;
        ((TextView) findViewById(R.id.privacy_disclosure_title)).setText(
                camera ? R.string.privacy_disclosure_camera_title : R.string.privacy_disclosure_album_title);
        ((TextView) findViewById(R.id.privacy_disclosure_content)).setText(
                camera ? R.string.privacy_disclosure_camera_content : R.string.privacy_disclosure_album_content);
        findViewById(R.id.privacy_disclosure_agree).setOnClickListener(v -> answer(true));
        findViewById(R.id.privacy_disclosure_refuse).setOnClickListener(v -> answer(false));
        setOnCancelListener(d -> answer(false));
    }

    private void answer(boolean agreed) {
        if (answered) {
            return;
        }
        answered = true;
        dismiss();
        if (agreed) {
            // Consent is stored before the callback runs, so a check made from inside the callback
            // already finds it.
            PrivacyDisclosureManager.getInstance().setAgreed(getContext(), type);
            callback.onPositiveResult(PositiveResultReason.AGREED);
        } else {
            callback.onNegativeResult();
        }
    }
}
