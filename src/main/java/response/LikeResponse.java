/*
 * Serializable holder of one like reply. The outer object only wraps a single LikeResult, created
 * with it and never replaced, so callers fill it through getResult().
 */
package response;

import java.io.Serializable;

/**
 * The reply to LikeSavingTip: the tip's id, its like count and whether the user now likes it.
 */
public class LikeResponse implements Serializable {
    private final LikeResult result = new LikeResult();

    public LikeResult getResult() {
        return result;
    }

    public static class LikeResult implements Serializable {
        /**
         * The text fields start empty and liked starts false, so an unfilled result reads as blank
         * and not liked instead of null.
         */
        private String savingTipId = "";
        private String likeCount = "";
        private boolean liked;

        public String getSavingTipId() {
            return savingTipId;
        }

        public void setSavingTipId(String savingTipId) {
            this.savingTipId = savingTipId;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }
    }
}
