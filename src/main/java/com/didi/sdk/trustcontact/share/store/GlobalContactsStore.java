/*
 * The contacts query runs on a new background thread named "contacts", one per call. The result is
 * handed back through a handler on the main looper, so the callback runs on the main thread. The
 * store holds the application context, not the activity it was given.
 */
package com.didi.sdk.trustcontact.share.store;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.didi.sdk.trustcontact.share.model.GlobalContactsModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Reads the phone's contacts (name and number, sorted by name) off the main thread. */
public class GlobalContactsStore {

    public interface ContactsCallback {
        /** On the main thread: the contacts, or an empty list when none could be read. */
        void onContacts(List<GlobalContactsModel> contacts);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public GlobalContactsStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Nothing cancels the thread, so the callback runs even if the caller's screen has gone away
     * by then.
     */
    public void getSystemContacts(final ContactsCallback callback) {
        new Thread(() -> {
            final List<GlobalContactsModel> contacts = read();
            main.post(() -> callback.onContacts(contacts));
        }, "contacts").start();
    }

    private List<GlobalContactsModel> read() {
        List<GlobalContactsModel> contacts = new ArrayList<>();
        // Keys of name and number together. A row that repeats both, as when one contact is stored
        // in two accounts, is added only once.
        Set<String> seen = new LinkedHashSet<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The provider sorts by display name. The try-with-resources closes the cursor, and a null
        // cursor ends the loop at once.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows with no number are skipped. For a row with no name, the number stands in as
                // the name.
                if (!TextUtils.isEmpty(phone) && seen.add(name + "\n" + phone)) {
                    contacts.add(new GlobalContactsModel(TextUtils.isEmpty(name) ? phone : name, phone));
                }
            }
        } catch (RuntimeException e) {
            // no readable address book: no contacts
        }
        return contacts;
    }
}
