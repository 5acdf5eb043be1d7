/*
 * Checks setHighlightText. The braces are dropped from the text, the part between them is colored
 * #FF8040, and the rest is black. A null text leaves the view's current text unchanged.
 */
package com.didiglobal.pay.rcv.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RCVTextViewUtilTest {

    @Test
    public void subtitleShowsBracedPartInOrangeAndNullKeepsText() {
        TextView view = new TextView(Program.launch());
        RCVTextViewUtilKt.setHighlightText(view, "Code sent to {****1234}");
        Spanned text = (Spanned) view.getText();
        assertEquals("Code sent to ****1234", text.toString());
        int at = text.toString().indexOf('*');
        // Several color spans may cover the first starred character. The last one returned is
        // expected to carry the highlight color, over any black span at the same place.
        ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#FF8040"), spans[spans.length - 1].getForegroundColor());
        ForegroundColorSpan[] plain = text.getSpans(0, 1, ForegroundColorSpan.class);
        assertEquals(Color.BLACK, plain[0].getForegroundColor());

        RCVTextViewUtilKt.setHighlightText(view, null);
        assertEquals("Code sent to ****1234", view.getText().toString());
    }
}
