package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play services' tasks (part of Firebase, not served here).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
