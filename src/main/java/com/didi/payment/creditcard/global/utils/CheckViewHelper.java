package com.didi.payment.creditcard.global.utils;

import android.view.View;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The card form's field checks: what makes the form complete, which field is in error. */
public class CheckViewHelper {

    private final Set<String> blackBins;

    /** blackBins: the BINs of cards that are not taken. */
    public CheckViewHelper(String... blackBins) {
        this.blackBins = new HashSet<>(Arrays.asList(blackBins));
    }

    /** All three fields valid, and the type chosen when its choice shows. */
    public boolean isCommitEnabled(CardEditText card, CardEditText date, CardEditText cvv, CardTypeSelectView select) {
        boolean typeOk = select == null || select.getVisibility() != View.VISIBLE || select.getSelectedType() >= 0;
        return GlobalCheckUtil.checkCreditDebitCardNo(card.getContext(), card.getTextString())
                && GlobalCheckUtil.checkDate(date.getTextString())
                && GlobalCheckUtil.checkCvv(cvv.getTextString())
                && !checkBlackCard(card.getTextString().length() >= 6 ? card.getTextString().substring(0, 6) : "")
                && typeOk;
    }

    /** A date in error goes back to normal once it is typed into again. */
    public void resetDateEditText(CardEditText date) {
        if (date.isError() && date.getTextString().length() < 4) {
            date.resetError();
        }
    }

    /** The field that lost focus: in error when it is not empty and not valid. */
    public void checkEditText(View v) {
        if (!(v instanceof CardEditText)) {
            return;
        }
        CardEditText et = (CardEditText) v;
        String text = et.getTextString();
        if (text.isEmpty()) {
            return;
        }
        int id = v.getId();
        boolean valid = id == R.id.v2_et_card ? GlobalCheckUtil.checkCreditDebitCardNo(v.getContext(), text)
                : id == R.id.v2_et_date ? GlobalCheckUtil.checkDate(text)
                : id != R.id.v2_et_cvv || GlobalCheckUtil.checkCvv(text);
        if (!valid) {
            et.showError();
        }
    }

    public void resetEditText(View v) {
        if (v instanceof CardEditText) {
            ((CardEditText) v).resetError();
        }
    }

    public boolean checkBlackCard(String bin) {
        return bin != null && blackBins.contains(bin);
    }
}
