package com.didi.payment.creditcard.base.binrule;

/** Tells the kind of card from its BIN (first six digits). */
public interface ICardBinRule {
    /** 1: the user must choose credit or debit; 0: the BIN tells. */
    int getCardType(String bin);
}
