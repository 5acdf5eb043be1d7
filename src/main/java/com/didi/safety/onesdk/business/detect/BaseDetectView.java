/*
 * Defines a capture screen's views as an abstract class that the capture flow calls into. The host
 * shows getLayout() and then calls onViewCreated, which stores the activity and the listener.
 * findViewById and the subclasses can use these only after that call. The flow then shows or hides
 * pages, sets colours, images and tips, and reads back view sizes and positions through the
 * abstract methods. Taps go back through IDetectViewListener.
 */
package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A capture screen's views: the host shows {@link #getLayout()} in its activity, then calls
 * {@link #onViewCreated}; the capture flow drives the screen through the rest and hears its taps
 * through the {@link IDetectViewListener}.
 */
public abstract class BaseDetectView {
    /**
     * Null until onViewCreated runs.
     */
    protected FragmentActivity activity;
    protected IDetectViewListener viewListener;

    /**
     * Must come after the activity shows getLayout(), because findViewById looks the ids up in
     * that activity.
     */
    public void onViewCreated(FragmentActivity activity, IDetectViewListener viewListener) {
        this.activity = activity;
        this.viewListener = viewListener;
    }

    /**
     * Unchecked cast: T is whatever type the caller assigns to, so an id of the wrong view type
     * throws ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    public abstract int getLayout();

    public abstract int getFragmentContainerId();

    public abstract GLSurfaceView getCameraView();

    public abstract View getDetectRect();

    public abstract void setPageTitle(String title);

    /**
     * The colours come as one ViewColor: the theme colour and the two ends of the main buttons'
     * gradient.
     */
    public abstract void setViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setVoiceSwitchVisible(boolean visible);

    public abstract void setVoiceOn(boolean isOn);

    public abstract void setTorchSwitchVisible(boolean visible);

    public abstract void setTorchOn(boolean isOn);

    public abstract void setManualCaptureButtonVisible(boolean visible);

    public abstract void setExampleImage(String url);

    public abstract void setDetectRectOutlineImage(String url);

    public abstract void setRequireRectOutlineImage(String url);

    public abstract void setCardOutlineImage(String url);

    public abstract void setCardOutlineVisible(boolean visible);

    public abstract void setCaptureRequirePageVisible(boolean visible);

    public abstract boolean isCaptureRequirePageVisible();

    public abstract void setRequireTitle(String title);

    public abstract void setRequireContent(String content);

    public abstract void setRequireCardType(String cardType);

    public abstract void setFocusRectVisible(boolean visible);

    public abstract boolean isDetectPageVisible();

    public abstract void setUploadImage(Bitmap image);

    public abstract void setUploadPageVisible(boolean visible);

    public abstract boolean isUploadPageVisible();

    public abstract void setBigImage(Bitmap image);

    public abstract void setBigImagePageVisible(boolean visible);

    public abstract void playRecordAnimator(int duration);

    public abstract void stopRecordAnimator();

    public abstract void showDetectTip(String tip);

    public abstract String getDetectTip();

    /**
     * The location calls take an int array, as View.getLocationInWindow does, and width and height
     * come from separate calls.
     */
    public abstract void getCameraViewLocation(int[] location);

    public abstract int getCameraViewWidth();

    public abstract int getCameraViewHeight();

    public abstract void getDetectRectViewLocation(int[] location);

    public abstract int getDetectRectViewWidth();

    public abstract int getDetectRectViewHeight();
}
