/*
 * The order of calls matters here. start() must run first, because it finds the views and builds
 * the adapter over the private contacts list. It then either calls the subclass's getDataList or
 * requests READ_CONTACTS, and the activity must pass that request's answer on to
 * onRequestPermissionsResult. mCallback, when given to mStore, fills the list in place and shows
 * it over the no-permission text. Taps go through toggle, which keeps selectList and the
 * ListView's checks in step and reports the new count to the subclass.
 */
package com.didi.sdk.trustcontact.share.controller;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.globalsafetoolkit.util.SfStringGetter;
import com.didi.sdk.trustcontact.share.GlobalIContactsView;
import com.didi.sdk.trustcontact.share.model.GlobalContactsModel;
import com.didi.sdk.trustcontact.share.store.GlobalContactsStore;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A contacts screen's controller: asks for the contacts permission, lists the phone's contacts
 * and keeps the chosen ones (at most the view's threshold). What a load, a refusal and a change of
 * the choice lead to is the subclass's.
 */
public abstract class GlobalBaseController {
    /**
     * Request code sent with the permission request; any other code reaching
     * onRequestPermissionsResult is ignored.
     */
    public static final int REQUEST_CONTACTS = 3101;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    protected final GlobalIContactsView mView;
    protected final GlobalContactsStore mStore;
    /**
     * Chosen contacts in the order they were tapped; toggle caps it at mView.getThreshold().
     */
    protected final List<GlobalContactsModel> selectList = new ArrayList<>();
    protected CommonTitleBar mTitleBar;
    /**
     * Set true by mCallback on a delivery; nothing shown here sets it back to false.
     */
    protected boolean loadCompleted;

    /**
     * The adapter is built over this very list, so it is changed in place with clear and addAll
     * and never replaced.
     */
    private final List<GlobalContactsModel> contacts = new ArrayList<>();
    private ArrayAdapter<GlobalContactsModel> adapter;
    private ListView listView;
    private TextView noPermissionView;
    private Dialog progressDialog;

    /**
     * Uses adapter, listView and noPermissionView, so findViews must have run before a delivery
     * arrives.
     */
    protected final GlobalContactsStore.ContactsCallback mCallback = new GlobalContactsStore.ContactsCallback() {
        @Override
        public void onContacts(List<GlobalContactsModel> loaded) {
            loadCompleted = true;
            contacts.clear();
            contacts.addAll(loaded);
            adapter.notifyDataSetChanged();
            noPermissionView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The store is built from the view's activity, so getActivity must already return one when the
     * controller is constructed.
     */
    public GlobalBaseController(GlobalIContactsView view) {
        mView = view;
        mStore = new GlobalContactsStore(view.getActivity());
    }

    /** Finds the views, then loads the contacts if they may be read, or asks for the permission. */
    public void start() {
        findViews();
        Activity activity = mView.getActivity();
        // Already granted: load at once, with no request and no callback round trip.
        if (PermissionUtil.checkPermissionAllGranted(activity, PERMISSIONS)) {
            getDataList();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CONTACTS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CONTACTS) {
            return;
        }
        // PERMISSIONS holds one entry, so only the first result is checked; an empty array, as
        // when the request is cancelled, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getDataList();
        } else {
            // refused for good when the system will not ask again
            onPermissionRefused(!ActivityCompat.shouldShowRequestPermissionRationale(mView.getActivity(), PERMISSIONS[0]));
        }
    }

    protected void findViews() {
        mTitleBar = (CommonTitleBar) mView.findViewByIdImpl(R.id.contacts_title_bar);
        // The title bar's back image closes the activity.
        mTitleBar.getLeftImgView().setOnClickListener(v -> mView.getActivity().finish());
        noPermissionView = (TextView) mView.findViewByIdImpl(R.id.contacts_no_permission);
        listView = (ListView) mView.findViewByIdImpl(R.id.contacts_list);
        // The multiple-choice row shows each model's toString, the name and number joined by two
        // spaces.
        adapter = new ArrayAdapter<>(mView.getActivity(), android.R.layout.simple_list_item_multiple_choice, contacts);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(position));
    }

    private void toggle(int position) {
        GlobalContactsModel contact = contacts.get(position);
        // GlobalContactsModel keeps Object's equals, so this finds only the very object taken from
        // contacts. A hit means a deselect.
        if (selectList.remove(contact)) {
            listView.setItemChecked(position, false);
        } else if (selectList.size() >= mView.getThreshold()) {
            listView.setItemChecked(position, false);
            Toast.makeText(mView.getActivity(), String.format(SfStringGetter.getString(R.string.global_contacts_allContacts_bottom_description),
                    mView.getThreshold()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectList.add(contact);
            listView.setItemChecked(position, true);
        }
        // Reached only after a real add or remove, with the new size; for example, two chosen plus
        // one tap gives 3.
        onSelectDateChanged(selectList.size());
    }

    protected abstract void getDataList();

    /**
     * isRefused is true when the system will no longer show the request.
     */
    protected abstract void onPermissionRefused(boolean isRefused);

    protected abstract void onSelectDateChanged(int count);

    /** In place of the list: why there are no contacts (refused for good: turn it on in settings). */
    protected void showNoPermissionPage(boolean isRefused) {
        listView.setVisibility(View.GONE);
        noPermissionView.setVisibility(View.VISIBLE);
        noPermissionView.setText(SfStringGetter.getString(isRefused ? R.string.global_contacts_no_permission_settings
                : R.string.global_contacts_no_permission));
    }

    /**
     * Built once and reused on later calls. It can't be cancelled, so only closePDialog takes it
     * down.
     */
    protected void showPDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(mView.getActivity());
            progressDialog.setContentView(new ProgressBar(mView.getActivity()));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    protected void closePDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
