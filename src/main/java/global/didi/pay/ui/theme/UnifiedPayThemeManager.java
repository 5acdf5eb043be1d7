/*
 * Hands out one fixed PayTheme that holds resource ids for the main button background, the button
 * text color and the feedback header image. The singleton is built eagerly. getPayTheme returns
 * the same instance whatever Context is passed, so all callers share one theme.
 */
package global.didi.pay.ui.theme;

import android.content.Context;

import com.didi.passenger.R;

/**
 * The payment screens' brand theme: the resources its buttons and pictures are drawn with.
 */
public final class UnifiedPayThemeManager {
    private static final UnifiedPayThemeManager INS = new UnifiedPayThemeManager();
    private final PayTheme mTheme = new PayTheme(R.drawable.unified_pay_main_btn_bg,
            R.color.unified_pay_btn_txt_color, R.drawable.unified_pay_feedback_top);

    public static UnifiedPayThemeManager getINS() {
        return INS;
    }

    public PayTheme getPayTheme(Context context) {
        return mTheme;
    }

    public static final class PayTheme {
        private final int newMainBtnBg;
        private final int payBtnTxtColor;
        private final int feedbackTopImg;

        /**
         * Package-private, so PayTheme instances can only be built inside this package.
         */
        PayTheme(int newMainBtnBg, int payBtnTxtColor, int feedbackTopImg) {
            this.newMainBtnBg = newMainBtnBg;
            this.payBtnTxtColor = payBtnTxtColor;
            this.feedbackTopImg = feedbackTopImg;
        }

        public int getNewMainBtnBg() {
            return newMainBtnBg;
        }

        public int getPayBtnTxtColor() {
            return payBtnTxtColor;
        }

        public int getFeedbackTopImg() {
            return feedbackTopImg;
        }
    }
}
