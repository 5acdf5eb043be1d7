// Stand-in for the payment-password SDK's (vendor SDK, not served) settings: the host's terminal,
// its business id, the theme and the host's request parameters.
package com.didiglobal.pay.paysecure;

import java.util.Map;

public final class PaySecureConfig {
    private final String terminalId;
    private final String bizId;
    private final PaySecureTheme99 theme;
    private final PaySecureNetParamListener netParamListener;
    private final Map<String, Object> extraParams;

    public PaySecureConfig(String terminalId, String bizId, PaySecureTheme99 theme,
                           PaySecureNetParamListener netParamListener, Map<String, Object> extraParams) {
        this.terminalId = terminalId;
        this.bizId = bizId;
        this.theme = theme;
        this.netParamListener = netParamListener;
        this.extraParams = extraParams;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getBizId() {
        return bizId;
    }

    public PaySecureNetParamListener getNetParamListener() {
        return netParamListener;
    }
}
