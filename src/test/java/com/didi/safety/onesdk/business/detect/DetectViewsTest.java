/*
 * Hosts the verification SDK's capture screens in a launched activity and checks that taps on
 * their controls reach an IDetectViewListener, in order. host sets the screen's layout as content
 * and builds a dynamic-proxy listener that records the name of every method called on it. It
 * passes that listener through onViewCreated, applies a theme colour and idles. The vertical
 * screen test also checks that a tap on the detect rectangle moves the focus marker so that its
 * centre sits under the touch. The OCR test sets up the upload preview page and then hides it.
 */
package com.didi.safety.onesdk.business.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.sdk.app.Program;
import com.didichuxing.security.globalOcr.ui.GlobalOcrDetectViewImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectViewsTest {

    /** Shows the capture screen in the launched activity, as its host does. */
    private static FragmentActivity host(BaseDetectView view, List<String> heard) {
        // The cast requires the manifest's launcher to be a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) Program.launch();
        activity.setContentView(view.getLayout());
        // Every call on the proxy is recorded by method name, whatever its arguments, so heard
        // lists the callbacks in the order they fired.
        IDetectViewListener listener = (IDetectViewListener) Proxy.newProxyInstance(
                IDetectViewListener.class.getClassLoader(), new Class<?>[]{IDetectViewListener.class},
                (proxy, method, args) -> heard.add(method.getName()));
        view.onViewCreated(activity, listener);
        GuideResponseResult.ViewColor colors = new GuideResponseResult.ViewColor();
        colors.themeColor = 0xFFFF6600;
        view.setViewColor(colors);
        // Idles a second so posted work such as layout runs and views have sizes before any tap.
        Program.idle(1);
        return activity;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at the same point, 10 ms apart, in the coordinates of the
        // receiving view; with no move between them the pair acts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theVerticalScreenFocusesWhereTappedAndReportsEachTap() {
        List<String> heard = new ArrayList<>();
        VerticalDetectViewImpl screen = new VerticalDetectViewImpl();
        FragmentActivity activity = host(screen, heard);
        // Makes the focus marker visible before tapping.
        screen.setFocusRectVisible(true);
        Program.idle(1);
        View focus = activity.findViewById(R.id.iv_detect_rect_focus);
        tap(screen.getDetectRect(), 200, 100);
        Program.idle(1);
        // The marker is moved so its centre lands on the tap: a 40 px wide marker laid out at left
        // 20 and tapped at x 200 gets a translation of 200 − 20 − 20 = 160.
        assertEquals(200 - focus.getWidth() / 2f - focus.getLeft(), focus.getTranslationX(), 0.5);
        assertEquals(100 - focus.getHeight() / 2f - focus.getTop(), focus.getTranslationY(), 0.5);

        screen.setVoiceSwitchVisible(true);
        screen.setVoiceOn(true);
        // The require text is read as HTML, so the bold tags drop out of the shown text.
        screen.setRequireContent("Keep it <b>flat</b>");
        assertEquals("Keep it flat", ((TextView) activity.findViewById(R.id.tv_require_content)).getText().toString());
        activity.findViewById(R.id.iv_voice_support).performClick();
        activity.findViewById(R.id.iv_manual_capture).performClick();
        screen.setUploadPageVisible(true);
        // Showing the upload page hides the detect page.
        assertFalse(screen.isDetectPageVisible());
        activity.findViewById(R.id.tv_confirm_upload).performClick();
        activity.findViewById(R.id.iv_close_detect).performClick();
        // Only taps are recorded: setVoiceOn and the other setters add nothing to heard.
        assertEquals(List.of("onClickDetectRect", "onClickVoice", "onClickManualCapture", "onClickConfirmUpload",
                "onClickClose"), heard);
    }

    @Test
    public void theOcrScreenSetsUpItsUploadPageAndReportsEachTap() {
        List<String> heard = new ArrayList<>();
        GlobalOcrDetectViewImpl screen = new GlobalOcrDetectViewImpl();
        FragmentActivity activity = host(screen, heard);
        screen.setUploadPageVisible(true);
        screen.setUploadPageCardType("CNH");
        screen.setUploadPageRecaptureBtnVisible(false);
        screen.setUploadPageBtnLayout(true);
        assertTrue(screen.isUploadPageVisible());
        // The card type passed in is shown as the card name.
        assertEquals("CNH", ((TextView) activity.findViewById(com.didichuxing.security.globalOcr.ui.R.id.tv_card_name)).getText().toString());
        assertFalse(screen.isCaptureRequireBtnHide());
        // Before the swap the capture-require button shows; replacing it hides the original.
        screen.replaceUploadPageCaptureRequireButton(new View(activity));
        assertTrue(screen.isCaptureRequireBtnHide());

        activity.findViewById(com.didichuxing.security.globalOcr.ui.R.id.btn_preview_confirm).performClick();
        activity.findViewById(com.didichuxing.security.globalOcr.ui.R.id.iv_preview_image).performClick();
        activity.findViewById(com.didichuxing.security.globalOcr.ui.R.id.btn_preview_close).performClick();
        screen.setUploadPageVisible(false);
        // Hiding the upload page leaves its preview layout INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(com.didichuxing.security.globalOcr.ui.R.id.gocr_preview_ll).getVisibility());
        // setUploadPageVisible(false) reports nothing, so the close of the big image is the last
        // callback heard.
        assertEquals(List.of("onClickConfirmUpload", "onClickShowBigImg", "onClickCloseBigImg"), heard);
    }
}
