package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' tasks (part of Firebase, not served here): a task made
 * finished, with its success or its failure. Listeners run on the main thread, as the real ones do
 * by default.
 */
public class Task<TResult> {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Exception mException;

    private Task(Exception exception) {
        mException = exception;
    }

    public static <T> Task<T> forSuccess() {
        return new Task<>(null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(exception);
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (mException != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(mException);
                }
            });
        }
        return this;
    }
}
