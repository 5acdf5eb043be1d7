/*
 * Builds and shows the SDK's confirmation and error dialogs on a host Activity, and pairs most of
 * them with analytics events. A caller configures one instance through chained setters and then
 * calls a show method. Most show methods fill a DialogParam and pass it to one of two builders.
 * Each builder creates a NormalDialog, wires a shared click handler, shows it, and then fires
 * show-time tracking followed by the show listener. Tracking arrives as a DialogBuryCallback,
 * which is normally supplied only when a business parameter is set; every tracked event builds a
 * fresh BuryPoint. A smaller group of methods uses OneSdkFaceNotifyDialog, a plain AlertDialog or
 * NormalImageDialog instead, and these send no tracking.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.NormalDialog;
import com.didi.safety.onesdk.ui.NormalImageDialog;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.sdk.apm.SystemUtils;

public class OneSdkDialog {
    /**
     * Host Activity that every dialog is shown on or inflated against. It is set once in the
     * constructor and never replaced.
     */
    private Activity activity;
    /**
     * Color for confirm or main button text and for the shoot hint. It stays 0 until setThemeColor
     * is called. Builders copy it into a DialogParam at show time, so changing it later does not
     * recolor a dialog that is already showing.
     */
    private int themeColor;
    /**
     * When null, hasBusinessParam is false and the gated show methods pass no tracking callback.
     * createBuryPoint also reads this field again at every tracked event rather than when the
     * dialog is shown.
     */
    private BuryPoint.BusinessParam businessParam;
    /**
     * Runs after every click that the NormalDialog and NormalImageDialog handlers receive, after
     * any button-specific work. The handler reads the field at click time, so the value set most
     * recently before the click is the one used.
     */
    private Runnable dismissListener;
    /**
     * Runs once, right after a NormalDialog or NormalImageDialog has been shown and after any show
     * tracking. The face bottom dialogs and the AlertDialog path never run it.
     */
    private Runnable showListener;

    /**
     * Analytics hooks called by the two NormalDialog builders: show right after display, positive
     * on the ok button, negative on the cancel button. The single-button builder never calls the
     * negative hook, so the empty negative implementations passed to it are never reached.
     */
    private interface DialogBuryCallback {
        void trackShowDialog();
        void trackClickPositiveButton();
        void trackClickNegativeButton();
    }

    /**
     * Carries everything the NormalDialog builders apply. Fields left unset stay null or 0 and are
     * passed through unchanged, as with contentView and dialogHeightDimenRes for the text-only
     * dialogs.
     */
    private static class DialogParam {
        public String title;
        public String content;
        public String positiveButtonText;
        public String negativeButtonText;
        /**
         * Copied from the outer themeColor by whichever method builds the param; the builders use
         * only this copy.
         */
        public int themeColor;
        /**
         * Optional custom view handed to setContentView. Only the NFC dialogs set it; every other
         * caller passes null through.
         */
        public View contentView;
        /**
         * Dimension resource id handed to setDialogHeightDim. It stays 0 unless the NFC or
         * card-move dialogs assign one of their fixed ids.
         */
        public int dialogHeightDimenRes;
    }

    /**
     * Stores only the Activity. Theme color, business param and both listeners come from the
     * setters and should be set before calling a show method.
     */
    public OneSdkDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so calls chain, for example new
     * OneSdkDialog(a).setThemeColor(c).setLogBusinessParam(p).showNoNetDialog(l).
     */
    public OneSdkDialog setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    /**
     * The gated show methods check this value only at show time: a non-null value then produces a
     * callback. Each event that callback fires later builds its BuryPoint from whatever value the
     * field holds at that moment.
     */
    public OneSdkDialog setLogBusinessParam(BuryPoint.BusinessParam businessParam) {
        this.businessParam = businessParam;
        return this;
    }

    /**
     * Stored for the NormalDialog and NormalImageDialog click handlers; the face and AlertDialog
     * paths ignore it.
     */
    public OneSdkDialog setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Stored for the NormalDialog and NormalImageDialog show paths; the face and AlertDialog paths
     * ignore it.
     */
    public OneSdkDialog setShowListener(Runnable showListener) {
        this.showListener = showListener;
        return this;
    }

    /**
     * Packs the positional text into a DialogParam with the current theme color and leaves
     * contentView null and the height 0, then defers to the single-button builder.
     */
    private void showSingleButtonDialog(String title, String content, String positiveButtonText, View.OnClickListener listener, DialogBuryCallback callback) {
        DialogParam param = new DialogParam();
        param.title = title;
        param.content = content;
        param.positiveButtonText = positiveButtonText;
        param.themeColor = themeColor;
        showSingleButtonParamDialog(param, listener, callback);
    }

    /**
     * Builds, wires and shows a one-button NormalDialog. The callback may be null, in which case
     * every tracking step is skipped.
     */
    private void showSingleButtonParamDialog(DialogParam param, View.OnClickListener onClickListener, DialogBuryCallback dialogBuryCallback) {
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentView(param.contentView);
        normalDialog.setDialogHeightDim(param.dialogHeightDimenRes);
        // A null negative text is what makes this NormalDialog a one-button dialog in this path.
        normalDialog.setInfo(param.title, param.content, param.positiveButtonText, null);
        normalDialog.setConfirmTextColor(param.themeColor);
        normalDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ok id triggers tracking and the caller's listener; any other id
                // reaching this handler skips both. Tracking runs before the listener, so the
                // event is recorded even if the listener throws.
                if(R.id.tv_ok == v.getId()) {
                    if(dialogBuryCallback != null) {
                        dialogBuryCallback.trackClickPositiveButton();
                    }

                    if(onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
                // Runs on every click, whether or not it matched the ok id, and always after the
                // button-specific work.
                if(dismissListener != null) {
                    dismissListener.run();
                }
            }
        });
        // Show tracking and then the show listener run only after show returns, so neither fires
        // if show throws.
        normalDialog.show(activity, "detectPageSingleButtonDialog");
        if(dialogBuryCallback != null) {
            dialogBuryCallback.trackShowDialog();
        }
        if(showListener != null) {
            showListener.run();
        }
    }

    /**
     * Two-button counterpart of showSingleButtonDialog: the param also carries the negative text,
     * and contentView and height are left at null and 0.
     */
    private void showTwoButtonDialog(String title, String content, String positiveButtonText, View.OnClickListener listener1, String negativeButtonText, View.OnClickListener listener2, DialogBuryCallback callback) {
        DialogParam param = new DialogParam();
        param.title = title;
        param.content = content;
        param.positiveButtonText = positiveButtonText;
        param.negativeButtonText = negativeButtonText;
        param.themeColor = themeColor;
        showTwoButtonParamDialog(param, listener1, listener2, callback);
    }

    /**
     * Builds, wires and shows a two-button NormalDialog. The ok id maps to the positive listener
     * and tracking, and the cancel id maps to the negative ones.
     */
    private void showTwoButtonParamDialog(DialogParam param, View.OnClickListener positiveButtonClickListener, View.OnClickListener negativeButtonClickListener, DialogBuryCallback dialogBuryCallback) {
         NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentView(param.contentView);
        normalDialog.setDialogHeightDim(param.dialogHeightDimenRes);
        normalDialog.setInfo(param.title, param.content, param.positiveButtonText, param.negativeButtonText);
        normalDialog.setConfirmTextColor(param.themeColor);
        normalDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Within each branch, tracking runs before the caller's listener, just as in the
                // single-button handler.
                if(R.id.tv_ok == v.getId()) {
                    if(dialogBuryCallback != null) {
                        dialogBuryCallback.trackClickPositiveButton();
                    }

                    if(positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(v);
                    }

                }else if(R.id.tv_cancel == v.getId()) {
                    if(dialogBuryCallback != null) {
                        dialogBuryCallback.trackClickNegativeButton();
                    }

                    if(negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(v);
                    }
                }

                // Runs after either branch, and also for an id that matches neither. For example,
                // a tv_cancel click first tracks the negative event, then calls the negative
                // listener, then runs this.
                if(dismissListener != null) {
                    dismissListener.run();
                }
            }
        });
        // Uses a different tag string from the single-button builder; the taxi dialog reuses this
        // same tag.
        normalDialog.show(activity, "detectPageTwoButtonDialog");
        if(dialogBuryCallback != null) {
            dialogBuryCallback.trackShowDialog();
        }
        if(showListener != null) {
            showListener.run();
        }
    }

    /**
     * Used by the show methods to decide, at call time, whether to build a tracking callback at
     * all.
     */
    private boolean hasBusinessParam() {
        return businessParam != null;
    }

    /**
     * Builds a new BuryPoint on every call from the current businessParam, with nothing cached. A
     * show event that makes three track calls therefore builds three instances.
     */
    private BuryPoint createBuryPoint() {
        return new BuryPoint(businessParam);
    }

    public void showUserCancelDialog(final View.OnClickListener positiveButtonClickListener, final View.OnClickListener negativeButtonClickListener) {
        // Quit confirmation built from resource text. The positive button reports
        // trackQuitConfirmDialogNoButtonClick, the negative reports the Yes variant, and no show
        // event is sent.
        showTwoButtonDialog(OneSdkManager.getString(2131891693), OneSdkManager.getString(2131891680), OneSdkManager.getString(2131891627),
                positiveButtonClickListener, OneSdkManager.getString(2131891624), negativeButtonClickListener,
                hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackQuitConfirmDialogNoButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackQuitConfirmDialogYesButtonClick();
                    }
                } : null
        );
    }

    /**
     * Same button-to-event mapping as showUserCancelDialog, but title, content and both button
     * labels come from the caller.
     */
    public void showForeignUserCancelDialog(final View.OnClickListener positiveButtonClickListener, final View.OnClickListener negativeButtonClickListener, String title, String content, String positiveButtonText, String negativeButtonText) {
        showTwoButtonDialog(title, content, positiveButtonText,
                positiveButtonClickListener,negativeButtonText, negativeButtonClickListener,
                hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackQuitConfirmDialogNoButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackQuitConfirmDialogYesButtonClick();
                    }
                } : null
        );
    }

    /**
     * Same text and button mapping as showUserCancelDialog, but the code is passed to the click
     * events. The code is captured as final so the anonymous callback can use it after this method
     * returns.
     */
    public void showUploadResultPageUserCancelDialog(final int code, final View.OnClickListener positiveButtonClickListener, final View.OnClickListener negativeButtonClickListener) {
        showTwoButtonDialog(OneSdkManager.getString(2131891693), OneSdkManager.getString(2131891680), OneSdkManager.getString(2131891627),
                positiveButtonClickListener, OneSdkManager.getString(2131891624), negativeButtonClickListener,
                hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackQuitConfirmDialogNoButtonClick(code);
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackQuitConfirmDialogYesButtonClick(code);
                    }
                } : null
        );
    }

    public void showDetectTimeoutDialog(View.OnClickListener listener) {
        // One-button timeout notice. On show it sends the collect-page overtime event, and the ok
        // click sends trackDetectTimeoutDialogClickIKnow, which showEidTimeoutDialog also uses.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891630), OneSdkManager.getString(2131891669),
                listener,hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackCollPageOvertimeDialogShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackDetectTimeoutDialogClickIKnow();
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Reports TOO_MUCH_BAD_FRAME through three show events and one ok-click event.
     */
    public void showTooMuchBadFrameDialog(String content, View.OnClickListener listener) {
        showSingleButtonDialog(
                OneSdkManager.getString(2131891699),
                TextUtils.isEmpty(content) ? OneSdkManager.getString(2131891629) : content,
                OneSdkManager.getString(2131891669),
                listener,
                hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        // The three show events are sent in this order, and each builds its own
                        // BuryPoint.
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.TOO_MUCH_BAD_FRAME.code);
                        createBuryPoint().trackCollectPageVideoFailDialogShow(OneSdkError.TOO_MUCH_BAD_FRAME.code);
                        createBuryPoint().trackAllErrorCode(OneSdkError.TOO_MUCH_BAD_FRAME.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackCollectPageVideoFailDialogOkButtonClick(OneSdkError.TOO_MUCH_BAD_FRAME.code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Delegates entirely, so the photo case shows the same text and reports VIDEO_EXCEPTION codes,
     * not a separate photo code.
     */
    public void showPhotoExceptionDialog(View.OnClickListener listener) {
        showVideoExceptionDialog(listener);
    }

    public void showLackScreenFrameDialog(View.OnClickListener listener) {
        // Shows the same three strings as showVideoExceptionDialog; only the reported code
        // differs, LACK_SCREEN_FRAMES.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891629), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.LACK_SCREEN_FRAMES.code);
                        createBuryPoint().trackCollectPageVideoFailDialogShow(OneSdkError.LACK_SCREEN_FRAMES.code);
                        createBuryPoint().trackAllErrorCode(OneSdkError.LACK_SCREEN_FRAMES.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackCollectPageVideoFailDialogOkButtonClick(OneSdkError.LACK_SCREEN_FRAMES.code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showVideoExceptionDialog(View.OnClickListener listener) {
        // Reports VIDEO_EXCEPTION through the upload-page show event, the collect-page show event
        // and trackAllErrorCode, and reports ok clicks as a collect-page event.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891629), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.VIDEO_EXCEPTION.code);
                        createBuryPoint().trackCollectPageVideoFailDialogShow(OneSdkError.VIDEO_EXCEPTION.code);
                        createBuryPoint().trackAllErrorCode(OneSdkError.VIDEO_EXCEPTION.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackCollectPageVideoFailDialogOkButtonClick(OneSdkError.VIDEO_EXCEPTION.code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showNoNetDialog(View.OnClickListener listener) {
        // Sends only upload-page events for NO_NET. Unlike the frame and video dialogs, it sends
        // no trackAllErrorCode and no collect-page events.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891683), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.NO_NET.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(OneSdkError.NO_NET.code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showUploadIOExceptionDialog(View.OnClickListener listener) {
        // Same shape as showNoNetDialog but with different content text and the NET_EXCEPTION
        // code. showEidInitFailForNetExpDialog shows this content text too.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891681), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.NET_EXCEPTION.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(OneSdkError.NET_EXCEPTION.code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showDialogForErrorType1(final int code, String content, View.OnClickListener listener) {
        // Fixed title and button with caller content. The caller's code feeds the upload-page show
        // event, trackAllErrorCode and the ok-click event.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), content, OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showDialogForErrorType2(final int code, String content, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Two-button form of the ErrorType1 dialog. The second button takes its label from another
        // resource, and a click on it reports trackUploadPageErrorDialogRecaptureButtonClick with
        // the same code.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), content, OneSdkManager.getString(2131891669), listener1, OneSdkManager.getString(2131891694),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(code);
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackUploadPageErrorDialogRecaptureButtonClick(code);
                    }
                } : null);
    }

    public void showGlobalDialogForErrorType3(int code, String content, View.OnClickListener listener, String title, String positiveBtnText) {
        // Like showDialogForErrorType3, but the caller also supplies the title and the button
        // label. The events are unchanged.
        showSingleButtonDialog(title, content, positiveBtnText,
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showDialogForErrorType3(final int code, String content, View.OnClickListener listener) {
        // Identical to showDialogForErrorType1 in text sources and in every event it sends.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), content, OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(code);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    public void showEidUserCancelDialog(final View.OnClickListener positiveButtonClickListener, final View.OnClickListener negativeButtonClickListener) {
        // Quit confirmation with its own title, content and positive label but the same negative
        // label as showUserCancelDialog. Its button-to-event mapping matches that method.
        showTwoButtonDialog(OneSdkManager.getString(2131891659), OneSdkManager.getString(2131891654), OneSdkManager.getString(2131891650),
                positiveButtonClickListener, OneSdkManager.getString(2131891624), negativeButtonClickListener,
                hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackQuitConfirmDialogNoButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackQuitConfirmDialogYesButtonClick();
                    }
                } : null
        );
    }

    /**
     * The only single-button dialog with no content text: a caller-supplied view fills the body,
     * and a fixed height resource sizes the dialog.
     */
    public void showEidOpenNFCDialog(View contentView, View.OnClickListener listener) {
        DialogParam param = new DialogParam();
        param.title = OneSdkManager.getString(2131891658);
        param.positiveButtonText = OneSdkManager.getString(2131891669) ;
        param.contentView = contentView;
        param.dialogHeightDimenRes = 2131167109;
        param.themeColor = themeColor;

        // Goes straight to the param builder because showSingleButtonDialog cannot pass a content
        // view or height.
        showSingleButtonParamDialog(param, listener,  hasBusinessParam() ? new DialogBuryCallback() {
            @Override
            public void trackShowDialog() {
                createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.EID_NFC_CLOSE.code);
                createBuryPoint().trackAllErrorCode(OneSdkError.EID_NFC_CLOSE.code);
            }

            @Override
            public void trackClickPositiveButton() {
                createBuryPoint().trackUploadPageErrorDialogOkButtonClick(OneSdkError.EID_NFC_CLOSE.code);
            }

            @Override
            public void trackClickNegativeButton() {

            }
        } : null);
    }

    /**
     * Two-button NFC dialog with its own height resource. The positive button uses the shoot label
     * and its tracking, and the negative button reports a recapture click for EID_NFC_CLOSE.
     */
    public void showEidOpenNFCDialog(View contentView, View.OnClickListener listener1, View.OnClickListener listener2) {
        DialogParam param = new DialogParam();
        param.title = OneSdkManager.getString(2131891658);
        param.positiveButtonText = OneSdkManager.getString(2131891662);
        param.negativeButtonText = OneSdkManager.getString(2131891650);
        param.contentView = contentView;
        param.dialogHeightDimenRes = 2131167110;
        param.themeColor = themeColor;

        // This callback is passed without checking hasBusinessParam, so tracking runs on every
        // show and click and createBuryPoint receives whatever businessParam holds, including
        // null.
        showTwoButtonParamDialog(param, listener1, listener2, new DialogBuryCallback() {
            @Override
            public void trackShowDialog() {
                createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.EID_NFC_CLOSE.code);
                createBuryPoint().trackAllErrorCode(OneSdkError.EID_NFC_CLOSE.code);
                createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
            }

            @Override
            public void trackClickPositiveButton() {
                createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
            }

            @Override
            public void trackClickNegativeButton() {
                createBuryPoint().trackUploadPageErrorDialogRecaptureButtonClick(OneSdkError.EID_NFC_CLOSE.code);
            }
        });
    }

    /**
     * eidCode is passed alongside the fixed EID_INIT_FAIL code to the two-argument eid events.
     * trackAllErrorCode takes only the fixed code.
     */
    public void showEidInitFailDialog(final int eidCode, View.OnClickListener listener) {
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891661), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_INIT_FAIL.code, eidCode);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_INIT_FAIL.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_INIT_FAIL.code, eidCode);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Shoot variant: the positive button carries the shoot label and reports a shoot click. The
     * former ok button becomes the negative and keeps the ok-click event with both codes.
     */
    public void showEidInitFailDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        // appendShootTip adds the colored shoot hint under the init-fail text, so the body is
        // HTML-like markup rather than plain text.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), appendShootTip(OneSdkManager.getString(2131891661)), OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_INIT_FAIL.code, eidCode);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_INIT_FAIL.code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_INIT_FAIL.code, eidCode);
                    }
                } : null);
    }

    public void showEidInitFailForNetExpDialog(final int eidCode, View.OnClickListener listener) {
        // Same text as showUploadIOExceptionDialog, but it reports through the eid events with
        // NET_EXCEPTION and eidCode, and sends no trackAllErrorCode.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891681), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.NET_EXCEPTION.code, eidCode);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.NET_EXCEPTION.code, eidCode);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Shoot variant of the net-exception dialog; on show it also sends the shoot-button show
     * event.
     */
    public void showEidInitFailForNetExpDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        showTwoButtonDialog(OneSdkManager.getString(2131891699), appendShootTip(OneSdkManager.getString(2131891681)), OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.NET_EXCEPTION.code, eidCode);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.NET_EXCEPTION.code, eidCode);
                    }
                } : null);
    }

    public void showEidTimeoutDialog(View.OnClickListener listener) {
        // Reports EID_USER_TIME_OUT on show. The ok click reuses the detect-timeout event rather
        // than a code-specific one.
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891663), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.EID_USER_TIME_OUT.code);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_USER_TIME_OUT.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackDetectTimeoutDialogClickIKnow();
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Shoot variant of the timeout dialog. The negative button, which has the ok label, reports
     * the detect-timeout click event.
     */
    public void showEidTimeoutDialog(View.OnClickListener listener1, View.OnClickListener listener2) {
        showTwoButtonDialog(OneSdkManager.getString(2131891699), appendShootTip(OneSdkManager.getString(2131891663)), OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(OneSdkError.EID_USER_TIME_OUT.code);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_USER_TIME_OUT.code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackDetectTimeoutDialogClickIKnow();
                    }
                } : null);
    }

    /**
     * Fixed wrong-card text; EID_WRONG_CARD and eidCode go to the eid show and ok-click events.
     */
    public void showEidWrongCardDialog(final int eidCode, View.OnClickListener listener) {
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891664), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_WRONG_CARD.code, eidCode);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_WRONG_CARD.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_WRONG_CARD.code, eidCode);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Shoot variant of the wrong-card dialog, following the same button mapping as the other shoot
     * variants.
     */
    public void showEidWrongCardDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        showTwoButtonDialog(OneSdkManager.getString(2131891699), appendShootTip(OneSdkManager.getString(2131891664)), OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_WRONG_CARD.code, eidCode);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_WRONG_CARD.code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_WRONG_CARD.code, eidCode);
                    }
                } : null);
    }

    /**
     * Uses the param builder only so it can set a fixed height resource; there is no custom view,
     * so the content text still shows.
     */
    public void showEidCardMoveDialog(final int eidCode, View.OnClickListener listener) {
        DialogParam param = new DialogParam();
        param.title = OneSdkManager.getString(2131891699);
        param.content = OneSdkManager.getString(2131891652);
        param.dialogHeightDimenRes = 2131167107;
        param.positiveButtonText = OneSdkManager.getString(2131891669);
        param.themeColor = themeColor;

        showSingleButtonParamDialog(param, listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_MOVE_CARD.code, eidCode);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_MOVE_CARD.code);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_MOVE_CARD.code, eidCode);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Two-button card-move dialog with the shoot hint appended to its content and a height
     * resource different from the one-button form.
     */
    public void showEidCardMoveDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        DialogParam param = new DialogParam();
        param.title = OneSdkManager.getString(2131891699);
        param.content = appendShootTip(OneSdkManager.getString(2131891652));
        param.dialogHeightDimenRes = 2131167108;
        param.positiveButtonText = OneSdkManager.getString(2131891662);
        param.negativeButtonText = OneSdkManager.getString(2131891669);
        param.themeColor = themeColor;

        showTwoButtonParamDialog(param, listener1, listener2, hasBusinessParam() ? new DialogBuryCallback() {
            @Override
            public void trackShowDialog() {
                createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_MOVE_CARD.code, eidCode);
                createBuryPoint().trackAllErrorCode(OneSdkError.EID_MOVE_CARD.code);
                createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
            }

            @Override
            public void trackClickPositiveButton() {
                createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
            }

            @Override
            public void trackClickNegativeButton() {
                createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_MOVE_CARD.code, eidCode);
            }
        } : null);
    }

    /**
     * Text and events are the same as showEidInitFailForNetExpDialog's one-button form; only the
     * method name differs.
     */
    public void showEidFailForNetExpDialog(final int eidCode, View.OnClickListener listener) {
        showSingleButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891681), OneSdkManager.getString(2131891669),
                listener, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.NET_EXCEPTION.code, eidCode);
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.NET_EXCEPTION.code, eidCode);
                    }

                    @Override
                    public void trackClickNegativeButton() {

                    }
                } : null);
    }

    /**
     * Same text, buttons and events as the two-button showEidInitFailForNetExpDialog.
     */
    public void showEidFailForNetExpDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        showTwoButtonDialog(OneSdkManager.getString(2131891699), appendShootTip(OneSdkManager.getString(2131891681)), OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.NET_EXCEPTION.code, eidCode);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.NET_EXCEPTION.code, eidCode);
                    }
                } : null);
    }

    public void showEidFailForUnknownExpDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        // No shoot hint. The positive button keeps the ok label and ok-click event, and the
        // negative button uses another label and reports a recapture click. Both events carry
        // EID_NFC_ERROR and eidCode.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), OneSdkManager.getString(2131891653), OneSdkManager.getString(2131891669),
                listener1, OneSdkManager.getString(2131891660), listener2, hasBusinessParam() ? new DialogBuryCallback() {
            @Override
            public void trackShowDialog() {
                createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_NFC_ERROR.code, eidCode);
                createBuryPoint().trackAllErrorCode(OneSdkError.EID_NFC_ERROR.code);
            }

            @Override
            public void trackClickPositiveButton() {
                createBuryPoint().trackEidUploadPageErrorDialogOkButtonClick(OneSdkError.EID_NFC_ERROR.code, eidCode);
            }

            @Override
            public void trackClickNegativeButton() {
                createBuryPoint().trackEidUploadPageErrorDialogRecaptureButtonClick(OneSdkError.EID_NFC_ERROR.code, eidCode);
            }
        } : null);
    }

    public void showEidFailForUnknownExpDegradeDialog(final int eidCode, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Adds the shoot hint and a shoot positive button to the unknown-error dialog. The
        // negative button still reports the recapture click.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), appendShootTip(OneSdkManager.getString(2131891653)), OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891660),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackEidUploadPageErrorDialogShow(OneSdkError.EID_NFC_ERROR.code, eidCode);
                        createBuryPoint().trackAllErrorCode(OneSdkError.EID_NFC_ERROR.code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogRecaptureButtonClick(OneSdkError.EID_NFC_ERROR.code, eidCode);
                    }
                } : null);
    }

    public void showEidDialogForErrorType1(final int code, String content, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Caller content and code. The positive is a shoot button, and the negative has the ok
        // label and reports the upload-page ok click for that code.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), content, OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(code);
                    }
                } : null);
    }

    public void showEidDialogForErrorType2(final int code, String content, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Like showEidDialogForErrorType1, but the negative button takes its label from another
        // resource and reports a recapture click for the code.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), content, OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891660),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackUploadPageErrorDialogRecaptureButtonClick(code);
                    }
                } : null);
    }

    public void showEidDialogForErrorType3(final int code, String content, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Identical to showEidDialogForErrorType1 in text sources and in every event it sends.
        showTwoButtonDialog(OneSdkManager.getString(2131891699), content, OneSdkManager.getString(2131891662), listener1, OneSdkManager.getString(2131891669),
                listener2, hasBusinessParam() ? new DialogBuryCallback() {
                    @Override
                    public void trackShowDialog() {
                        createBuryPoint().trackUploadPageErrorDialogShow(code);
                        createBuryPoint().trackAllErrorCode(code);
                        createBuryPoint().trackEidUploadPageErrorDilogShootButtonShow();
                    }

                    @Override
                    public void trackClickPositiveButton() {
                        createBuryPoint().trackEidUploadPageErrorDialogShootButtonClick();
                    }

                    @Override
                    public void trackClickNegativeButton() {
                        createBuryPoint().trackUploadPageErrorDialogOkButtonClick(code);
                    }
                } : null);
    }

    // Appends the shoot hint, colored with the theme color, as HTML after the given content.
    private String appendShootTip(String content) {
        // The mask drops the alpha byte so %06x prints exactly six hex digits; without it, a
        // negative int would format as eight. For example, themeColor 0xFF00AA00 gives #00aa00,
        // and an unset 0 gives #000000. Null content skips the line break and leaves only the
        // hint.
        return (content != null ? content + "<br/>" : "") + "<font color='" + String.format("#%06x", themeColor & 0x00FFFFFF) + "'>" + OneSdkManager.getString(2131891651) + "</font>";
    }

    /**
     * Face的底部弹窗
     */
    public void showFaceBottomDialog(String title, String msg, String mainBtnText, View.OnClickListener mainBtnListener, String secondaryBtnText, View.OnClickListener secondaryBtnListener) {
        // The bottom dialog gets no tracking and never runs showListener or dismissListener; all
        // click handling belongs to the listeners passed in.
        OneSdkFaceNotifyDialog faceDialog = new OneSdkFaceNotifyDialog(activity);
        faceDialog.setTitle(title);
        // The same theme color is given for both color arguments.
        faceDialog.setMainBtnColor(themeColor, themeColor);
        faceDialog.setMsg(msg);
        faceDialog.setMainBtnInfo(mainBtnText,mainBtnListener);
        faceDialog.setSecondaryBtnInfo(secondaryBtnText,secondaryBtnListener);
        faceDialog.show();
    }

    public void showFaceBottomSingleButtonDialog(String title, String msg, String mainBtnText, View.OnClickListener mainBtnListener) {
        // Passes null text and a null listener for the secondary button.
        showFaceBottomDialog(title, msg, mainBtnText, mainBtnListener, null, null);
    }

    public void showMaskUserCancelDialog(View.OnClickListener mainBtnListener, View.OnClickListener secondaryBtnListener) {
        // Passes a null message, so the dialog has a title and two buttons only.
        showFaceBottomDialog(OneSdkManager.getString(2131891647), null,
                OneSdkManager.getString(2131891649),
                mainBtnListener,
                OneSdkManager.getString(2131891648),
                secondaryBtnListener);
    }

    /**
     * face的弹窗提示框
     */
    public void showFaceUserCancelDialog(View.OnClickListener retryBtnListener, View.OnClickListener quitBtnListener) {
        // Built directly on AlertDialog with an inflated layout, so no NormalDialog behavior,
        // tracking or stored listeners apply here.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, 2131560197, null);
        dialog.setView(view);

        // Only the main button is tinted with the theme color; the secondary keeps its layout
        // color.
        TextView mainBtn = view.findViewById(R.id.oneSdkMainBtn);
        mainBtn.setTextColor(themeColor);
        mainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so the listener is
                // free to open another dialog on the same Activity.
                dialog.dismiss();
                if (retryBtnListener != null) {
                    retryBtnListener.onClick(v);
                }
            }
        });

        View secondaryBtn = view.findViewById(R.id.oneSdkSecondaryBtn);
        secondaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the main button: dismiss first, then the optional quit listener.
                dialog.dismiss();
                if (quitBtnListener != null) {
                    quitBtnListener.onClick(v);
                }
            }
        });
        // The dialog is shown through SystemUtils.showDialog rather than dialog.show.
        SystemUtils.showDialog(dialog);
    }

    public void showFaceTimeOutDialog(View.OnClickListener mainBtnListener, View.OnClickListener secondaryBtnListener) {
        // Two-button face timeout notice; all four strings come from resources.
        showFaceBottomDialog(OneSdkManager.getString(2131891635), OneSdkManager.getString(2131891644),
                OneSdkManager.getString(2131891645),
                mainBtnListener,
                OneSdkManager.getString(2131891639),
                secondaryBtnListener);
    }

    public void showFaceComparedFailedIKnowDialog(String title, String msg, View.OnClickListener mainBtnListener) {
        // One-button face failure notice with caller title and message; the button label uses the
        // same resource as the ok buttons elsewhere.
        showFaceBottomSingleButtonDialog(title, msg, OneSdkManager.getString(2131891669), mainBtnListener);
    }

    public void showFaceComparedFailedAppealDialog(View.OnClickListener mainBtnListener, View.OnClickListener secondaryBtnListener) {
        // Shares its title resource with showFppDetectFailDialog but has fixed message text and
        // its own main button label.
        showFaceBottomDialog(OneSdkManager.getString(2131891638), OneSdkManager.getString(2131891636),
                OneSdkManager.getString(2131891643),
                mainBtnListener,
                OneSdkManager.getString(2131891639),
                secondaryBtnListener);
    }

    public void showFppAuthFailDialog(View.OnClickListener mainBtnListener) {
        // Uses literal text instead of resources and passes a null callback, so no tracking runs
        // even when a business param is set.
        showSingleButtonDialog("", "检测器初始化失败",
                "确定",
                mainBtnListener, null);
    }

    public void showFppDetectFailDialog(String message, View.OnClickListener mainBtnListener, View.OnClickListener secondaryBtnListener) {
        // Caller message with the same title and secondary label as the appeal dialog, and the
        // main label used by the face timeout dialog.
        showFaceBottomDialog(OneSdkManager.getString(2131891638), message,
                OneSdkManager.getString(2131891645),
                mainBtnListener,
                OneSdkManager.getString(2131891639),
                secondaryBtnListener);
    }
    
    /**
     * taxi的详情提示说明
     */
    public void showTaxiDetailDialog(String title, String content, View.OnClickListener positiveButtonClickListener, View.OnClickListener negativeButtonClickListener) {
        // The param only holds button labels and color here; it is read directly rather than
        // handed to a builder.
        DialogParam param = new DialogParam();
        param.positiveButtonText = OneSdkManager.getString(2131891669);
        param.negativeButtonText = OneSdkManager.getString(2131891694);
        param.themeColor = themeColor;

        // NormalImageDialog receives no content view or height, only the text and confirm color.
        NormalImageDialog normalDialog = new NormalImageDialog();
        normalDialog.setInfo(title, content, param.positiveButtonText, param.negativeButtonText);
        normalDialog.setConfirmTextColor(param.themeColor);
        normalDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same button dispatch as the two-button builder, but without any tracking,
                // regardless of businessParam.
                if(R.id.tv_ok == v.getId()) {

                    if(positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(v);
                    }

                }else if(R.id.tv_cancel == v.getId()) {
                    if(negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(v);
                    }
                }

                if(dismissListener != null) {
                    dismissListener.run();
                }
            }
        });
        // Shown with the two-button tag. No show tracking runs, but the stored show listener still
        // runs afterwards.
        normalDialog.show(activity, "detectPageTwoButtonDialog");
        if(showListener != null) {
            showListener.run();
        }
    }
}
