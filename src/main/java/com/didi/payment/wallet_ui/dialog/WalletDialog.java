package com.didi.payment.wallet_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.didi.payment.wallet_ui.wheel.OptionLinkWheelBuilder;

/**
 * The wallet's dialogs: a drawer that rises from the bottom of the screen with the content that
 * a builder makes.
 */
public class WalletDialog extends Dialog {

    public WalletDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** An empty drawer; cancelable says whether back and a tap outside close it. */
    public static WalletDialog createDrawer(Activity activity, boolean cancelable) {
        WalletDialog dialog = new WalletDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /** A drawer with the builder's title, text and buttons. */
    public static WalletDialog configDrawer(Activity activity, WalletDrawerContent.Builder builder,
                                           boolean cancelable, boolean closeIcon) {
        WalletDialog dialog = createDrawer(activity, cancelable);
        dialog.setContentView(builder.build(activity));
        return dialog;
    }

    /** A drawer with the builder's linked wheels and its cancel and confirm buttons. */
    public static WalletDialog configLinkageOptionWheel(Context context, OptionLinkWheelBuilder builder) {
        WalletDialog dialog = new WalletDialog(context);
        dialog.setContentView(builder.build(context, dialog));
        return dialog;
    }
}
