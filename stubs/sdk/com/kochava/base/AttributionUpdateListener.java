package com.kochava.base;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Kochava tracker (an attribution service, not served here).
 */
public interface AttributionUpdateListener {
    void onAttributionUpdated(@NonNull String attribution);
}
