/*
 * Checks the wallet home's stored flags across users. signIn() logs a user in through
 * OneLoginFacade with a ticket built from the uid, and every test signs out afterwards. A card
 * closed under user 42 reads as open for user 43, while the bulletin board id saved earlier reads
 * the same for both. The v3 helper's values only stick after commit() on the editor.
 */
package com.didi.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.payment.wallet.global.wallet.view.view.home.v3.HomeSpUtil;
import com.didi.payment.wallet.global.wallet.view.view.home.v3.HomeSpUtilKt;
import com.didi.payment.wallet.global.wallet.view.view.home.v4.HomeSpUtilV4;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePrefsTest {

    private static void signIn(String uid) {
        OneLoginFacade.getFunction().loginSuccess(null, "ticket-" + uid, uid);
    }

    @After
    public void signOut() {
        LoginStore.getInstance().loginOutClean();
    }

    /** Closed asset cards are kept per user; the bulletin id is shared; v3 values are saved through the editor. */
    @Test
    public void homeFlagsAreKeptPerUser() {
        signIn("42");
        HomeSpUtilV4.Companion.saveAssetCardClose("gold");
        assertTrue(HomeSpUtilV4.Companion.isAssetCardClose("gold"));
        // A card name that is an empty string reads as not closed.
        assertFalse(HomeSpUtilV4.Companion.isAssetCardClose(""));
        HomeSpUtilV4.Companion.saveBulletinBoardId("b7");
        signIn("43");
        assertFalse(HomeSpUtilV4.Companion.isAssetCardClose("gold"));
        assertEquals("b7", HomeSpUtilV4.Companion.getBulletinBoardId());

        HomeSpUtilKt.save(HomeSpUtil.Companion.editor(), "red_tip", "rp1").commit();
        // The 5 saved under an empty key is not read back, so getInt returns the default 0.
        HomeSpUtilKt.save(HomeSpUtil.Companion.editor(), "", 5).commit();
        assertEquals("rp1", HomeSpUtil.Companion.getString("red_tip", ""));
        assertEquals(0, HomeSpUtil.Companion.getInt("", 0));
    }
}
