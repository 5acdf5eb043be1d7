/*
 * Detect screen for the global OCR flow. onViewCreated looks up the layout's widgets and wires
 * their clicks, and onClick sends each click by view id to the IDetectViewListener. The caller
 * then drives the screen through setters that switch between the detect page, the
 * capture-requirement page, the upload preview and the big-image page. Most view fields are
 * assigned in onViewCreated, so it must run before the other methods. setVoiceOn and setTorchOn
 * read the viewColor stored by setViewColor for their "on" state, so setViewColor must come first.
 * The geometry getters report the measured sizes and window positions of the camera and detect
 * views.
 */
package com.didichuxing.security.globalOcr.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.IDetectViewListener;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didi.safety.onesdk.util.HtmlUtils;
import com.didi.safety.onesdk.util.ViewColorUtils;
import com.didichuxing.dfbasesdk.utils.ResUtils;
import com.didichuxing.saimageloader.DiSafetyImageLoader;

public class GlobalOcrDetectViewImpl extends BaseDetectView implements View.OnClickListener {

    private View captureRequirePage;
    private View detectPageMask;
    private TextView pageTitle;
    private FrameLayout captureRequireContainer;
    private ImageView exampleImage;
    private ImageView detectRectOutline;
    private ImageView requireRectOutline;
    private ImageView cardOutline;

    private TextView requireTitleView;
    private TextView requireCardTypeView;
    private TextView requireContentView;
    private View closeRequireButton;
    private View detectRect;

    private ImageView captureRequireButton;
    private GLSurfaceView cameraView;
    private View bigImagePage;

    private TextView detectTipView;
    /**
     * Last tip text applied; showDetectTip compares against it so it can skip setText when nothing
     * changed.
     */
    private String detectTip;
    private ImageView recordIcon;
    private ImageView voiceButton;
    private ImageView torchButton;
    private Placeholder placeholder;

    private View uploadPage;
    private TextView uploadCardTypeView;
    private TextView uploadCardInfoView;
    private ImageView uploadImageView;
    private ImageView bigImageView;

    private ImageView manualCaptureButton;
    private TextView confirmButton;
    private TextView recaptureButton;
    private View recaptureSpacer;
    private ImageView focusRect;

