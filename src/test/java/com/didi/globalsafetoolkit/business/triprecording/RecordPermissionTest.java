/*
 * Checks the record-audio permission flow under Robolectric: a screen started from a host asks for
 * RECORD_AUDIO, the test answers that request, and the answer must reach the given callback while
 * the screen finishes. Free storage on the data directory is faked with ShadowStatFs, which lets
 * the checker's storage branch be driven: with the permission already granted, enough space
 * reports allowed at once and too little shows a storage dialog. Repeated refusals bring up a
 * settings dialog, and a host recreated while the storage dialog is up must not bring it back.
 */
package com.didi.globalsafetoolkit.business.triprecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.globalsafetoolkit.R;
import com.didi.globalsafetoolkit.dialog.RecordPermissionDialog;
import com.didi.sdk.app.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordPermissionTest {
    /**
     * One gibibyte, 1024 cubed bytes; freeStorage counts it in 4096-byte blocks.
     */
    private static final long GB = 1024L * 1024 * 1024;

    private static void freeStorage(long bytes) {
        // Bytes become 4096-byte blocks, rounding down; 2 GB gives 524288 blocks and 10 MB gives
        // 2560.
        long blocks = bytes / 4096;
        // The data directory reports 8 GB in total, 2097152 blocks, with the same count free and
        // available, so both kinds of free-space reading agree.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (8 * GB / 4096), (int) blocks, (int) blocks);
    }

    /** Opens the activity that the screen started, and answers its permission request. */
    private static <T extends Activity> T answer(Activity from, Class<T> type, boolean grant) {
        // The screen must already have been started from from, since its activity is built from
        // that exact intent and then set up through its full lifecycle.
        Intent next = shadowOf(from).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen's last permission request must name RECORD_AUDIO first; its request code is
        // echoed back in the answer below.
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Granting in the shadow application too keeps later permission checks in line with the
        // granted result being delivered.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idling runs the work the answer posted, so the callback has fired and the screen is
        // finishing by the time it is returned.
        Program.idle(1);
        return screen;
    }

    @Test
    public void theAnswerToTheRecordRequestReachesTheCallbackAndTheScreenCloses() {
        Activity home = Program.launch();
        List<String> heard = new ArrayList<>();
        RecordPermissionCb callback = new RecordPermissionCb() {
            @Override
            public void onRefuse(List<com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo> refuseList) {
                heard.add("refused " + refuseList.get(0).getPermission());
            }

            @Override
            public void onGranted(List<com.android.didi.safetoolkit.activity.permisstion.AuthorizationInfo> grantedList) {
                heard.add("granted " + grantedList.get(0).getPermission());
            }
        };
        // The same callback serves two rounds on one host: a refusal, then a grant, each closing
        // its own screen and adding one entry in that order.
        SfRecordPermissionActivity.Companion.permission(home, callback);
        assertTrue(answer(home, SfRecordPermissionActivity.class, false).isFinishing());
        SfRecordPermissionActivity.Companion.permission(home, callback);
        assertTrue(answer(home, SfRecordPermissionActivity.class, true).isFinishing());
        assertEquals(List.of("refused " + Manifest.permission.RECORD_AUDIO, "granted " + Manifest.permission.RECORD_AUDIO), heard);
    }

    /**
     * Records the checker's callbacks in the order they arrive, so a test can tell allowed from
     * denied and count repeats.
     */
    private static class Heard implements SfRecordPermissionChecker.CheckCallBack {
        final List<String> calls = new ArrayList<>();

        @Override
        public void allPermissionAlowed() {
            calls.add("allowed");
        }

        @Override
        public void permissionDenied() {
            calls.add("denied");
        }
    }

    @Test
    public void grantedWithEnoughStorageIsAllowedAndWithTooLittleTheStorageDialogShows() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = (FragmentActivity) Program.launch();
        Heard heard = new Heard();
        freeStorage(2 * GB);
        // With the permission granted and 2 GB free, allowed is reported straight away, before any
        // idling and without a screen being answered.
        SfRecordPermissionChecker.Companion.permission(home, heard);
        assertEquals(List.of("allowed"), heard.calls);

        // With only 10 MB free the same call instead brings up the storage dialog, which appears
        // after an idle under tag_memory.
        freeStorage(10 * 1024 * 1024);
        SfRecordPermissionChecker.Companion.permission(home, heard);
        Program.idle(1);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(RecordPermissionDialog.tag_memory);
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's got-it button ends the check as denied, the second entry after the earlier
        // allowed.
        dialog.getDialog().findViewById(R.id.sf_record_dialog_got_it).performClick();
        assertEquals(List.of("allowed", "denied"), heard.calls);
    }

    @Test
    public void aPlainRefusalIsReportedAsDenied() {
        Activity home = Program.launch();
        Heard heard = new Heard();
        // Without the permission the checker starts itself as the screen that asks; one refusal
        // finishes it and reports denied once.
        SfRecordPermissionChecker.Companion.permission(home, heard);
        assertTrue(answer(home, SfRecordPermissionChecker.class, false).isFinishing());
        assertEquals(List.of("denied"), heard.calls);
    }

    @Test
    public void refusedForGoodTheThirdTimeTheSettingsDialogOffersTheAppsSettings() {
        Activity home = Program.launch();
        Heard heard = new Heard();
        SfRecordPermissionChecker checker = null;
        // Three refusals in a row, each through a fresh checker screen; checker ends as the third
        // one, whose fragment manager holds the settings dialog under tag_record.
        for (int i = 0; i < 3; i++) {
            SfRecordPermissionChecker.Companion.permission(home, heard);
            checker = answer(home, SfRecordPermissionChecker.class, false);
        }
        DialogFragment dialog = (DialogFragment) checker.getSupportFragmentManager().findFragmentByTag(RecordPermissionDialog.tag_record);
        // The settings button opens the app details settings screen for this package's URI and
        // finishes the checker.
        dialog.getDialog().findViewById(R.id.sf_record_dialog_setting).performClick();
        Intent settings = shadowOf(checker).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + checker.getPackageName(), settings.getDataString());
        assertTrue(checker.isFinishing());
    }

    @Test
    public void theStorageDialogTurnedWithTheScreenClosesInsteadOfComingBackEmpty() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity home = (FragmentActivity) Program.launch();
        freeStorage(10 * 1024 * 1024);
        SfRecordPermissionChecker.Companion.permission(home, new Heard());
        Program.idle(1);
        // The storage dialog is up under tag_memory before the host is recreated.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(RecordPermissionDialog.tag_memory) != null);
        // After recreation the new activity's fragment manager must hold no storage dialog, rather
        // than a restored empty one.
        FragmentActivity turned = (FragmentActivity) Program.recreate(home);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag(RecordPermissionDialog.tag_memory));
    }
}
