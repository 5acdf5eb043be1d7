package com.didi.unifiedPay.sdk.model;

/** Stand-in for the payment SDK's bill info: the bill's total fee. */
public class BasicPayInfo {
    public BillBasic billBasic;

    public static class BillBasic {
        public Long totalFee;
    }
}
