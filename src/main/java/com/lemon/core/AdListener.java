/*
 * Groups the callback interfaces for full-screen, rewarded and splash ads, each marked with
 * LemonDynamicApi. Apart from RewardListener.isReady, which reports readiness, every method is a
 * void notification.
 */
package com.lemon.core;

public interface  AdListener {

    @LemonDynamicApi("")
    interface FullScreenListener {
        void onFullScreenEnd();

        void onLoadFullScreen();
    }

    @LemonDynamicApi("")
    interface RewardListener {
        boolean isReady();

        void onLoadReward();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayStart();
    }

    @LemonDynamicApi("")
    interface SplashScreenAdListener {
        void onAdClicked();

        void onAdLoad();

        void onAdShowEnd();

        void onAdShowError(int errorCode, String errorMessage);

        void onAdShowStart();

        void onSkippedAd();
    }
}
