/*
 * Shows the OCR failure fragment in a launched activity with custom colours and checks what it
 * renders and how it reacts. Title and tips come from the arguments, with the tips' HTML tags
 * stripped in the shown text; the retry text takes the theme colour, and the back button's drawn
 * pixels come from the gradient colours. A callback set before the fragment is added records both
 * button clicks in order, and the focused root consumes the back key.
 */
package com.didichuxing.security.globalOcr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalOcrFailedFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFailurePageShowsItsTipsReportsBothButtonsAndSwallowsBack() {
        FragmentActivity activity = (FragmentActivity) Program.launch();
        GuideResponseResult.ViewColor colors = new GuideResponseResult.ViewColor();
        // ARGB values: opaque theme colour, with gradient ends that share red FF and blue 00 and
        // differ only in green.
        colors.themeColor = 0xFFFF6600;
        colors.gradientStartColor = 0xFFFF8800;
        colors.gradientEndColor = 0xFFFF4400;
        GlobalOcrFailedFragment page = GlobalOcrFailedFragment.newInstance("Photo not clear",
                "Keep the card <b>inside</b> the frame", colors);
        List<String> heard = new ArrayList<>();
        // The callback is set before the fragment is added, so the clicks below reach it.
        page.callback = new GlobalOcrFailedFragment.Callback() {
            @Override
            public void onClickIKnown() {
                heard.add("i know");
            }

            @Override
            public void onClickRecapture() {
                heard.add("recapture");
            }
        };
        // commitNow adds the fragment at once, so getView is non-null right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Program.idle(1);
        View root = page.getView();
        assertEquals("Photo not clear", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Keep the card inside the frame", ((TextView) root.findViewById(R.id.tv_tips)).getText().toString());
        // The retry button's text takes themeColor.
        assertEquals(0xFFFF6600, ((TextView) root.findViewById(R.id.btn_retry)).getCurrentTextColor());
        // the gradient that the page's colours set, not the theme's tint
        View iKnow = root.findViewById(R.id.btn_back);
        // Samples one eighth across and half way down; red FF and blue 00 hold at both gradient
        // ends, so the check does not depend on the exact point along the gradient.
        int drawn = Program.drawn(iKnow).getPixel(iKnow.getWidth() / 8, iKnow.getHeight() / 2);
        assertEquals(List.of(0xFF, 0), List.of(Color.red(drawn), Color.blue(drawn)));
        root.findViewById(R.id.btn_back).performClick();
        root.findViewById(R.id.btn_retry).performClick();
        // The callback records clicks in the order they happen: back first, then retry.
        assertEquals(List.of("i know", "recapture"), heard);
        assertTrue(root.isFocused());
        // Dispatching back to the focused root returns true, meaning the page consumed it.
        assertTrue(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
