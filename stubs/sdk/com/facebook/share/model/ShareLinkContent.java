package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here): a link with a quote.
 */
public final class ShareLinkContent extends ShareContent {

    public static final class Builder {

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public Builder setQuote(String quote) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
