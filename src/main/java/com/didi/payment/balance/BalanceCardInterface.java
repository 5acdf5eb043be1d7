package com.didi.payment.balance;

import com.didi.payment.commonsdk.net.WBaseResp;

/** A card of the balance page: given the page's answer, it shows its part of it. */
public interface BalanceCardInterface {
    /** Keeps the part of the answer that the card shows. */
    <T extends WBaseResp> void initData(T data);

    /** Shows what initData kept; hides the card when it kept nothing. */
    void bindData();

    void onPause();

    /** Whether initData kept something to show. */
    boolean isInflate();

    void hideView();
}
