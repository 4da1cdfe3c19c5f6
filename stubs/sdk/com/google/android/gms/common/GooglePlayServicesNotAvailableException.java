package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (not rebuilt here): thrown where Play services are missing.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services are not available, error " + errorCode);
    }
}
