/*
 * Portrait layout for the identity-detection step: it binds its views in onViewCreated, sends
 * every button tap to the IDetectViewListener, and offers setters and getters that the controller
 * uses to switch between the camera detection page, the upload preview, the big-image page and the
 * capture-requirement overlay. The page state lives in view visibility: isDetectPageVisible is
 * worked out from the upload and requirement pages rather than stored. onViewCreated must run
 * before any other method, because every view field is null until then. setViewColor must come
 * before setVoiceOn(true) or setTorchOn(true), because both read viewColor.themeColor.
 */
package com.didi.safety.onesdk.business.detect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didi.safety.onesdk.util.HtmlUtils;
import com.didi.safety.onesdk.util.ViewColorUtils;
import com.didichuxing.saimageloader.DiSafetyImageLoader;

/**
 * 身份识别步骤的竖屏展示视图
 */

public class VerticalDetectViewImpl extends BaseDetectView implements View.OnClickListener {
    //所在页面Ui
    private View captureContainer;
    /**
     * Its visibility is what isUploadPageVisible reports, and setUploadPageVisible always toggles
     * it together with captureContainer and uploadMask.
     */
    private View uploadPage;
    private View bigImagePage;
    //相机预览界面
    private GLSurfaceView cameraView;
    //采集图片预览界面
    private ImageView uploadImage;
    /**
     * When hidden it is set INVISIBLE, not GONE, so it keeps its layout space.
     */
    private View uploadMask;
    //采集图片大图预览界面
    private ImageView bigImageView;
    //页面上控件
    private ImageView manualCaptureButton;
    private ImageView detectRectOutlineImage;
    private ImageView recordLineImage;
    private View detectRectView;
    private View captureRequirePage;
    private TextView requireTitleView;
    private TextView requireContentView;
    private View closeRequireView;
    private View detectRectClickView;
    private ImageView voiceButton;
    private Placeholder switchPlaceholder;
    private ImageView torchButton;
    private TextView pageTitleView;
    private ImageView focusRectView;
    /**
     * Last translation given to focusRectView, relative to its laid-out left/top; only the touch
     * listener in onViewCreated writes these.
     */
    private float focusOffsetX, focusOffsetY;
    private ImageView cardOutlineImage;
    private TextView detectTipView;
    /**
     * Cache of the tip text last applied; showDetectTip compares against it so it only calls
     * setText when the text really changes.
     */
    private String detectTipText;
    private TextView confirmUploadButton;
    private TextView recaptureButton;
    private ImageView exampleImage;
    private ImageView requireRectOutlineImage;
    /**
     * Null until setViewColor runs; setViewColor, setVoiceOn(true) and setTorchOn(true)
     * dereference it.
     */
    private GuideResponseResult.ViewColor viewColor;
    /**
     * Non-null means a scan-line animation has been started and not stopped; playRecordAnimator
     * builds a new set only while this is null.
     */
    private AnimatorSet recordAnimatorSet;

