package com.didi.sdk.app;

import com.didi.component.never.core.ComponentStore;
import com.didi.drouter.store.RouterStore;
import com.didi.map.global.flow.scene.SceneRegistry;
import com.didi.sdk.sidebar.component.ComponentFactory;
import com.didi.map.global.flow.scene.order.serving.scene.sctx.DrivingSctxScene;
import com.didiglobal.teemo.intercepter.TeemoInterceptor;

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
        // wallet home, balance, resource popup, penalty review, card billing info, payment sign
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
        RouterStore.register("flutter://wallet/sms_verify", com.didi.payment.flutter.SmsVerifyActivity.class);
        RouterStore.registerService(com.didi.global.wallet.service.function.surveydialog.SurveyDialogServiceImpl.class);
        // map scenes of the order flow, by their @IScene.Scene id
        SceneRegistry.register(DrivingSctxScene.class);
        // Pix pages
        RouterStore.register("wallet://one/pix_home", com.didi.payment.pix.home.new_.PixHomeActivity.class);
        RouterStore.register("wallet://one/pix_key_manager", com.didi.payment.pix.manager.PixManagerListActivity.class);
        RouterStore.register("wallet://one/pix_trust_list", com.didi.payment.pix.setting.PixTrustListActivity.class);
        // KYC flow (extra "kyc_center_bundle": its task_id)
        RouterStore.register("99onetravel://one/kyc_center", com.didi.payment.kycservicecenter.KycSignActivity.class);
        // a new KYC flow, as the result page's retry starts one (route chosen by us: query "source", "resource_id")
        RouterStore.register("99onetravel://one/kyc_entry", com.didi.payment.kycservice.platform.KycEntryHandler.class);
        // the KYC address step's list of states and cities (extras "type", "state"; answer "result")
        RouterStore.register(com.didi.payment.kycservicecenter.utils.KycConstant.ROUTER_ADDRESS_LIST,
                com.didi.payment.kycservicecenter.view.KycAddressListActivity.class);
        // KYC result page (argument "data": its ResultEntryFormat)
        RouterStore.register("99onetravel://one/kyc_result", com.didi.payment.kycservice.platform.fragment.KycSuccessFragment.class);
        // the super-app home's services
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaTabMainDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaTabActivityDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaCurrentBusinessDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaIndexBusinessParamsService.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaStatusBarDelegate.class);
        RouterStore.registerService(com.didiglobal.sa.biz.delegate.SaSwitchBusiness.class);
        // the profile pages, on the business context's page stack
        RouterStore.register("99OneTravel://one/badgeSuccessPage",
                new BusinessPageRoute(com.didi.sdk.sidebar.fragment.VerifySuccessFragment.class, "verifysuccess"));
        RouterStore.register("99OneTravel://one/sidebar/overlaySettingGuide",
                new BusinessPageRoute(com.didi.sdk.sidebar.fragment.FloatingOverlaySettingGuideFrag.class, "overlaysetting"));
        RouterStore.register("99OneTravel://one/badgePage",
                new BusinessPageRoute(com.didi.sdk.sidebar.fragment.BadgeFragment.class,
                        com.didi.sdk.sidebar.fragment.BadgeFragment.FRAGMENT_TAG));
        // the badge page's "get" route (the profile server's jumpRouter)
        RouterStore.register("99OneTravel://one/sidebar/cpfVerify",
                new BusinessPageRoute(com.didi.sdk.sidebar.fragment.CpfAndNameVerfiledFragment.class, "cpfverify"));
        RouterStore.register("99OneTravel://one/takePhotoPage", new com.didi.sdk.view.sheet.PicSelectPageRoute());
        RouterStore.register("99OneTravel://one/sidebar/avatarsEditVerify",
                new BusinessPageRoute(com.didi.sdk.sidebar.fragment.AvatarsEditVerifyFragment.class, "avatarseditverify"));
        RouterStore.register("99OneTravel://one/sidebar/routerTest",
                new BusinessPageRoute(com.didi.sdk.sidebar.fragment.DRouterTestFragment.class, "routertest"));
        // the account page (route chosen by us) and its rows, by their @ComponentType name
        RouterStore.register("99OneTravel://one/sidebar/account",
                new BusinessPageRoute(com.didi.sdk.sidebar.account.EditAccountWithBadgeFragment.class, "editaccount"));
        // the sign-in SDK's flow screen (extra "scene": a LoginScene name), for the phone row's link
        RouterStore.register("99onetravel://one/login", com.didi.unifylogin.view.LoginActivity.class);
        ComponentFactory.register(com.didi.sdk.sidebar.component.ProfileEditAvatarComponent.class);
        ComponentFactory.register(com.didi.sdk.sidebar.component.ModifyPhoneNumComponent.class);
        ComponentFactory.register(com.didi.sdk.sidebar.component.LogoutEntranceComponent.class);
        // the home page's components, by their @ComponentName type
        ComponentStore.register(com.didiglobal.sa.biz.component.welcome.WelcomeComponent.class);
        ComponentStore.register(com.didiglobal.sa.biz.component.welcomemsg.WelcomeMsgComponent.class);
        ComponentStore.register(com.didiglobal.sa.biz.component.homefeed.SaHomeFeedComponent.class);
        ComponentStore.register(com.didiglobal.sa.biz.component.interactivedialog.InteractiveDialogComponent.class);
        RouterStore.registerService(TeemoInterceptor.class);
        // the boot modules of the local boot layers
        RouterStore.registerService(com.didi.sdk.app.bootflow.infras.SystemUtilBM.class);
        RouterStore.registerService(com.didi.sdk.app.bootflow.infras.OmegaBM.class);
        RouterStore.registerService(com.didi.sdk.app.bootflow.infras.SwarmBM.class);
        RouterStore.registerService(com.pribeno.diff_passenger.bm.WalletBM.class);
        RouterStore.registerService(com.pribeno.diff_passenger.bm.FintechBM.class);
        RouterStore.registerService(AppActivator.class);
        RouterStore.registerService(AppBizInfo.class);
        // the web screen (its page in the "url" parameter)
        RouterStore.register("99onetravel://one/web", com.didi.sdk.webview.WebActivity.class);
        // the ride flow's answers to its blocking dialogs
        RouterStore.register("99onetravel://one/create_order_block/cancel", router.CreateOrderBlockCancelHandler.class);
        RouterStore.register("99onetravel://one/create_order_block/continue", router.CreateOrderBlockContinueHandler.class);
        RouterStore.register("99onetravel://one/wait_rsp/continue", router.WaitRspContinueHandler.class);
        // the cashier's Pix pages and 3DS handlers
        RouterStore.register("GlobalCashier://pix/pix_bank", com.didi.global.fintech.cashier.pix.GlobalCashierPixBankActivity.class);
        RouterStore.register("GlobalCashier://pix/pix_details", com.didi.global.fintech.cashier.pix.GlobalCashierPixDetailsActivity.class);
        RouterStore.register("GlobalCashier://pix/pix_confirm", com.didi.global.fintech.cashier.pix.GlobalCashierPixConfirmActivity.class);
        RouterStore.register("GlobalCashier://pix/pix_copy", com.didi.global.fintech.cashier.pix.GlobalCashierPixCopyActivity.class);
        RouterStore.registerService(com.didi.global.fintech.cashier.threeds.spi.GlobalCashier3DSV2ActionHandler.class);
        RouterStore.registerService(com.didi.global.fintech.cashier.threeds.spi.GlobalCashierMultiVerifyActionHandler.class);
        RouterStore.registerService(com.didiglobal.pay.rcv.util.RCVCertificationOpener.class);
    }
}
