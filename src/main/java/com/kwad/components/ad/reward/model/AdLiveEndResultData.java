package com.kwad.components.ad.reward.model;

/** What the live server says when a live stream ends. */
public class AdLiveEndResultData {
    public static class AdLivePushEndInfo {
        public String mDisplayLikeUserCount;
        public long mLiveDuration;
        public String mDisplayWatchingUserCount;
    }
}
