/*
 * Drives BlockingActivity under Robolectric. The activity is expected to show an AlertDialog about
 * repeated crashes, and a press on one of its buttons must finish the activity and broadcast the
 * choice under BlockingManager.ACTION_MESSAGE. The helper answer starts the screen, checks the
 * dialog, clicks the button and returns the latest broadcast. That broadcast list grows across
 * calls, so two answers in one test each read their own last entry. The second test recreates the
 * activity while the question is up and expects a fresh, showing dialog whose answer still goes
 * out.
 */
package com.didiglobal.arch.sdk.selfrepairservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.didi.sdk.app.Program;
import com.didiglobal.arch.sdk.selfrepairservice.blockingUI.BlockingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockingScreenTest {

    private static Intent answer(Application app, int button) {
        Activity activity = Program.start(new Intent(app, BlockingActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message text tells the crash question apart from any other dialog that might be the
        // latest one.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("crashed many times"));
        dialog.getButton(button).performClick();
        Program.idle(1);
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The broadcast list holds every intent sent during the test, so the last entry is the one
        // from this click; an empty list would make get throw IndexOutOfBoundsException.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void theRepairQuestionSendsTheAnswerToTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        Intent yes = answer(app, DialogInterface.BUTTON_POSITIVE);
        assertEquals(BlockingManager.ACTION_MESSAGE, yes.getAction());
        assertEquals(1, yes.getIntExtra(BlockingManager.EXTRA_MESSAGE, 0));
        // A positive answer puts 1 in EXTRA_MESSAGE and a negative one puts 2; the default 0
        // passed to getIntExtra tells a missing extra apart from both.
        assertEquals(2, answer(app, DialogInterface.BUTTON_NEGATIVE).getIntExtra(BlockingManager.EXTRA_MESSAGE, 0));
    }

    @Test
    public void turnedWhileAskingTheScreenAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Activity first = Robolectric.buildActivity(BlockingActivity.class).setup().get();
        AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Program.recreate(first);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A different dialog object shows that the recreated activity built its own question
        // instead of keeping the old one.
        assertNotSame(asked, again);
        assertTrue(again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Program.idle(1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra(BlockingManager.EXTRA_MESSAGE, 0));
    }
}
