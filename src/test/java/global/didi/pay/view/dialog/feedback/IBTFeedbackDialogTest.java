/*
 * Shows the IBT feedback dialog on a launched activity and types a message into it. The test
 * checks the character counter, whether OK is enabled, and the colour OK is actually drawn with.
 * It then clicks OK and checks the toast, that the dialog is dismissed, and the last analytics
 * event that OmegaSDKAdapter recorded.
 */
package global.didi.pay.view.dialog.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.sdk.app.Program;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IBTFeedbackDialogTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countsTheInputAndSendsItOnOk() {
        Activity activity = Program.launch();
        IBTFeedbackDialog dialog = IBTFeedbackDialog.createDialog(activity);
        dialog.show();
        EditText input = dialog.findViewById(R.id.input_et);
        // While the input is empty, OK is expected to be disabled.
        assertFalse(dialog.findViewById(R.id.ok_btn).isEnabled());
        input.setText("late driver");
        // "late driver" has 11 characters, so the counter is expected to read 11 out of the 500
        // limit.
        assertEquals("11/500", ((TextView) dialog.findViewById(R.id.count_tv)).getText().toString());
        View ok = dialog.findViewById(R.id.ok_btn);
        assertTrue(ok.isEnabled());
        // Idling lets layout and drawing run, so OK has a real width and height. Sampling at one
        // eighth of its width and half its height reads the fill beside a centred label.
        Program.idle(1);
        // the pay theme's button colour that the dialog sets, not the theme's tint
        assertEquals(0xFFFF7F41, Program.drawn(ok).getPixel(ok.getWidth() / 8, ok.getHeight() / 2));
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        List<OmegaSDKAdapter.Event> events = OmegaSDKAdapter.getEvents();
        OmegaSDKAdapter.Event last = events.get(events.size() - 1);
        assertEquals("fin_feedback_popup_ck", last.eventId);
        assertEquals("late driver", last.attrs.get("message"));
        // Both arguments are boxed objects here, so this only passes when button_name is stored as
        // an Integer 1, not as a Long or the string "1".
        assertEquals(1, last.attrs.get("button_name"));
    }
}