    /**
     * Non-null only while the scan animation runs: playRecordAnimator treats null as "not
     * started", and stopRecordAnimator cancels it and sets it back to null.
     */
    private AnimatorSet recordAnimator;
    /**
     * Stored by setViewColor and read by setVoiceOn and setTorchOn for the themed "on" background.
     */
    private GuideResponseResult.ViewColor viewColor;
    /**
     * Translation last applied to focusRect, relative to its laid-out position; it is updated on
     * each touch-down in the detect area.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    @Override
    public void onViewCreated(FragmentActivity context, IDetectViewListener detectViewListener) {
        super.onViewCreated(context, detectViewListener);

        cameraView = findViewById(R.id.gocr_camera_view);
        uploadPage = findViewById(R.id.gocr_preview_ll);
        uploadCardTypeView = uploadPage.findViewById(R.id.tv_card_name);
        uploadCardInfoView = uploadPage.findViewById(R.id.tv_card_info);
        // The thumbnail on the upload page reaches onClickShowBigImg through onClick.
        findViewById(R.id.iv_preview_image).setOnClickListener(this);
        uploadImageView = findViewById(R.id.iv_preview);
        bigImagePage = findViewById(R.id.rl_big_img);
        bigImagePage.findViewById(R.id.btn_preview_close).setOnClickListener(this);
        bigImageView = bigImagePage.findViewById(R.id.iv_content);
        manualCaptureButton = findViewById(R.id.btn_capture);
        manualCaptureButton.setOnClickListener(this);

        detectTipView = findViewById(R.id.gcoc_detect_tip);
        // Seeds detectTip with the layout's initial text, so the first showDetectTip compares
        // against what is already on screen.
        detectTip = detectTipView.getText() != null ? detectTipView.getText().toString() : null;

        confirmButton = uploadPage.findViewById(R.id.btn_preview_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = uploadPage.findViewById(R.id.btn_preview_retry);
        recaptureButton.setOnClickListener(this);
        recaptureSpacer = uploadPage.findViewById(R.id.v_preview_spacer);
        focusRect = findViewById(R.id.iv_detect_focus_rect);

        captureRequirePage = findViewById(R.id.id_capture_requires);
        pageTitle = findViewById(R.id.title);
        // The title starts visible; setUploadPageVisible hides it while the upload page shows.
        pageTitle.setVisibility(View.VISIBLE);
        captureRequireContainer = findViewById(R.id.fl_capture_require_container);

        exampleImage = findViewById(R.id.iv_card_bg);
        detectRectOutline = findViewById(R.id.iv_border);
        requireRectOutline = findViewById(R.id.iv_card_bg_border);
        cardOutline = findViewById(R.id.iv_card_border);

        requireTitleView = captureRequirePage.findViewById(R.id.id_capture_requires_title);
        requireCardTypeView = captureRequirePage.findViewById(R.id.id_capture_requires_cardtypes);
        requireContentView = captureRequirePage.findViewById(R.id.id_capture_requires_notice);
        closeRequireButton = captureRequirePage.findViewById(R.id.id_capture_requires_close);
        closeRequireButton.setOnClickListener(this);

        detectRect = findViewById(R.id.layout_detect_area);
        detectRect.setOnClickListener(this);
        // Translates focusRect so its centre sits at the touch point, measured from its laid-out
        // left and top. For example, with left 100, width 80 and a touch at x 300: x = 300 - 40 =
        // 260, and the offset is 160, which puts the left edge at 260 and the centre at 300.
        detectRect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                // Only ACTION_DOWN moves the rectangle. Every path returns false, so the event is
                // not consumed and the click listener on detectRect still fires onClickDetectRect.
                if (action != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                final int left = focusRect.getLeft();
                final int top = focusRect.getTop();

                final int width = focusRect.getWidth();
                final int height = focusRect.getHeight();

                final float x = event.getX() - width / 2.f;
                final float y = event.getY() - height / 2.f;

                touchOffsetX = x - left;
                touchOffsetY = y - top;

                focusRect.setTranslationX(touchOffsetX);
                focusRect.setTranslationY(touchOffsetY);

                return false;
            }
        });

        View mCloseButton = findViewById(R.id.btn_close);
        mCloseButton.setOnClickListener(this);

        captureRequireButton = findViewById(R.id.btn_capture_require);
        captureRequireButton.setOnClickListener(this);
        // The button gets its info icon here, not from the layout.
        captureRequireButton.setImageResource(R.drawable.gocr_info);

        voiceButton = findViewById(R.id.btn_voice_switch);
        voiceButton.setOnClickListener(this);
        placeholder = findViewById(R.id.placeholder);

        torchButton = findViewById(R.id.btn_torch_switch);
        torchButton.setOnClickListener(this);

        HollowEffectView detectArea = findViewById(R.id.hollow_detect); // 检测区域后添加的蒙层背景View
        detectRect = findViewById(R.id.layout_detect_area);
        recordIcon = findViewById(R.id.gcoc_detect_record);

        // Links the mask view to detectRect, the same view whose size and position the getters
        // below report.
        detectArea.setTargetView(detectRect);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_gcoc_detect;
    }

    @Override
    public void onClick(View view) {
        // The tracking call runs for every click, including ids that match no branch.
        AutoTrackHelper.trackViewOnClick(view);
        // Dispatch is by view id, and an unlisted id does nothing. Several ids belong to views
        // inside the upload and requirement pages, so they only fire while those pages show.
        final int viewId = view.getId();
        if (R.id.btn_close == viewId) {
            viewListener.onClickClose();
        } else if (R.id.btn_capture_require == viewId) {
            viewListener.onClickRequire();
        } else if (R.id.btn_voice_switch == viewId) {
            viewListener.onClickVoice();
        } else if (R.id.btn_torch_switch == viewId) {
            viewListener.onClickTorch();
        } else if (R.id.layout_detect_area == viewId) {
            viewListener.onClickDetectRect();
        } else if (R.id.id_capture_requires_close == viewId) {
            viewListener.onClickCloseRequire();
        } else if (R.id.iv_preview_image == viewId) {
            viewListener.onClickShowBigImg();
        } else if (R.id.btn_preview_close == viewId) {
            viewListener.onClickCloseBigImg();
        } else if (R.id.btn_preview_confirm == viewId) {
            viewListener.onClickConfirmUpload();
        } else if (R.id.btn_preview_retry == viewId) {
            viewListener.onClickRecapture();
        } else if (R.id.btn_capture == viewId) {
            viewListener.onClickManualCapture();
        }
    }

    @Override
    public GLSurfaceView getCameraView() {
        return cameraView;
    }

    @Override
    public View getDetectRect() {
        // Callers use this view, together with the camera view, to place the detect area over the
        // preview.
        return detectRect;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor color) {
        viewColor = color;
        // Confirm takes the gradient colors, while recapture uses the theme color for both its
        // background and its text.
        confirmButton.setBackground(ViewColorUtils.getPositiveBtnBackground(color.gradientStartColor,
                color.gradientEndColor));
        recaptureButton.setBackground(ViewColorUtils.getNegativeBtnBackground(color.themeColor));
        recaptureButton.setTextColor(ViewColorUtils.getNegativeBtnTextColor(color.themeColor));
    }

    @Override
    public void setPageTitle(String title) {
        pageTitle.setText(title);
    }

    @Override
    public void setVoiceSwitchVisible(boolean visible) {
        // The Placeholder pulls the voice button into its slot only when the torch is hidden. With
        // the torch visible, the placeholder is emptied so the voice button keeps its own
        // constraints.
        if (visible) {
            // 手电显示状况决定该怎样定位声音按钮
            if (torchButton.getVisibility() == View.VISIBLE) {
                placeholder.setContentId(View.NO_ID);
            } else {
                placeholder.setContentId(voiceButton.getId());
            }

            voiceButton.setVisibility(View.VISIBLE);
        } else {
            placeholder.setContentId(View.NO_ID);
            voiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVoiceOn(boolean isOn) {
        // Returns quietly if called before onViewCreated has set the button.
        if (voiceButton == null) {
            return;
        }

        if (isOn) {
            // The "on" state reads viewColor.themeColor, so setViewColor must have run, or this
            // throws NullPointerException; the "off" state uses white and needs no color.
            voiceButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(viewColor.themeColor));
            voiceButton.setImageResource(R.drawable.gocr_voice_on);
        } else {
            voiceButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(Color.WHITE));
            voiceButton.setImageResource(R.drawable.gocr_voice_off);
        }
    }

    @Override
    public void setTorchSwitchVisible(boolean visible) {
        // Mirrors setVoiceSwitchVisible. Showing the torch empties the placeholder; hiding it
        // moves the voice button into the slot, but only if the voice button is showing.
        if (visible) {
            placeholder.setContentId(View.NO_ID);
            torchButton.setVisibility(View.VISIBLE);
        } else {
            if (voiceButton.getVisibility() == View.VISIBLE) {
                placeholder.setContentId(voiceButton.getId());
            }

            torchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchOn(boolean isOn) {
        if (torchButton == null) {
            return;
        }

        if (isOn) {
            // As with the voice button, the "on" state depends on setViewColor having been called.
            torchButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(viewColor.themeColor));
            torchButton.setImageResource(R.drawable.gocr_lamp_on);
        } else {
            torchButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(Color.WHITE));
            torchButton.setImageResource(R.drawable.gocr_lamp_off);
        }
    }

    @Override
    public void setManualCaptureButtonVisible(boolean visible) {
        manualCaptureButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExampleImage(String url) {
        // An empty or null URL is ignored, so the view keeps whatever image it already had; the
        // same rule holds for the three outline setters below.
        if (!TextUtils.isEmpty(url)) {
            DiSafetyImageLoader.with(activity).load(url).into(exampleImage);
        }
    }

    @Override
    public void setDetectRectOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            DiSafetyImageLoader.with(activity).load(url).into(detectRectOutline);
        }
    }

    @Override
    public void setRequireRectOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            DiSafetyImageLoader.with(activity).load(url).into(requireRectOutline);
        }
    }

    @Override
    public void setCardOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            DiSafetyImageLoader.with(activity).load(url).into(cardOutline);
        }
    }

    @Override
    public void setCardOutlineVisible(boolean visible) {
        cardOutline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCaptureRequirePageVisible(boolean visible) {
        captureRequirePage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isCaptureRequirePageVisible() {
        return captureRequirePage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setRequireCardType(String cardType) {
        requireCardTypeView.setText(cardType);
    }

    @Override
    public void setRequireTitle(String title) {
        requireTitleView.setText(title);
    }

    @Override
    public void setRequireContent(String content) {
        // The content is HTML and is converted to styled text before display.
        requireContentView.setText(HtmlUtils.fromHtml(content));
    }

    @Override
    public void setFocusRectVisible(boolean visible) {
        focusRect.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDetectPageVisible() {
        // The detect page counts as visible whenever neither the upload page nor the requirement
        // page shows; the big-image page is not checked.
        return !isUploadPageVisible() && !isCaptureRequirePageVisible();
    }

    @Override
    public void setUploadImage(Bitmap image) {
        uploadImageView.setImageBitmap(image);
    }

    @Override
    public void setUploadPageVisible(boolean visible) {
        // Showing the upload page hides the title. Hiding the page uses INVISIBLE rather than
        // GONE, so it keeps its layout space, and isUploadPageVisible reports false either way.
        if (visible) {
            if (detectPageMask != null) detectPageMask.setVisibility(View.GONE);
            pageTitle.setVisibility(View.GONE);
            uploadPage.setVisibility(View.VISIBLE);
        } else {
            if (detectPageMask != null) detectPageMask.setVisibility(View.VISIBLE);
            pageTitle.setVisibility(View.VISIBLE);
            uploadPage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isUploadPageVisible() {
        return uploadPage.getVisibility() == View.VISIBLE;
    }

    public void setUploadPageCardType(String cardTypeName) {
        uploadCardTypeView.setText(cardTypeName);
    }

    public void setUploadPageCardInfo(CharSequence cardInfo) {
        uploadCardInfoView.setText(cardInfo);
    }

    public void setUploadPageConfirmBtnText(String text) {
        confirmButton.setText(text);
    }

    public void setUploadPageRecaptureBtnText(String text) {
        recaptureButton.setText(text);
    }

    public void setUploadPageRecaptureBtnVisible(boolean visible) {
        // The spacer is hidden along with the button, so that in the default layout, where
        // confirm's bottom is tied to the spacer's top, no empty gap is left.
        recaptureButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        recaptureSpacer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Single mode puts the two buttons side by side, 5dp apart and bottom-aligned, with
     * normal-weight info text. The default mode stretches each button to a parent edge and stacks
     * confirm above the spacer, with bold info text.
     */
    public void setUploadPageBtnLayout(boolean isSingleMode) {
        uploadCardInfoView.setTypeface(Typeface.defaultFromStyle(isSingleMode ? Typeface.NORMAL : Typeface.BOLD));

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout container = findViewById(R.id.fl_upload);
        // Cloning copies the container's current constraints, so applyTo changes only the
        // connections set below.
        constraintSet.clone(container);

        if (isSingleMode) {
            int margin = ResUtils.dp2px(5f);
            constraintSet.connect(recaptureButton.getId(), ConstraintSet.RIGHT, confirmButton.getId(),
                    ConstraintSet.LEFT, margin);
            constraintSet.connect(confirmButton.getId(), ConstraintSet.LEFT, recaptureButton.getId(),
                    ConstraintSet.RIGHT, margin);
            constraintSet.connect(confirmButton.getId(), ConstraintSet.BOTTOM, recaptureButton.getId(),
                    ConstraintSet.BOTTOM);
        } else {
            constraintSet.connect(recaptureButton.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT, 0);
            constraintSet.connect(confirmButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT, 0);
            constraintSet.connect(confirmButton.getId(), ConstraintSet.BOTTOM, R.id.v_preview_spacer,
                    ConstraintSet.TOP);
        }

        constraintSet.applyTo(container);
    }

