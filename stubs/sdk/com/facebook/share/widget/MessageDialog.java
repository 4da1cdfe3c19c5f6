package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here).
 */
public class MessageDialog extends ShareDialogBase {

    public MessageDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }
}
