package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): why a load failed. */
public class MMAdError {
    public static final int LOAD_NOT_INITIALIZED = -1;
    public static final int LOAD_TIMEOUT = -2;

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        switch (errorCode) {
            case LOAD_NOT_INITIALIZED:
                errorMessage = "ad sdk not initialized";
                break;
            case LOAD_TIMEOUT:
                errorMessage = "ad load timed out";
                break;
            default:
                errorMessage = "no ad";
                break;
        }
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
