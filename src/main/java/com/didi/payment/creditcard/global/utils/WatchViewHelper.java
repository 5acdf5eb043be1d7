/*
 * Wires listeners onto the add-card form so each edit re-validates fields and toggles the commit
 * button. initView must store the views before watch attaches listeners, since every listener
 * reads those fields. Card number input passes through a CardNoWatcher whose BIN callback uses the
 * bin rule to decide whether to reveal the credit/debit selector, and flags blacklisted BINs. Text
 * changes in any field recompute commit enablement; focus changes validate on blur, clear errors
 * on focus and record tracking; picking a card type re-checks the card number. resetView returns
 * the form to empty with commit disabled.
 */
package com.didi.payment.creditcard.global.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.global.omega.GlobalOmegaUtils;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardNoWatcher;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.payment.wallet_ui.edit.WalletCardNoWatcher;
import com.didi.sdk.util.ToastHelper;

/**
 * 监听页面控件辅助类
 */
public class WatchViewHelper {

    /**
     * Set only by initView; every listener below reads these fields.
     */
    private CardEditText etCard, etDate, etCvv;

    private TextView btnCommit;

    private CardTypeSelectView svCardTypeSelect;

    private View lineCardTypeSelect;

    private CheckViewHelper mCheckViewHelper;

    private ICardBinRule mCardBinRule;


    /**
     * One instance is shared by all three text fields, so a change in any of them recomputes
     * enablement across the whole form.
     */
    private TextWatcher mEditTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isEnabled = mCheckViewHelper.isCommitEnabled(etCard, etDate, etCvv, svCardTypeSelect);

            btnCommit.setEnabled(isEnabled);
            // resetDateEditText runs on every change in any of the three fields, not only the date
            // field.
            mCheckViewHelper.resetDateEditText(etDate);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * One listener serves all three fields; the view id tells them apart for tracking.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus validates the field just left; gaining focus clears its error so the
            // user can retype.
            if (!hasFocus) {

                mCheckViewHelper.checkEditText(v);
            } else {

                mCheckViewHelper.resetEditText(v);
            }

            if (hasFocus) {
                int id = v.getId();
                if (id == R.id.v2_et_card) {
                    GlobalOmegaUtils.trackAddCardPageCardNumberCK(v.getContext(), "");
                } else if (id == R.id.v2_et_date) {
                    GlobalOmegaUtils.trackAddCardPageExpirationCK(v.getContext(), "");
                } else if (id == R.id.v2_et_cvv) {
                    GlobalOmegaUtils.trackAddCardPageCvvCK(v.getContext(), "");
                }
            }
        }
    };

    private CardTypeSelectView.OnCardTypeSelectChangeListener mCardTypeSelectChangeListener = new CardTypeSelectView.OnCardTypeSelectChangeListener() {
        @Override
        public void onCardTypeSelect(int type) {
            // A selection re-validates the card number and shows an error if it fails, then
            // recomputes the commit button.
            boolean isValid = GlobalCheckUtil.checkCreditDebitCardNo(etCard.getContext(), etCard.getTextString());
            if (!isValid) {
                etCard.showError();
            }

            boolean isCommitEnabled = mCheckViewHelper.isCommitEnabled(etCard, etDate, etCvv, svCardTypeSelect);
            btnCommit.setEnabled(isCommitEnabled);

            // 0 tracks a credit selection and 1 a debit one; other values track nothing.
            if (type == 0) {
                GlobalOmegaUtils.trackAddCardPageCreditCK(etCard.getContext());
            } else if (type == 1) {
                GlobalOmegaUtils.trackAddCardPageDebitCK(etCard.getContext());
            }
        }
    };

    private WalletCardNoWatcher.CardBinCheckListener mCardBinCheckListener = new WalletCardNoWatcher.CardBinCheckListener() {
        @Override
        public void check(String bin) {
            // Rule type 1 reveals the card type selector; any other type goes through reset, which
            // hides it and clears errors on both the card field and the selector.
            int cardType = mCardBinRule.getCardType(bin);
            if (cardType == 1) {
                etCard.resetError();
                mCardTypeViewAnimator.showCardTypeSelectView(svCardTypeSelect, lineCardTypeSelect);
            } else {
                reset(bin);
            }

            // The blacklist check runs after the selector decision, so a blacklisted BIN gets the
            // error back even if type 1 just cleared it.
            boolean isBlackCard = mCheckViewHelper.checkBlackCard(bin);
            if (isBlackCard) {
                etCard.showError();

                // The toast appears only when the BIN has exactly six characters, e.g. a
                // blacklisted BIN of length 7 shows the error without a toast.
                if (bin.length() == 6) {
                    ToastHelper.showShortInfo(etCard.getContext(), etCard.getContext().getString(R.string.black_card_tip));
                }
            }
        }

        @Override
        public void reset(String bin) {
            etCard.resetError();
            svCardTypeSelect.resetError();
            mCardTypeViewAnimator.hideCardTypeSelectView(svCardTypeSelect, lineCardTypeSelect);
        }
    };

    /**
     * Declared after the listeners above, but they only dereference it when they run, which is
     * after construction has finished.
     */
    private CardTypeViewAnimator mCardTypeViewAnimator = new CardTypeViewAnimator();

    public WatchViewHelper(ICardBinRule cardRule, CheckViewHelper checkViewHelper) {
        mCardBinRule = cardRule;
        mCheckViewHelper = checkViewHelper;
    }

    public void initView(CardEditText etCard, CardEditText etDate, CardEditText etCvv, CardTypeSelectView svCardTypeSelect, View lineCardTypeSelect, TextView btnCommit) {
        this.etCard = etCard;
        this.etDate = etDate;
        this.etCvv = etCvv;
        this.svCardTypeSelect = svCardTypeSelect;
        this.lineCardTypeSelect = lineCardTypeSelect;
        this.btnCommit = btnCommit;
    }

    /**
     * Setting empty text fires the attached watchers, which recompute the button; the
     * setEnabled(false) at the end makes disabled the final state.
     */
    public void resetView() {
        etCard.setText("");
        etCard.resetError();
        etDate.setText("");
        etDate.resetError();
        etCvv.setText("");
        etCvv.resetError();

        mCardTypeViewAnimator.hideCardTypeSelectView(svCardTypeSelect, lineCardTypeSelect);

        btnCommit.setEnabled(false);
    }

    /**
     * Each call adds another set of text watchers, since a TextView keeps every watcher added; the
     * focus and card-type listeners are replaced instead.
     */
    public void watch() {
        watchEditCard();
        watchEditDate();
        watchEditCvv();
        watchCardTypeSelect();
    }

    private void watchEditCard() {
        CardNoWatcher cardNoWatcher = new CardNoWatcher(etCard);
        cardNoWatcher.setCheckListener(mCardBinCheckListener);
        etCard.addTextChangedListener(cardNoWatcher);
        // CardNoWatcher is added first, so it handles each change before the enablement watcher
        // runs.
        etCard.addTextChangedListener(mEditTextWatcher);
        etCard.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    private void watchEditDate() {
        etDate.addTextChangedListener(mEditTextWatcher);
        etDate.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    private void watchEditCvv() {
        etCvv.addTextChangedListener(mEditTextWatcher);
        etCvv.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    private void watchCardTypeSelect() {
        svCardTypeSelect.setOnCardTypeSelectChangeListener(mCardTypeSelectChangeListener);
    }
}
