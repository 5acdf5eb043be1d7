package com.didi.payment.kycservice.platform;

/**
 * Where the current KYC request came from: the business that asked (source), the resource that
 * the user tapped, and the task id that telemetry follows.
 */
public final class KycPlatformStarter {

    public static String kycSource;
    public static String kycResourceId;
    public static String omegaTaskId;

    private KycPlatformStarter() {
    }

    public static String getKycResourceId() {
        return kycResourceId;
    }

    public static String getOmegaTaskId() {
        return omegaTaskId;
    }
}