    @Override
    public void onViewCreated(FragmentActivity activity, IDetectViewListener viewListener) {
        super.onViewCreated(activity, viewListener);
        //相机预览页
        cameraView = findViewById(R.id.glsv_camera_preview);
        //采集图片预览页
        uploadMask = findViewById(R.id.v_upload_image_mask);
        bigImagePage = findViewById(R.id.fl_big_image_container);
        bigImagePage.findViewById(R.id.iv_close_big_image).setOnClickListener(this);
        bigImageView = bigImagePage.findViewById(R.id.iv_big_image);
        captureContainer = findViewById(R.id.ll_body);
        //竖屏UI
        findViewById(R.id.iv_open_big_image).setOnClickListener(this);
        uploadImage = findViewById(R.id.iv_upload_preview_image);
        manualCaptureButton = findViewById(R.id.iv_manual_capture);
        manualCaptureButton.setOnClickListener(this);
        uploadPage = findViewById(R.id.ll_upload_image_preview_page);
        detectTipView = findViewById(R.id.tv_detect_tip);
        // The cache starts from the layout's text, so a first showDetectTip call with that same
        // text skips setText.
        detectTipText = detectTipView.getText() != null ? detectTipView.getText().toString() : null;
        confirmUploadButton = uploadPage.findViewById(R.id.tv_confirm_upload);
        confirmUploadButton.setOnClickListener(this);
        recaptureButton = uploadPage.findViewById(R.id.tv_recapture);
        recaptureButton.setOnClickListener(this);
        focusRectView = findViewById(R.id.iv_detect_rect_focus);
        captureRequirePage = findViewById(R.id.cl_capture_require_container);
        pageTitleView = findViewById(R.id.tv_detect_page_title);
        //拍摄要求页面
        exampleImage = findViewById(R.id.iv_example_image);
        detectRectOutlineImage = findViewById(R.id.iv_detect_rect_outline);
        requireRectOutlineImage = findViewById(R.id.iv_capture_require_rect_outline);
        cardOutlineImage = findViewById(R.id.iv_card_outline);
        requireTitleView = captureRequirePage.findViewById(R.id.tv_require_title);
        requireContentView = captureRequirePage.findViewById(R.id.tv_require_content);
        closeRequireView = captureRequirePage.findViewById(R.id.iv_close_require);
        closeRequireView.setOnClickListener(this);
        //识别区域
        detectRectClickView = findViewById(R.id.v_detect_rect_click);
        detectRectClickView.setOnClickListener(this);
        // Returning false lets the view keep handling the gesture, so the same tap still reaches
        // onClick and onClickDetectRect after the focus frame moves.
        detectRectClickView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int detectRectLeft = focusRectView.getLeft();
                    int detectRectTop = focusRectView.getTop();
                    int focusWidth = focusRectView.getWidth();
                    int focusHeight = focusRectView.getHeight();
                    // Moves the frame so it is centred on the touch point. Example: touch at
                    // (200,150), 80x80 frame, laid-out left/top (100,50) gives target (160,110)
                    // and offset (60,60).
                    float targetTransX = motionEvent.getX() - focusWidth / 2.0F;
                    float targetTransY = motionEvent.getY() - focusHeight / 2.0F;
                    focusOffsetX = targetTransX - detectRectLeft;
                    focusOffsetY = targetTransY - detectRectTop;
                    focusRectView.setTranslationX(focusOffsetX);
                    focusRectView.setTranslationY(focusOffsetY);
                }
                return false;
            }
        });
        //其他控制页面按钮
        findViewById(R.id.iv_close_detect).setOnClickListener(this);
        findViewById(R.id.iv_require).setOnClickListener(this);
        voiceButton = findViewById(R.id.iv_voice_support);
        voiceButton.setOnClickListener(this);
        switchPlaceholder = findViewById(R.id.ph_switch_placeholder);
        torchButton = findViewById(R.id.iv_torch_support);
        torchButton.setOnClickListener(this);
        //扫描区域
        HollowEffectView hollowEffectView = findViewById(R.id.hev_detect_rect_protect_layer);
        // Same id as detectRectClickView, so the tap area, the view returned by getDetectRect and
        // the measured detection rect are one view.
        detectRectView = findViewById(R.id.v_detect_rect_click);
        recordLineImage = findViewById(R.id.iv_record_line);
        // Links the protect layer to the same view whose size and location the getDetectRectView*
        // methods report.
        hollowEffectView.setTargetView(detectRectView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Separate if outside the else-if chain; the ids are distinct, so at most one listener
        // call happens per click.
        if (R.id.iv_manual_capture == id) {
            viewListener.onClickManualCapture();
        }
        if (R.id.iv_close_detect == id) {
            viewListener.onClickClose();
        } else if (R.id.iv_require == id) {
            viewListener.onClickRequire();
        } else if (R.id.iv_voice_support == id) {
            viewListener.onClickVoice();
        } else if (R.id.iv_torch_support == id) {
            viewListener.onClickTorch();
        } else if (R.id.v_detect_rect_click == id) {
            viewListener.onClickDetectRect();
        } else if (R.id.iv_close_require == id) {
            viewListener.onClickCloseRequire();
        } else if (R.id.iv_open_big_image == id) {
            viewListener.onClickShowBigImg();
        } else if (R.id.iv_close_big_image == id) {
            viewListener.onClickCloseBigImg();
        } else if (R.id.tv_confirm_upload == id) {
            viewListener.onClickConfirmUpload();
        } else if (R.id.tv_recapture == id) {
            viewListener.onClickRecapture();
        }

    }

    @Override
    public void setPageTitle(String title) {
        pageTitleView.setText(title);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_fragment_container;
    }

    @Override
    public GLSurfaceView getCameraView() {
        return cameraView;
    }

    @Override
    public View getDetectRect() {
        return detectRectView;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // The gradient start/end colours build the confirm button's background, and the theme
        // colour styles the recapture button's background and text.
        confirmUploadButton.setBackground(ViewColorUtils.getPositiveBtnBackground(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(ViewColorUtils.getNegativeBtnBackground(viewColor.themeColor));
        recaptureButton.setTextColor(ViewColorUtils.getNegativeBtnTextColor(viewColor.themeColor));
    }

    @Override//显示麦克风图片
    public void setVoiceSwitchVisible(boolean visible) {
        // The placeholder holds the voice button only when the voice button is the only switch
        // shown. Voice on with torch visible clears the placeholder; voice on with torch hidden
        // puts the voice id in the placeholder.
        if (visible) {
            if (torchButton.getVisibility() == View.VISIBLE) {
                switchPlaceholder.setContentId(View.NO_ID);
            } else {
                switchPlaceholder.setContentId(voiceButton.getId());
            }
            voiceButton.setVisibility(View.VISIBLE);
        } else {
            switchPlaceholder.setContentId(View.NO_ID);
            voiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVoiceOn(boolean isOn) {
        // Only null before onViewCreated; the guard turns such an early call into a no-op.
        if (voiceButton == null) {
            return;
        }
        //语音是否开启
        if (isOn) {
            // On state uses the theme colour behind the icon; off uses white. Both states load a
            // matching drawable.
            voiceButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(viewColor.themeColor));
            voiceButton.setImageResource(R.drawable.ocr_mode_sound_on);
        } else {
            voiceButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(Color.WHITE));
            voiceButton.setImageResource(R.drawable.ocr_mode_sound_off);
        }
    }

    @Override//显示闪光灯开场图片
    public void setTorchSwitchVisible(boolean visible) {
        if (visible) {
            // Showing the torch always frees the placeholder, mirroring setVoiceSwitchVisible.
            // Hiding it puts the voice button back into the placeholder only if the voice button
            // is currently visible.
            switchPlaceholder.setContentId(View.NO_ID);
            torchButton.setVisibility(View.VISIBLE);
        } else {
            if (voiceButton.getVisibility() == View.VISIBLE) {
                switchPlaceholder.setContentId(voiceButton.getId());
            }
            torchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchOn(boolean isOn) {
        if (torchButton == null) {
            return;
        }
        //闪光灯是否开启
        if (isOn) {
            // Same on/off styling scheme as setVoiceOn, and it needs viewColor set first.
            torchButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(viewColor.themeColor));
            torchButton.setImageResource(R.drawable.ocr_mode_torch_on);
        } else {
            torchButton.setBackground(ViewColorUtils.getTorchAndVoiceBackground(Color.WHITE));
            torchButton.setImageResource(R.drawable.ocr_mode_torch_off);
        }
    }


    @Override
    public void setManualCaptureButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
        manualCaptureButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_security_detect_vertical;
    }

    //设置采集要求页面的样例图
    @Override
    public void setExampleImage(String image) {
        // A null or empty URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(image)) {
            DiSafetyImageLoader.with(activity).load(image).into(exampleImage);
        }
    }

    //设置识别区域框
    @Override
    public void setDetectRectOutlineImage(String detectRectOutline) {
        if (!TextUtils.isEmpty(detectRectOutline)) {
            // Same rule: an empty address keeps the current outline.
            DiSafetyImageLoader.with(activity).load(detectRectOutline).into(detectRectOutlineImage);
        }
    }

    //设置采集要求页面的证件框
    @Override
    public void setRequireRectOutlineImage(String requireRectOutline) {
        if (!TextUtils.isEmpty(requireRectOutline)) {
            DiSafetyImageLoader.with(activity).load(requireRectOutline).into(requireRectOutlineImage);
        }
    }

    @Override
    public void setCardOutlineImage(String cardOutline) {
        if (!TextUtils.isEmpty(cardOutline)) {
            // The loaded outline shows only while setCardOutlineVisible(true) holds.
            DiSafetyImageLoader.with(activity).load(cardOutline).into(cardOutlineImage);
        }
    }

    @Override
    public void setCardOutlineVisible(boolean visible) {
        cardOutlineImage.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setCaptureRequirePageVisible(boolean visible) {
        captureRequirePage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isCaptureRequirePageVisible() {
        // Read back from the view, so it reflects any visibility change, not just those made
        // through the setter.
        return captureRequirePage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setRequireTitle(String title) {
        requireTitleView.setText(title);
    }

    @Override
    public void setRequireContent(String content) {
        // Content is parsed as HTML, so markup in the string shows as styled text rather than
        // literal tags.
        requireContentView.setText(HtmlUtils.fromHtml(content));//将字符串解析成HTML，获取带有html标记的文本。
    }

    @Override
    public void setFocusRectVisible(boolean visible) {
        //对焦框是否可见
        focusRectView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDetectPageVisible() {
        // The big-image page is not considered: the detection page still counts as visible while
        // the big image is open over it.
        return !isUploadPageVisible() && !isCaptureRequirePageVisible();
    }

    @Override
    public void setUploadImage(Bitmap uploadImage) {
        this.uploadImage.setImageBitmap(uploadImage);
    }

    @Override
    public void setUploadPageVisible(boolean visible) {
        if (visible) {
            // The camera body and the upload page are swapped so exactly one of them is shown.
            captureContainer.setVisibility(View.GONE);
            uploadPage.setVisibility(View.VISIBLE);
            uploadMask.setVisibility(View.VISIBLE);
        } else {
            captureContainer.setVisibility(View.VISIBLE);
            uploadPage.setVisibility(View.GONE);
            // INVISIBLE keeps the mask's layout space, unlike the GONE used for the upload page.
            uploadMask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isUploadPageVisible() {
        return uploadPage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setBigImage(Bitmap bigImage) {
        bigImageView.setImageBitmap(bigImage);
    }

    @Override
    public void setBigImagePageVisible(boolean visible) {
        bigImagePage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty in the portrait layout; callers can invoke it without any effect.
     */
    @Override
    public void setRequireCardType(String msg) {

    }

    @Override
    public void playRecordAnimator(int duration) {
        recordLineImage.setVisibility(View.VISIBLE);
        // The line starts one detection-rect height above its resting spot and slides down to 0.
        // Example: a 600 px rect animates from -600 to 0. Before measurement the height is 0, so
        // the line does not move.
        float translationY = -detectRectView.getMeasuredHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(recordLineImage, "translationY", translationY, 0f).setDuration(duration);
        // A call while a set exists starts nothing new, so its duration is ignored. The animator
        // has no repeat count set, so one pass runs per start.
        if (recordAnimatorSet == null) {
            recordAnimatorSet = new AnimatorSet();
            recordAnimatorSet.setInterpolator(new LinearInterpolator());
            recordAnimatorSet.play(objectAnimator);
            recordAnimatorSet.start();
        }
    }

    @Override
    public void stopRecordAnimator() {
        if (recordAnimatorSet != null) {
            // The line is hidden before cancel, and the field is reset so the next
            // playRecordAnimator builds and starts a new set.
            recordLineImage.setVisibility(View.INVISIBLE);
            recordAnimatorSet.cancel();
            recordAnimatorSet = null;
        }
    }

    //提示语
    @Override
    public void showDetectTip(String tip) {
        // True when the new tip differs from the cache, with either side possibly null. Cached "A"
        // and tip null makes the first clause true; cached null and tip "B" makes the second true;
        // both null gives false.
        boolean needRefresh = detectTipText != null && !detectTipText.equals(tip)
                || tip != null && !tip.equals(detectTipText);
        if (needRefresh) {
            TextView recordTipTextView = detectTipView;
            detectTipText = tip;
            recordTipTextView.setText(detectTipText);
        }
        // Visibility is recomputed from the cache on every call, even when the text did not
        // change.
        if (!TextUtils.isEmpty(detectTipText)) {
            detectTipView.setVisibility(View.VISIBLE);
        } else {
            detectTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDetectTip() {
        // Reads the TextView itself, not the cache, so it returns whatever text is currently
        // displayed.
        CharSequence tip = detectTipView.getText();
        return tip != null ? tip.toString() : null;
    }

    //相机预览页测量
    @Override
    public void getCameraViewLocation(int[] location) {
        // Fills location[0] and location[1] with window coordinates; the array needs at least two
        // elements.
        cameraView.getLocationInWindow(location);
    }

    @Override
    public int getCameraViewWidth() {
        // Measured size, which is 0 until the view has been laid out.
        return cameraView.getMeasuredWidth();
    }

    @Override
    public int getCameraViewHeight() {
        return cameraView.getMeasuredHeight();
    }

    //识别区域测量
    @Override
    public void getDetectRectViewLocation(int[] location) {
        // Same window-coordinate convention as getCameraViewLocation, so callers can relate the
        // two rects directly.
        detectRectView.getLocationInWindow(location);
    }

    @Override
    public int getDetectRectViewWidth() {
        return detectRectView.getMeasuredWidth();
    }

    @Override
    public int getDetectRectViewHeight() {
        return detectRectView.getMeasuredHeight();
    }
}
