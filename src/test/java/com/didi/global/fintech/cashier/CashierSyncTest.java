/*
 * Robolectric tests that run the synchronous cashier on a launched host activity and record each
 * result it reports as a string. Each test calls pay with an order id and a pre-auth flag, drives
 * whatever screen appears (the CVV activity or a verification drawer shown as a dialog) and then
 * waits for results. A result is recorded as the reported status, followed by a space and the
 * result toast when there is one. The cashier lives as fragments on the host, and endCashier
 * removes them after each test.
 */
package com.didi.global.fintech.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.global.fintech.cashier.core.R;
import com.didi.global.fintech.cashier.core.contract.IGlobalCashierPolicyPresenter;
import com.didi.global.fintech.cashier.core.viewbinder.policy.GlobalCashierPolicyBtnViewBinder;
import com.didi.global.fintech.cashier.model.net.response.PayInfoResponse;
import com.didi.global.fintech.cashier.threeds.cvv.GlobalCashierCVVActivity;
import com.didi.global.fintech.cashier.ui.viewholder.GlobalCashierLoadingCircleViewHolder;
import com.didi.global.fintech.cashier.ui.viewholder.GlobalCashierPayBtnViewHolder;
import com.didi.global.fintech.cashier.user.facade.CashierFacade;
import com.didi.global.fintech.cashier.user.model.CashierParam;
import com.didi.global.fintech.cashier.user.model.CashierResult;
import com.didi.payment.base.widget.CircleLoadingView;
import com.didi.sdk.app.Program;
import com.didichuxing.diface.DiFace;
import com.didichuxing.foundation.rpc.server.PaySecureServer;
import com.didiglobal.pay.rcv.util.RCVCertificationOpener;

