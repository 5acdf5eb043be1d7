/*
 * Lets the user pick entries from the device's system contacts and hands them to a JavaScript
 * callback, `jCallback`, held by `GlobalContactsActivity`, as JSON built from `JsContactModel`.
 * `getDataList` starts the load through `mStore` and may schedule a timeout report. A refused
 * permission reports an empty list with error_code 2. The bottom bar shows the selected count, and
 * its button runs `addContact`, which sends the selection with error_code 0, clears the callback
 * and closes the activity.
 */
package com.didi.sdk.trustcontact.share.controller;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.didi.autotracker.AutoTrackHelper;
import com.didi.globalsafetoolkit.util.SfStringGetter;
import com.didi.sdk.trustcontact.share.GlobalContactsActivity;
import com.didi.sdk.trustcontact.share.GlobalIContactsView;
import com.didi.sdk.trustcontact.share.model.GlobalContactsModel;
import com.didi.sdk.trustcontact.share.model.JsContactModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGetController extends GlobalBaseController {
    /**
     * Possible values for `whereFrom`, which keeps `FROM_TRUST_CONTACTS` unless the two-argument
     * constructor sets it.
     */
    public static final int FROM_TRUST_CONTACTS = 1;
    public static final int FROM_TRUST_SHARE = 2;
    private View mBottomLayout;
    private TextView mBottomBtn;
    private int whereFrom = FROM_TRUST_CONTACTS;

    public GlobalGetController(GlobalIContactsView view) {
        super(view);
    }

    public GlobalGetController(GlobalIContactsView view, int whereFrom) {
        super(view);
        this.whereFrom = whereFrom;
    }

    @Override
    protected void findViews() {
        super.findViews();
        mBottomLayout = mView.findViewByIdImpl(R.id.ll_bottom);
        TextView bottomDescription = (TextView) mView.findViewByIdImpl(R.id.tv_bottom_description);
        // The description's format string takes the view's threshold as its single argument.
        bottomDescription.setText(String.format(SfStringGetter.getString(R.string.global_contacts_allContacts_bottom_description),mView.getThreshold()));
        mBottomBtn = (TextView) mView.findViewByIdImpl(R.id.tv_bottom_btn);
        mTitleBar.setTitleText(SfStringGetter.getString(R.string.global_contacts_allContacts_title));
        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackHelper.trackViewOnClick(v);
                addContact();
            }
        });
    }

    @Override
    protected void getDataList() {
        // Reset before each request, so the delayed check below only sees completion of this load.
        loadCompleted = false;
        mStore.getSystemContacts(mCallback);
        if (mView instanceof GlobalContactsActivity) {
            int timeOut = ((GlobalContactsActivity) mView).getTimeOut();
            // `timeOut` is in seconds and is multiplied by 1000 for `postDelayed`, so 5 waits 5000
            // ms. Zero or negative means no timeout is scheduled.
            if (timeOut > 0) {
                // Report a timeout to the JS side if the contacts did not load in time
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The load finished in time, so the result goes through the normal path
                        // and nothing is reported here.
                        if (loadCompleted) {
                            return;
                        }
                        JsContactModel dataModel = new JsContactModel();
                        dataModel.list = new ArrayList<>();
                        // The list is empty rather than null, so the JS side still gets a list
                        // field.
                        dataModel.error_code = 4;
                        JSONObject result;
                        try {
                            Gson gson = new Gson();
                            // Gson writes the model as a string, which is parsed into a
                            // `JSONObject`. If parsing fails, an empty object is sent instead.
                            result = new JSONObject(gson.toJson(dataModel));
                        } catch (JSONException e) {
                            result = new JSONObject();
                        }
                        ((GlobalContactsActivity) mView).jCallback.onCallBack(result);
                        ((GlobalContactsActivity) mView).jCallback = null;
                        ((GlobalContactsActivity) mView).finish();
                    }
                }, timeOut * 1000);
            }
        }
    }

    @Override
    protected void onPermissionRefused(boolean isRefused) {
        // The no-permission page is shown whether or not a JS callback exists. This path neither
        // clears the callback nor finishes the activity.
        showNoPermissionPage(isRefused);

        //权限被拒绝
        if (mView != null && mView instanceof GlobalContactsActivity) {
            JsContactModel dataModel = new JsContactModel();
            dataModel.list = new ArrayList<>();
            dataModel.error_code = 2;
            JSONObject result;
            try {
                Gson gson = new Gson();
                result = new JSONObject(gson.toJson(dataModel));
            } catch (JSONException e) {
                result = new JSONObject();
            }
            if (((GlobalContactsActivity) mView).jCallback != null)
                ((GlobalContactsActivity) mView).jCallback.onCallBack(result);
        }
    }

    @Override
    protected void onSelectDateChanged(int count) {
        // A count of 0 hides the bar. A count of 3 shows it, with 3 formatted into the button
        // text.
        if (count > 0) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mBottomBtn.setText(String.format(SfStringGetter.getString(R.string.global_contacts_allContacts_bottom_btn), count));
        } else {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    private void addContact() {
        showPDialog();
        // Any exception while building or sending the result is swallowed. The callback is still
        // set to null in the finally block, so it cannot fire a second time.
        try {
            // for js
            JsContactModel jsModel = new JsContactModel();
            List<JsContactModel.jsModelInner> list = new ArrayList<>();
            // Each selected contact becomes one entry whose phone list holds exactly its single
            // phone.
            for (GlobalContactsModel listModel : selectList) {
                JsContactModel.jsModelInner model = new JsContactModel.jsModelInner();
                model.name = listModel.name;
                ArrayList<String> phones = new ArrayList<>();
                phones.add(listModel.phone);
                model.phone = phones;
                list.add(model);
            }
            jsModel.list = list;
            // error_code 0 marks the result as a normal selection, unlike the 2 and 4 sent on the
            // failure paths.
            jsModel.error_code = 0;
            Gson gson = new Gson();
            JSONObject result = new JSONObject(gson.toJson(jsModel));
            ((GlobalContactsActivity) mView).jCallback.onCallBack(result);
        } catch (Exception e) {
        } finally {
            ((GlobalContactsActivity) mView).jCallback = null;
        }

        // The progress dialog is closed and the activity finished whether or not the callback
        // succeeded.
        closePDialog();

        ((GlobalContactsActivity) mView).finish();
    }
}
