package com.didi.payment.wallet.global.model.resp;

import java.util.List;

/** The account's state as the wallet last heard it. */
public class WalletAccountStatus {
    /** The ids of the products frozen for the account (1: Pix payments); null before it is heard. */
    public static List<Integer> skuFreezeIdsCache;
}
