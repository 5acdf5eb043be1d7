/*
 * Declares the view side of the wallet home in two versions that share one base. Each page takes a
 * V3Listener for refresh requests and is set up with a back button, bottom space and a loading
 * dialog. It receives its data through an updateContent typed to its version. WalletHomeActivity
 * calls the dialog methods in the order init, show, dismiss, release.
 */
package com.didi.payment.wallet.global.wallet.contract;

import android.app.Activity;
import android.view.View;

import com.didi.payment.commonsdk.net.PixQrCodeQueryResp;
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.HomePageInfo;
import com.didi.payment.wallet.global.wallet.view.view.home.v4.resp.HomePageInfoV4;
import com.didi.payment.wallet_ui.bubble.BubbleViewObserver;

/** The wallet home: its page views and what they tell their presenter. */
public interface WalletHomeContract {

    interface V3Listener {
        /** The user asked to load the page again. */
        void onRefreshPage();
    }

    interface BaseView {
        void setListener(V3Listener listener);

        void configBack(boolean showBack, View.OnClickListener backClickListener);

        void configBottom(int bottomNaviHeight);

        void initLoadingDialog(Activity activity);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void releaseLoadingDialog();

        /**
         * WalletHomeActivity passes -1 as errorNo when the request itself failed, with the error's
         * message.
         */
        void showEmpty(String message, int errorNo);

        void onQRCodeDetected(PixQrCodeQueryResp.QRCodeData qrCodeData);

        void onHomeViewPause();

        void onHomeViewStop();

        BubbleViewObserver getBubbleObserver();
    }

    interface V3View extends BaseView {
        void updateContent(HomePageInfo data);
    }

    interface V4View extends BaseView {
        void updateContent(HomePageInfoV4 data);
    }
}
