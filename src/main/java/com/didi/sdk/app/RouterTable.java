package com.didi.sdk.app;

import com.didi.drouter.store.RouterStore;

/**
 * The router's table: the routes and the service providers of the program, filled once at start.
 * It stands where the router's build step would have written its generated tables.
 */
final class RouterTable {

    private RouterTable() {
    }

    static void register() {
        // routes: RouterStore.register(uri, activity, fragment or handler)
        // services: RouterStore.registerService(class marked with @ServiceProvider)
        // area 4: wallet home, balance, resource popup, penalty review, card billing info, payment sign
        RouterStore.register("99OneTravel://one/wallet_home", com.didi.payment.wallet.global.wallet.view.view.WalletHomeActivity.class);
        RouterStore.register("99OneTravel://one/balance", com.didi.payment.balance.FinBalanceActivity.class);
        RouterStore.register("99OneTravel://one/cdi_detail", com.didi.payment.balance.FinCDIDetailActivity.class);
        RouterStore.register(com.didi.payment.wallet.global.wallet.view.view.home.v2.popmgr.FinSysPopTask.ROUTE,
                com.didi.payment.base.view.activity.FinTechResourcesDialogHandler.class);
        RouterStore.register("99OneTravel://one/fintech_resources_page_activity",
                com.didi.payment.base.view.activity.FinTechResourcesActivity.class);
        RouterStore.register("99OneTravel://one/penalty", com.didi.payment.wallet.global.wallet.penalty.PenaltyFlowHandler.class);
        RouterStore.register("99OneTravel://one/penalty_income", com.didi.payment.wallet.global.wallet.penalty.PenaltyIncomeActivity.class);
        RouterStore.register("99OneTravel://one/penalty_result", com.didi.payment.wallet.global.wallet.penalty.PenaltyResultActivity.class);
        RouterStore.register("99OneTravel://one/paypal_sign", com.didi.payment.paymethod.sign.SignChannelActivity.class);
        RouterStore.register("99OneTravel://one/paypay_sign", com.didi.payment.paymethod.sign.SignChannelActivity.class);
        RouterStore.register("flutter://wallet/wallet_country_selection", com.didi.payment.flutter.CountrySelectionActivity.class);
        RouterStore.registerService(com.didi.global.wallet.service.function.surveydialog.SurveyDialogServiceImpl.class);
    }
}