import global.didi.pay.Async;
import global.didi.pay.Started;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashierSyncTest {
    /**
     * Filled by the pay callback in the order results arrive; tests assert the whole list, so an
     * extra or a missing report fails them.
     */
    private final List<String> results = new ArrayList<>();
    private FragmentActivity host;

    /** The cashier is one per process: the finished one leaves, as its host would end it. */
    @After
    public void endCashier() {
        // Removes every fragment synchronously, so no cashier state reaches the next test; a test
        // may also call it to close the cashier early.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            host.getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
    }

    private FragmentActivity pay(String outTradeId, boolean preAuth) {
        host = (FragmentActivity) Program.launch();
        CashierParam param = new CashierParam();
        param.setOutTradeId(outTradeId);
        param.setPreAuth(preAuth);
        // For example, status 9 with the toast "3DS session not found\n30001" is recorded as "9
        // 3DS session not found\n30001".
        CashierFacade.getInstance().paySync(host, param, "u-1", (CashierResult r) -> {
            Object toast = r.getExtra("result_toast");
            results.add(r.getStatus() + (toast == null ? "" : " " + toast));
        });
        // Returns once the cashier has reported, started the CVV screen, or shown a drawer with
        // the code or CPF input, whichever comes first, with a limit of 5.
        Async.until(() -> !results.isEmpty() || cvvScreen() != null
                || shownWith(R.id.cl_code_input_container, R.id.cl_cpf_input_container) != null, 5);
        return host;
    }

    private Intent cvvScreen() {
        return Started.take(GlobalCashierCVVActivity.class);
    }

    @Test
    public void paysTheOrderAndReportsSuccess() {
        pay("trade_balance_001", false);
        assertEquals(List.of("1"), results);
    }

    @Test
    public void unknownOrderReportsFailureAndBackReportsCancel() {
        FragmentActivity host = pay("trade_missing", false);
        assertEquals(List.of("3"), results);
        // A back press after the failure report adds a second status, so the cashier keeps
        // reporting after its first result.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(List.of("3", "2"), results);
    }

    @Test
    public void preAuthRunsCard3DSThroughTheServiceTable() {
        pay("trade_card_3ds_002", true);
        assertEquals(List.of("10"), results);
    }

    @Test
    public void preAuth3DSAsksForTheCvvWhenTheCardNeedsIt() {
        FragmentActivity host = pay("trade_card_cvv_003", true);
        // Opens the CVV activity that pay saw started; typing 737 and confirming lets the payment
        // reach status 10.
        Activity screen = Program.start(Started.open(GlobalCashierCVVActivity.class));
        ((EditText) screen.findViewById(R.id.global_cashier_cvv_input)).setText("737");
        ((Button) screen.findViewById(R.id.global_cashier_cvv_confirm)).performClick();
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of("10"), results);
    }

    @Test
    public void leavingTheCvvScreenCancelsWithItsToast() {
        pay("trade_card_cvv_003", true);
        Activity screen = Program.start(Started.open(GlobalCashierCVVActivity.class));
        screen.onBackPressed();
        // Idling lets the cancel result reach the callback, with its toast text after the status
        // 8.
        Program.idle(1);
        assertEquals(List.of("8 CVV verification canceled"), results);
    }

    @Test
    public void aCvvEnteredAfterTheCashierClosedReportsNothing() {
        pay("trade_card_cvv_003", true);
        // The cashier fragments are removed before the CVV is confirmed, so the screen has no
        // cashier to report to and the list stays empty.
        endCashier();
        Activity screen = Program.start(Started.open(GlobalCashierCVVActivity.class));
        ((EditText) screen.findViewById(R.id.global_cashier_cvv_input)).setText("737");
        ((Button) screen.findViewById(R.id.global_cashier_cvv_confirm)).performClick();
        Program.idle(1);
        assertEquals(List.of(), results);
    }

    @Test
    public void a3DSErrorReportsItsDetailAndCode() {
        pay("trade_card_bad_007", true);
        assertEquals(List.of("9 3DS session not found\n30001"), results);
    }

    @Test
    public void thePayButtonAndLoadingRingHoldersShowTheirData() {
        // The balance order only provides a host whose content view holds the holders built below.
        FragmentActivity host = pay("trade_balance_001", false);
        ViewGroup page = host.findViewById(android.R.id.content);
        List<String> confirmed = new ArrayList<>();
        // The presenter records its confirm click, so the test can see that the binder wired the
        // agree text to it.
        GlobalCashierPolicyBtnViewBinder binder = new GlobalCashierPolicyBtnViewBinder(new IGlobalCashierPolicyPresenter() {
            @Override
            public void onConfirmClick() {
                confirmed.add("confirm");
            }

            @Override
            public void onBind() {
            }
        });
        binder.bind(GlobalCashierPayBtnViewHolder.Companion.newInstance(host, page));
        PayInfoResponse info = new PayInfoResponse();
        info.setPolicyInfo(new PayInfoResponse.PolicyInfo());
        info.getPolicyInfo().setAgreeText("Agree and pay R$ 12,50");
        binder.setupView(info);
        Program.findText(page, "Agree and pay R$ 12,50").performClick();
        assertEquals(List.of("confirm"), confirmed);

        // updatePercent takes a fraction, 0.4, and a label, and both are read back from the ring
        // view.
        GlobalCashierLoadingCircleViewHolder.Companion.newInstance(host, page).updatePercent(0.4, "40%");
        CircleLoadingView ring = page.findViewById(R.id.global_cashier_circle_loading);
        assertEquals("40%", ring.getText().toString());
        assertEquals(0.4, ring.getProgress(), 0.001);
    }

    // multi-verify: the risk check's inputs, then its 3DS

    /** The verification drawer on screen, if it shows one of the inputs. */
    private static Dialog shownWith(int... inputs) {
        // Looks only at the latest dialog; a hidden dialog, or one whose listed inputs are absent
        // or not shown, gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        for (int id : inputs) {
            if (d.findViewById(id) != null && d.findViewById(id).isShown()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theSmsCodeSentPassesTheRiskCheckAndThePaymentEnds() {
        pay("trade_card_rcv_008", false);
        Dialog drawer = shownWith(R.id.cl_code_input_container);
        assertNotNull(drawer);
        // The drawer's subtitle names the masked phone number the code was sent to.
        assertEquals("We sent a 6-digit code to +55 11 9****-4321",
                ((TextView) drawer.findViewById(R.id.tv_rcv_subTitle)).getText().toString());
        ((EditText) drawer.findViewById(R.id.view_code_input)).setText(PaySecureServer.lastCode());
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of("1"), results);
    }

    @Test
    public void cpfThenCardThenCard3DS() {
        pay("trade_card_rcv_3ds_009", false);
        Dialog cpf = shownWith(R.id.cl_cpf_input_container);
        ((EditText) cpf.findViewById(R.id.edit_cpf)).setText("12345678901");
        // The eleven digits typed come back with dots and a dash, so the field formats the input
        // as it takes it.
        assertEquals("123.456.789-01", ((EditText) cpf.findViewById(R.id.edit_cpf)).getText().toString());
        cpf.findViewById(R.id.wallet_button_confirm).performClick();
        // The card drawer opens only after the CPF confirm, so the test waits for it before
        // reading its tip.
        Async.until(() -> shownWith(R.id.cl_card_input_container) != null, 5);
        Dialog card = shownWith(R.id.cl_card_input_container);
        assertEquals("Card ending in 1111", ((TextView) card.findViewById(R.id.tv_card_tips)).getText().toString());
        ((EditText) card.findViewById(R.id.edit_credit_card)).setText("4111111111111111");
        card.findViewById(R.id.wallet_button_confirm).performClick();
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of("1"), results);
    }

    @Test
    public void wrongCodesShowWhatIsLeftThenTheLimitFailsThePayment() {
        pay("trade_card_rcv_008", false);
        Dialog drawer = shownWith(R.id.cl_code_input_container);
        EditText code = drawer.findViewById(R.id.view_code_input);
        TextView error = drawer.findViewById(R.id.tv_input_error);
        // Picks a code that differs from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        String wrong = PaySecureServer.lastCode().equals("000000") ? "111111" : "000000";
        code.setText(wrong);
        Async.until(() -> error.getText().length() > 0, 5);
        assertEquals("Incorrect, 2 attempts left", error.getText().toString());
        code.setText("");
        assertEquals("", error.getText().toString());
        code.setText(wrong);
        Async.until(() -> error.getText().toString().contains("1 attempt"), 5);
        code.setText(wrong);
        // The third wrong code uses up the attempts: the payment reports status 3 and the drawer
        // closes.
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of("3"), results);
        assertTrue(!drawer.isShowing());
    }

    @Test
    public void aResentCodeReplacesTheFirst() {
        pay("trade_card_rcv_008", false);
        Dialog drawer = shownWith(R.id.cl_code_input_container);
        String first = PaySecureServer.lastCode();
        // The condition stays false for its whole limit of 1, and the assertion after it shows the
        // resend button is still disabled at first.
        Async.until(() -> drawer.findViewById(R.id.wallet_button_confirm).isEnabled(), 1);
        assertTrue(!drawer.findViewById(R.id.wallet_button_confirm).isEnabled());
        // 61 seconds of main-looper time enable the button, so the resend block lasts no longer
        // than that.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(drawer.findViewById(R.id.wallet_button_confirm).isEnabled());
        drawer.findViewById(R.id.wallet_button_confirm).performClick();
        // A change in the server's last code shows the resend reached it; the test then enters the
        // new code.
        Async.until(() -> !first.equals(PaySecureServer.lastCode()), 5);
        Async.until(() -> false, 1); // the new code's answer reaches the drawer
        ((EditText) drawer.findViewById(R.id.view_code_input)).setText(PaySecureServer.lastCode());
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of("1"), results);
    }

    @Test
    public void aRecognisedFacePassesTheRiskCheck() {
        // The face capture result is set before pay, so the face step passes with no screen for
        // the test to drive.
        DiFace.setCaptureResult(RCVCertificationOpener.FACE_OK);
        pay("trade_card_face_010", false);
        Async.until(() -> !results.isEmpty(), 5);
        assertEquals(List.of("1"), results);
    }
}
