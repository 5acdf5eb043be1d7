package com.didi.safety.onesdk.business.detect;

/** The taps of a capture screen, for the capture flow that hosts it. */
public interface IDetectViewListener {
    void onClickManualCapture();

    void onClickClose();

    void onClickRequire();

    void onClickVoice();

    void onClickTorch();

    void onClickDetectRect();

    void onClickCloseRequire();

    void onClickShowBigImg();

    void onClickCloseBigImg();

    void onClickConfirmUpload();

    void onClickRecapture();
}
