/*
 * Builds sidebar rows and the account page against LoginStore state and checks what they show and
 * what tapping them does. The tests switch the store between signed in and signed out, and they
 * build a row or open the page again after each change before checking it. find searches the
 * fragment list for the alert dialog, button searches a view tree for a labelled button, and
 * openAccountPage routes to the account page and returns the container that holds its rows.
 */
package com.didi.sdk.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.passenger.R;
import com.didi.sdk.app.BaseBusinessContext;
import com.didi.sdk.app.Program;
import com.didi.sdk.sidebar.component.ComponentFactory;
import com.didi.sdk.sidebar.component.LogoutEntranceComponent;
import com.didi.sdk.sidebar.component.ModifyPhoneNumComponent;
import com.didi.sdk.sidebar.history.model.HistoryTripCountry;
import com.didi.sdk.sidebar.history.view.HistoryTripCountryBottomSheet;
import com.didi.sdk.sidebar.model.SidebarItem;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.view.LoginActivity;
import com.didi.unifylogin.store.LoginStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SidebarComponentsTest {

    @Test
    public void phoneRowShowsTheSignedInNumberOnly() {
        FragmentActivity host = (FragmentActivity) Program.launch();
        BaseBusinessContext context = new BaseBusinessContext(host);
        LoginStore.getInstance().setAndSaveToken("t1", "u1");
        LoginStore.getInstance().setAndSavePhone("5511999990000");
        // While signed in, a new phone row shows the saved number.
        View row = new ModifyPhoneNumComponent(context, new SidebarItem("account_modfy_phone", "Phone"), "s").getView();
        assertTrue(Program.texts(row).contains("5511999990000"));

        // After loginOutClean, a newly built row no longer shows the number.
        LoginStore.getInstance().loginOutClean();
        row = new ModifyPhoneNumComponent(context, new SidebarItem("account_modfy_phone", "Phone"), "s").getView();
        assertFalse(Program.texts(row).contains("5511999990000"));
    }

    @Test
    public void accountPageShowsTheFactoryRowsAndLogoutAsksFirstThenSignsOutAndLeaves() {
        FragmentActivity host = (FragmentActivity) Program.launch();
        LoginStore.getInstance().setAndSaveToken("t1", "u1");
        LoginStore.getInstance().setAndSavePhone("5511999990000");
        FragmentManager fm = host.getSupportFragmentManager();
        ViewGroup rows = openAccountPage(fm);
        // There are exactly three rows, in this order: the avatar header, the phone row and the
        // log-out row.
        assertEquals(3, rows.getChildCount());
        assertNotNull(rows.getChildAt(0).findViewById(R.id.sidebar_avatar_img));
        assertTrue(Program.texts(rows.getChildAt(1)).containsAll(Arrays.asList("Phone number", "5511999990000")));
        assertTrue(Program.texts(rows.getChildAt(2)).contains("Log out"));

        // Tapping log out while signed in only shows a confirmation, and the user stays signed in.
        rows.getChildAt(2).performClick();
        Program.idle(1);
        AlertDialogFragment dialog = find(fm);
        assertNotNull(dialog);
        assertTrue(LoginStore.getInstance().isLoginNow());

        // Confirming signs out, starts LoginActivity with the SCENE_LOGIN scene extra, removes the
        // dialog and closes the account page.
        button(dialog.getView(), "Log out").performClick();
        Program.idle(1);
        assertFalse(LoginStore.getInstance().isLoginNow());
        assertEquals(LoginScene.SCENE_LOGIN.name(), shadowOf(host).getNextStartedActivity().getStringExtra(LoginActivity.EXTRA_SCENE));
        assertNull(find(fm));
        assertNull(fm.findFragmentByTag("editaccount"));

        // Signed out: no dialog, no sign-in asked for; the page still leaves.
        openAccountPage(fm).getChildAt(2).performClick();
        Program.idle(1);
        assertNull(find(fm));
        assertNull(fm.findFragmentByTag("editaccount"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void dialogsTurnedWithTheScreenCloseInsteadOfComingBackEmpty() {
        FragmentActivity host = (FragmentActivity) Program.launch();
        LoginStore.getInstance().setAndSaveToken("t1", "u1");
        // Shows the logout confirmation and a country sheet together, then recreates the activity
        // with both open.
        new LogoutEntranceComponent(new BaseBusinessContext(host), new SidebarItem("menu_setting_logout", "Log out"), "s")
                .getView().performClick();
        HistoryTripCountry.CountryInfo brazil = new HistoryTripCountry.CountryInfo();
        brazil.name = "Brazil";
        new HistoryTripCountryBottomSheet(Arrays.asList(brazil), country -> { })
                .show(host.getSupportFragmentManager(), "countries");
        Program.idle(1);
        assertNotNull(find(host.getSupportFragmentManager()));

        // After recreation, the new fragment manager holds neither the alert dialog nor the
        // "countries" sheet.
        FragmentManager fm = ((FragmentActivity) Program.recreate(host)).getSupportFragmentManager();
        assertNull(find(fm));
        assertNull(fm.findFragmentByTag("countries"));
    }

    @Test
    public void factoryBuildsByComponentTypeNameAndSkipsUnknownNames() {
        BaseBusinessContext context = new BaseBusinessContext((FragmentActivity) Program.launch());
        // The row id menu_setting_logout maps to LogoutEntranceComponent.
        assertTrue(ComponentFactory.create(context, new SidebarItem("menu_setting_logout", "Log out"), "s")
                instanceof LogoutEntranceComponent);
        // An id the factory does not know returns null, not an exception.
        assertNull(ComponentFactory.create(context, new SidebarItem("menu_no_such_row", "X"), "s"));
    }

    private static ViewGroup openAccountPage(FragmentManager fm) {
        Program.open("99onetravel://one/sidebar/account?source=test");
        Program.idle(1);
        // The first child of the fragment's root holds the rows; the casts throw if either view is
        // not a ViewGroup.
        return (ViewGroup) ((ViewGroup) fm.findFragmentByTag("editaccount").getView()).getChildAt(0);
    }

    private static AlertDialogFragment find(FragmentManager fm) {
        // Only the manager's own fragments are searched, not child fragments; the first
        // AlertDialogFragment wins, and null means none.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof AlertDialogFragment) {
                return (AlertDialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first Button whose text equals text exactly, or null
     * when none matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = button(group.getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
