package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (not rebuilt here): thrown where Play services need repair.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
