/*
 * Runs GlobalContactsActivity against a fake address book and checks the JSON answers it hands
 * back through the callback given to start. AddressBook is registered under the contacts authority
 * before each test and returns three fixed rows after sleeping delayMillis. openPicker launches a
 * host, optionally grants READ_CONTACTS, calls start with a time-out and a last argument of 2,
 * then builds the picker from the intent that start recorded. Each answer is added to answers,
 * which tests read for error_code and the chosen list.
 */
package com.didi.sdk.trustcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.passenger.R;
import com.didi.sdk.app.Program;
import com.didi.sdk.trustcontact.share.GlobalContactsActivity;

import global.didi.pay.Async;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    /** The phone's address book. */
    public static class AddressBook extends ContentProvider {
        /**
         * volatile so that a value a test sets is seen by whichever thread runs query.
         */
        static volatile long delayMillis;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that code above the query can still see it.
                Thread.currentThread().interrupt();
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Ana", "+55 11 90000-0001"});
            cursor.addRow(new Object[]{"Bruno", "+55 11 90000-0002"});
            cursor.addRow(new Object[]{"Carla", "+55 11 90000-0003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void addressBook() {
        // The field is static, so it is reset here after the slow test sets it to 3000.
        AddressBook.delayMillis = 0;
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    private Activity openPicker(int timeOut, boolean allowed) {
        Activity host = Program.launch();
        if (allowed) {
            shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        GlobalContactsActivity.start(host, args -> answers.add((JSONObject) args[0]), timeOut, 2);
        // Building from the recorded intent gives the picker the extras that start put on it.
        return Robolectric.buildActivity(GlobalContactsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmSendsTheChosenContactsUpToTheThreshold() throws Exception {
        Activity picker = openPicker(0, true);
        ListView list = picker.findViewById(R.id.contacts_list);
        // Contacts load asynchronously, so the test waits until the list holds all three rows.
        Async.until(() -> list.getCount() == 3, 5);
        // Taps Ana, Carla and then Bruno; with a limit of 2 the third tap adds nothing, so the
        // button reads "Add (2)" and Carla is second in the answer.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 1, 1);
        assertEquals("Add (2)", ((TextView) picker.findViewById(R.id.tv_bottom_btn)).getText().toString());

        picker.findViewById(R.id.tv_bottom_btn).performClick();
        // Confirming sends exactly one answer with error_code 0 and finishes the picker.
        assertEquals(1, answers.size());
        JSONObject answer = answers.get(0);
        assertEquals(0, answer.getInt("error_code"));
        assertEquals(2, answer.getJSONArray("list").length());
        assertEquals("Carla", answer.getJSONArray("list").getJSONObject(1).getString("name"));
        assertEquals("+55 11 90000-0003", answer.getJSONArray("list").getJSONObject(1).getJSONArray("phone").getString(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aRecreatedPickerStillAnswersThePage() throws Exception {
        Activity host = Program.launch();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        GlobalContactsActivity.start(host, args -> answers.add((JSONObject) args[0]), 0, 2);
        ActivityController<GlobalContactsActivity> controller =
                Robolectric.buildActivity(GlobalContactsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // After recreation, the answer still reaches the callback passed to start before the
        // recreation.
        controller.recreate();
        Activity picker = controller.get();
        ListView list = picker.findViewById(R.id.contacts_list);
        Async.until(() -> list.getCount() == 3, 5);
        list.performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_bottom_btn).performClick();
        assertEquals(1, answers.size());
        assertEquals("Ana", answers.get(0).getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    public void aSlowAddressBookTimesOut() throws Exception {
        // The query sleeps 3000 ms while the time-out is 1; after Program.idle(2) the first answer
        // carries error_code 4 and the picker is finishing.
        AddressBook.delayMillis = 3000;
        Activity picker = openPicker(1, true);
        Program.idle(2);
        assertEquals(4, answers.get(0).getInt("error_code"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aRefusedPermissionSendsErrorTwo() throws Exception {
        Activity picker = openPicker(0, false);
        // A denied READ_CONTACTS result is delivered directly; it answers with error_code 2 and
        // shows the no-permission view.
        picker.onRequestPermissionsResult(3101, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, answers.get(0).getInt("error_code"));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.contacts_no_permission).getVisibility());
    }
}
