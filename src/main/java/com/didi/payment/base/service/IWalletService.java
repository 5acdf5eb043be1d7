package com.didi.payment.base.service;

import java.io.Serializable;

/**
 * The wallet's service to other parts of the program.
 */
public interface IWalletService {

    /** The state of the user's wallet account. */
    class AccountInfo implements Serializable {
        public int status;
    }
}
