/*
 * Opens single profile pages over a launched home screen and checks each one by what it shows and
 * what it starts. openOverHome launches the host, routes a uri and idles once, so each test begins
 * with the page's fragment in place. The overlay test registers a settings activity for the
 * permission intent and then passes the guide its activity result and resume by hand. The
 * country-sheet test builds the sheet itself and lays out its list so that rows exist to click.
 */
package com.didi.sdk.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.passenger.R;
import com.didi.sdk.app.Program;
import com.didi.sdk.sidebar.fragment.FloatingOverlaySettingGuideFrag;
import com.didi.sdk.sidebar.history.model.HistoryTripCountry;
import com.didi.sdk.sidebar.history.view.HistoryTripCountryBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest {

    private static FragmentActivity openOverHome(String uri) {
        FragmentActivity host = (FragmentActivity) Program.launch();
        Program.open(uri);
        Program.idle(1);
        return host;
    }

    @Test
    public void verifySuccessPageShowsTheDecodedTextsAndLeaves() {
        // The title encodes its space as %20 and the content as +, and both show decoded as
        // spaces.
        FragmentActivity host = openOverHome(
                "99onetravel://one/badgeSuccessPage?title=Well%20done&content=Badge+earned&fromPage=badge");
        assertTrue(Program.texts(host).contains("Well done"));
        assertTrue(Program.texts(host).contains("Badge earned"));
        host.findViewById(R.id.tv_action).performClick();
        Program.idle(1);
        // Tapping the action removes the "verifysuccess" fragment.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("verifysuccess"));
    }

    @Test
    public void verifySuccessFromProfileHidesTheAction() {
        FragmentActivity host = openOverHome("99onetravel://one/badgeSuccessPage?title=Hi&fromPage=profile");
        // With fromPage=profile, no "Done" text appears anywhere on the screen.
        assertFalse(Program.texts(host).contains("Done"));
    }

    @Test
    public void routeTesterOpensTheTypedRoute() {
        FragmentActivity host = openOverHome("99onetravel://one/sidebar/routerTest");
        // Clicking connect with the field as first shown opens no success page.
        host.findViewById(R.id.btn_connect).performClick();
        Program.idle(1);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("verifysuccess"));
        ((EditText) host.findViewById(R.id.edittext_target)).setText("99OneTravel://one/badgeSuccessPage?title=Routed");
        host.findViewById(R.id.btn_connect).performClick();
        Program.idle(1);
        assertTrue(Program.texts(host).contains("Routed"));
    }

    @Test
    public void overlayGuideMirrorsThePermissionAndOpensTheSetting() {
        // The permission is off before the page opens, so the switch must start unchecked.
        ShadowSettings.setCanDrawOverlays(false);
        FragmentActivity host = openOverHome("99onetravel://one/sidebar/overlaySettingGuide");
        Fragment guide = host.getSupportFragmentManager().findFragmentByTag("overlaysetting");
        assertTrue(guide instanceof FloatingOverlaySettingGuideFrag);
        assertFalse(((Switch) host.findViewById(R.id.guide_overlay_switch)).isChecked());

        // Registers a settings activity for the overlay-permission intent carrying this package's
        // uri, so the guide's start call resolves and is recorded.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "OverlaySettings";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).setData(
                        android.net.Uri.parse("package:" + host.getPackageName())), info);
        host.findViewById(R.id.guide_overlay_oper).performClick();
        // The guide starts the settings screen for a result, so it is read from the for-result
        // queue.
        Intent started = shadowOf((Activity) host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The permission is turned on and the result is delivered directly; the guide answers with
        // the overlay-open toast.
        guide.onActivityResult(9669, Activity.RESULT_OK, null);
        assertEquals(host.getString(R.string.toast_overlay_open), ShadowToast.getTextOfLatestToast());
        // The switch follows the permission only after onResume runs again.
        guide.onResume();
        assertTrue(((Switch) host.findViewById(R.id.guide_overlay_switch)).isChecked());
    }

    @Test
    public void tripCountrySheetReportsTheTappedCountryAndCancels() {
        FragmentActivity host = (FragmentActivity) Program.launch();
        HistoryTripCountry.CountryInfo brazil = new HistoryTripCountry.CountryInfo();
        brazil.name = "Brazil";
        HistoryTripCountry.CountryInfo mexico = new HistoryTripCountry.CountryInfo();
        mexico.name = "Mexico";
        List<String> tapped = new ArrayList<>();
        HistoryTripCountryBottomSheet sheet = new HistoryTripCountryBottomSheet(Arrays.asList(brazil, mexico),
                country -> tapped.add(country.name));
        sheet.show(host.getSupportFragmentManager(), "country");
        Program.idle(1);
        RecyclerView list = sheet.getDialog().findViewById(R.id.recycler_view);
        // Measuring and laying out make the RecyclerView bind its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Position 1 is Mexico, so the callback should see only that one name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("Mexico"), tapped);
        // The left text closes the sheet, which removes the "country" fragment.
        sheet.getDialog().findViewById(R.id.bottom_sheet_left_tv).performClick();
        Program.idle(1);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("country"));
    }
}
