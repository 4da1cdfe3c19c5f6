package com.facebook.share;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here).
 */
public interface Sharer {

    class Result {
        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }

        public String getPostId() {
            return mPostId;
        }
    }
}
