package com.facebook.share.widget;

import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here): a dialog that can always
 * show, and hands its result to the callback the code registered.
 */
abstract class ShareDialogBase {
    private FacebookCallback<Sharer.Result> mCallback;

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareContent content) {
        Log.i("Facebook", getClass().getSimpleName() + " shares " + content.getClass().getSimpleName());
        if (mCallback != null) {
            mCallback.onSuccess(new Sharer.Result());
        }
    }
}
