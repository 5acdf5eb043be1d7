/*
 * Drives the badge page, the CPF-and-name form and the account header through deep links on a
 * Robolectric host, with ProfileServer answering profile requests. signIn resets the server and
 * saves a token and a phone before each test, so every screen starts signed in. open routes a uri
 * and idles once, and fill types a name and a CPF and submits. The until helpers poll because
 * server answers arrive after the click returns. Assertions read both the screen and
 * ProfileServer.getUser() to check what each form stored.
 */
package com.didi.sdk.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.passenger.R;
import com.didi.sdk.app.Program;
import com.didi.sdk.sidebar.fragment.BadgeFragment;
import com.didi.sdk.sidebar.fragment.CpfAndNameVerfiledFragment;
import com.didi.sdk.view.sheet.PicSelectPageRoute;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.server.ProfileServer;

import global.didi.pay.Async;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileBadgeTest {

    private FragmentActivity host;

    @Before
    public void signIn() {
        // Called before launch, so the host never starts against user fields changed by an earlier
        // test, such as firstName or the verified state.
        ProfileServer.reset();
        host = (FragmentActivity) Program.launch();
        LoginStore.getInstance().setAndSaveToken("t1", "u1");
        LoginStore.getInstance().setAndSavePhone("5511999990000");
    }

    private void open(String uri) {
        // The idle after routing lets the route's fragment be added before callers look it up by
        // tag.
        Program.open(uri);
        Program.idle(1);
    }

    /** Lets the profile server answer: until the screen shows the text. */
    private void until(String text) {
        // Program.texts covers the whole host screen, so the text may appear in any view; the wait
        // is bounded by 5.
        Async.until(() -> Program.texts(host).contains(text), 5);
    }

    private static void until(TextView view, String text) {
        // contentEquals compares against the view's current CharSequence, so styled text with the
        // same characters also matches.
        Async.until(() -> text.contentEquals(view.getText()), 5);
    }

    /**
     * Sets both fields and then clicks submit; the click only has an effect when the form has
     * enabled the button, which the first form test shows is off while the fields are empty.
     */
    private void fill(String name, String cpf) {
        ((EditText) host.findViewById(R.id.name_input)).setText(name);
        ((EditText) host.findViewById(R.id.et_cpf)).setText(cpf);
        host.findViewById(R.id.btn_submit).performClick();
        Program.idle(1);
    }

    @Test
    public void badgePageShowsTheProfileAndGetOpensTheCpfForm() {
        open("99onetravel://one/badgePage?source=profile");
        // The badge route adds a BadgeFragment under its FRAGMENT_TAG.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(BadgeFragment.FRAGMENT_TAG) instanceof BadgeFragment);
        until("Ana");
        assertTrue(Program.texts(host).contains("Ana"));
        assertTrue(Program.texts(host).contains("Get your verified badge"));
        host.findViewById(R.id.badge_to_get_btn).performClick();
        Program.idle(1);
        // Tapping the get button leads to the CPF form, which is tagged "cpfverify".
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("cpfverify") instanceof CpfAndNameVerfiledFragment);
    }

    @Test
    public void matchingNameAndCpfVerifiesAndOpensTheSuccessPage() {
        // avatarState=4 is the state in which the back test below leaves the form without asking.
        open("99onetravel://one/sidebar/cpfVerify?fromPage=badge&avatarState=4&nameState=0&badgeState=0");
        // Submit starts disabled while both fields are empty.
        assertFalse(host.findViewById(R.id.btn_submit).isEnabled());
        fill("ana", "529 982 247-25");
        until("Name verified");
        assertTrue(Program.texts(host).contains("Name verified"));
        // A match stores firstnameVerifiedState 2 and badgeType 3; keeping an unmatched name in
        // the next test stores state 1 instead.
        assertEquals(2, ProfileServer.getUser().get("firstnameVerifiedState").getAsInt());
        assertEquals(3, ProfileServer.getUser().get("badgeType").getAsInt());
    }

    @Test
    public void cpfFormShowsTheServersErrorsAndKeepsANameAnyway() {
        open("99onetravel://one/sidebar/cpfVerify?fromPage=badge&avatarState=4&nameState=0&badgeState=0");
        fill("Bia", "111.222.333-44");
        TextView cpfError = host.findViewById(R.id.tv_cpf_error);
        // The CPF error is set after the server answers, so the test waits on that view's text.
        until(cpfError, "This CPF is not valid");
        assertEquals(View.VISIBLE, cpfError.getVisibility());
        assertEquals("This CPF is not valid", cpfError.getText().toString());
        // After the CPF error, submit stays disabled until the input changes.
        assertFalse(host.findViewById(R.id.btn_submit).isEnabled());

        // symbols are refused as typed
        ((EditText) host.findViewById(R.id.name_input)).setText("Bia#");
        assertEquals("", ((EditText) host.findViewById(R.id.name_input)).getText().toString());

        fill("Bruno", "529 982 247-25");
        // The same CPF that verified "ana" gives a name error for "Bruno" and shows a drawer
        // dialog.
        until(host.findViewById(R.id.tv_name_error), "This name does not match the CPF");
        assertEquals("This name does not match the CPF", ((TextView) host.findViewById(R.id.tv_name_error)).getText().toString());
        Dialog drawer = ShadowDialog.getLatestDialog();
        assertTrue(drawer.isShowing());
        // The drawer's button is found by its label, since its id is not used here.
        clickText(drawer.getWindow().getDecorView(), "Keep this name");
        // Keeping the name is saved through the server, so the test waits for the form to close
        // before reading the user.
        Async.until(() -> host.getSupportFragmentManager().findFragmentByTag("cpfverify") == null, 5);
        assertFalse(drawer.isShowing());
        assertEquals("Bruno", ProfileServer.getUser().get("firstName").getAsString());
        // The kept name is stored with firstnameVerifiedState 1, not the 2 that a match gives.
        assertEquals(1, ProfileServer.getUser().get("firstnameVerifiedState").getAsInt());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("cpfverify"));
    }

    @Test
    public void backAsksFirstUnlessTheAvatarIsVerified() {
        // The badge page is opened first so that leaving the form has a page to return to, which
        // the check after the sheet confirms.
        open("99onetravel://one/badgePage?source=profile");
        // With avatarState=1, back shows a sheet asking before leaving.
        open("99onetravel://one/sidebar/cpfVerify?fromPage=badge&avatarState=1&nameState=0&badgeState=0");
        host.findViewById(R.id.iv_back).performClick();
        Program.idle(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.tv_cpf_back_leave));
        sheet.findViewById(R.id.tv_cpf_back_leave).performClick();
        Program.idle(1);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("cpfverify"));
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(BadgeFragment.FRAGMENT_TAG));

        // With avatarState=4, back closes the form straight away with no sheet.
        open("99onetravel://one/sidebar/cpfVerify?fromPage=badge&avatarState=4&nameState=0&badgeState=0");
        host.findViewById(R.id.iv_back).performClick();
        Program.idle(1);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("cpfverify"));
    }

    @Test
    public void accountPageHeaderShowsTheFetchedProfileAndRoutesByBadgeType() {
        View view = accountPage();
        // The rating comes from the fetched profile, so the test waits until "4.92" is shown.
        until(view.findViewById(R.id.sidebar_profile_star_tv), "4.92");
        assertEquals("4.92", ((TextView) view.findViewById(R.id.sidebar_profile_star_tv)).getText().toString());
        // Before a badge is applied, tapping the badge text opens the badge page.
        view.findViewById(R.id.sidebar_profile_badge_tv).performClick();
        Program.idle(1);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(BadgeFragment.FRAGMENT_TAG));

        open("99onetravel://one/sidebar/cpfVerify?fromPage=badge&avatarState=4&nameState=0&badgeState=0");
        // The CPF typed as bare digits also verifies.
        fill("Ana", "52998224725");
        until("Name verified");
        // The account page is opened again so its header asks for the profile with the new badge
        // type.
        view = accountPage();
        until(view.findViewById(R.id.sidebar_profile_badge_tv), "Verified rider");
        assertEquals("Verified rider", ((TextView) view.findViewById(R.id.sidebar_profile_badge_tv)).getText().toString());
        // Once the badge is applied, the badge icon opens a page that shows "Under review".
        view.findViewById(R.id.sidebar_badge_iv).performClick();
        until("Under review");
        assertTrue(Program.texts(host).contains("Under review"));

        // the applied badge: the badge page shows it and offers no "get"
        open("99onetravel://one/badgePage?source=profile");
        until("Badge under review");
        View page = host.getSupportFragmentManager().findFragmentByTag(BadgeFragment.FRAGMENT_TAG).getView();
        // The get button is hidden once a badge has been applied.
        assertEquals(View.GONE, page.findViewById(R.id.badge_to_get_btn).getVisibility());

        // the avatar opens the photo sheet
        view.findViewById(R.id.sidebar_avatar_img).performClick();
        Program.idle(1);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(PicSelectPageRoute.TAG));
    }

    /** Opens the account page; its header asks for the profile. */
    private View accountPage() {
        open("99onetravel://one/sidebar/account?source=profile");
        // Returns the root view of the fragment tagged "editaccount"; if the route added no such
        // fragment, this call throws.
        return host.getSupportFragmentManager().findFragmentByTag("editaccount").getView();
    }

    /**
     * Walks the tree depth-first and clicks the first TextView whose text matches exactly. It
     * returns performClick's result, so a match without a click listener returns false and the
     * search goes on to the next siblings.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
