package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (not rebuilt here): thrown where Play services are missing.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services are not available");
        this.errorCode = errorCode;
    }
}
