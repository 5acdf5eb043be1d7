/*
 * Builds the account page as a white scroll view holding one row per account sidebar item. Each
 * row is made by ComponentFactory from three parallel string arrays in res. The page also asks the
 * user center to refresh the user's info each time the view is created. The components built for
 * the view are kept in a list, so that permission answers, activity results and the view's end can
 * be handed to each one. The list is emptied before rows are rebuilt and again after every
 * component's onDestroy, so it holds only the rows of the live view.
 */
package com.didi.sdk.sidebar.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.app.IComponent;
import com.didi.sdk.sidebar.component.AbsComponent;
import com.didi.sdk.sidebar.component.ComponentFactory;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.usercenter.api.UserCenterFacade;
import com.nornefen.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account page with the badge header: its rows are the account's sidebar items (names, titles
 * and links from res), each built by the component factory; an item with no component is skipped.
 * The page asks the user center for the profile when it opens, for the header.
 */
public class EditAccountWithBadgeFragment extends Fragment implements IComponent<BaseBusinessContext> {

    private BaseBusinessContext businessContext;
    private final List<AbsComponent<?>> components = new ArrayList<>();

    @Override
    public BaseBusinessContext getBusinessContext() {
        return businessContext;
    }

    @Override
    public void setBusinessContext(BaseBusinessContext businessContext) {
        this.businessContext = businessContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // The three arrays are read with the same index, so titles and links need at least as many
        // entries as names. A shorter array throws ArrayIndexOutOfBoundsException in the loop
        // below.
        String[] names = getResources().getStringArray(R.array.sidebar_account_item_names);
        String[] titles = getResources().getStringArray(R.array.sidebar_account_item_titles);
        String[] links = getResources().getStringArray(R.array.sidebar_account_item_links);
        // Emptied first so that components of an earlier view are never notified again if the view
        // is built a second time.
        components.clear();
        for (int i = 0; i < names.length; i++) {
            // Every component gets the stage "account". ComponentFactory returns null for a name
            // with no registered class, and that item then gets no row.
            AbsComponent<?> component = ComponentFactory.create(businessContext, new SidebarItem(names[i], titles[i], links[i]), "account");
            if (component != null) {
                components.add(component);
                rows.addView(component.getView());
            }
        }
        ScrollView root = new ScrollView(inflater.getContext());
        root.setBackgroundColor(Color.WHITE);
        // A clickable root takes taps on the empty part of the page, so they do not reach views
        // beneath it.
        root.setClickable(true);
        root.addView(rows);
        UserCenterFacade.getIns().refreshUserInfo(inflater.getContext());
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (AbsComponent<?> component : components) {
            component.notifyPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (AbsComponent<?> component : components) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (AbsComponent<?> component : components) {
            component.onDestroy();
        }
        components.clear();
    }

    /** The scene that opened this page (its "source" argument), sent with the header's events. */
    public String getMapLocationIconCallScene() {
        // Null when the fragment was given no arguments, or arguments without a "source" string.
        return getArguments() == null ? null : getArguments().getString("source");
    }
}
