package com.didi.global.fintech.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.global.fintech.cashier.core.R;
import com.didi.global.fintech.cashier.threeds.cvv.GlobalCashierCVVActivity;
import com.didi.global.fintech.cashier.user.facade.CashierFacade;
import com.didi.global.fintech.cashier.user.model.CashierParam;
import com.didi.global.fintech.cashier.user.model.CashierResult;
import com.didi.sdk.app.Program;

import global.didi.pay.Async;
import global.didi.pay.Started;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashierSyncTest {
    private final List<String> results = new ArrayList<>();
    private FragmentActivity host;

    /** The cashier is one per process: the finished one leaves, as its host would end it. */
    @After
    public void endCashier() {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            host.getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
    }

    private FragmentActivity pay(String outTradeId, boolean preAuth) {
        host = (FragmentActivity) Program.launch();
        CashierParam param = new CashierParam();
        param.setOutTradeId(outTradeId);
        param.setPreAuth(preAuth);
        CashierFacade.getInstance().paySync(host, param, "u-1", (CashierResult r) -> {
            Object toast = r.getExtra("result_toast");
            results.add(r.getStatus() + (toast == null ? "" : " " + toast));
        });
        Async.until(() -> !results.isEmpty() || cvvScreen() != null, 5);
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
        Program.idle(1);
        assertEquals(List.of("8 CVV verification canceled"), results);
    }

    @Test
    public void a3DSErrorReportsItsDetailAndCode() {
        pay("trade_card_bad_007", true);
        assertEquals(List.of("9 3DS session not found\n30001"), results);
    }
}