    /**
     * 替换上传页中的拍摄要求按钮
     *
     * @param button 新的拍摄要求按钮
     * @return 当前存在的拍摄要求按钮
     */
    public View replaceUploadPageCaptureRequireButton(View button) {
        // Only the first child is returned; every child is removed, and a null button leaves the
        // container empty.
        View current = captureRequireContainer.getChildCount() > 0 ? captureRequireContainer.getChildAt(0) : null;
        captureRequireContainer.removeAllViews();
        if (button != null)
            captureRequireContainer.addView(button);
        return current;
    }

    /**
     * 拍摄要求的信息按钮是否已经被移除了
     */
    public boolean isCaptureRequireBtnHide() {
        // True when the view found by captureRequireButton's id inside the container is not that
        // button, for example after replaceUploadPageCaptureRequireButton swapped it out.
        return captureRequireButton != captureRequireContainer.findViewById(captureRequireButton.getId());
    }

    /**
     * Puts the upload page back into its default layout, with its default texts, the recapture
     * button shown and the original info button in place.
     */
    public void resetUploadPage() {
        setUploadPageBtnLayout(false);
        setUploadPageCardInfo(activity.getString(R.string.gcoc_upload_to_api_result_info));
        setUploadPageRecaptureBtnVisible(true);
        setUploadPageConfirmBtnText(activity.getString(R.string.gcoc_confirm_text));
        setUploadPageRecaptureBtnText(activity.getString(R.string.gcoc_recapture_text));
        // Restores the original info button and drops any replacement a caller installed.
        replaceUploadPageCaptureRequireButton(captureRequireButton);
    }

