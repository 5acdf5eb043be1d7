package com.didi.payment.kycservicecenter.constant;

/**
 * The businesses that ask for KYC, by the type the guidance names them with.
 */
public enum BusinessTypeEnum {
    BR_WALLET("br_wallet"),
    BR_CASH_LOAN("br_cash_loan");

    private final String businessType;

    BusinessTypeEnum(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }
}
