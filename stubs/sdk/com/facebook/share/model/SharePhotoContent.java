package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here): pictures to share.
 */
public final class SharePhotoContent extends ShareContent {

    public static final class Builder {

        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