    @Override
    public void setBigImage(Bitmap image) {
        bigImageView.setImageBitmap(image);
    }

    @Override
    public void setBigImagePageVisible(boolean visible) {
        bigImagePage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void playRecordAnimator(int duration) {
        recordIcon.setVisibility(View.VISIBLE);
        // The icon starts one detect-area height above its place and slides down to 0. For
        // example, a height of 600 and a duration of 2000 move it from -600 to 0 over 2 seconds,
        // once, at a linear speed.
        float startValue = -detectRect.getMeasuredHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(recordIcon, "translationY", startValue, 0f)
                .setDuration(duration);

        // While an animation exists, the new animator is discarded. A second call neither restarts
        // the animation nor changes its duration until stopRecordAnimator clears it.
        if (recordAnimator == null) {
            recordAnimator = new AnimatorSet();
            recordAnimator.setInterpolator(new LinearInterpolator());
            recordAnimator.play(animator);
            recordAnimator.start();
        }
    }

    @Override
    public void stopRecordAnimator() {
        if (recordAnimator != null) {
            // The icon is hidden only when an animation was running; if nothing is running, the
            // call does nothing.
            recordIcon.setVisibility(View.INVISIBLE);
            recordAnimator.cancel();
            recordAnimator = null;
        }
    }

    @Override
    public void showDetectTip(String tip) {
        // A null-safe inequality: the text updates only when tip differs from the stored value.
        // For example, stored null and tip "" counts as a change, and stored "a" and tip "a" does
        // not.
        if (detectTip != null && !detectTip.equals(tip) ||
                tip != null && !tip.equals(detectTip)) {
            detectTip = tip;
            detectTipView.setText(tip);
        }

        // Visibility follows whether the tip is empty on every call, even when the text did not
        // change.
        if (!TextUtils.isEmpty(tip)) {
            detectTipView.setVisibility(View.VISIBLE);
        } else {
            detectTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDetectTip() {
        // Reads the TextView itself, not the cached detectTip.
        return detectTipView.getText() != null ? detectTipView.getText().toString() : null;
    }

    @Override
    public void getCameraViewLocation(int[] location) {
        // Writes the window x and y into location[0] and location[1]; the caller supplies an array
        // of at least two.
        cameraView.getLocationInWindow(location);
    }

    @Override
    public int getCameraViewWidth() {
        // Measured sizes are 0 until the view has been measured, and the same holds for the other
        // size getters.
        return cameraView.getMeasuredWidth();
    }

    @Override
    public int getCameraViewHeight() {
        return cameraView.getMeasuredHeight();
    }

    @Override
    public void getDetectRectViewLocation(int[] location) {
        detectRect.getLocationInWindow(location);
    }

    @Override
    public int getDetectRectViewWidth() {
        return detectRect.getMeasuredWidth();
    }

    @Override
    public int getDetectRectViewHeight() {
        return detectRect.getMeasuredHeight();
    }
}
