package com.lemon.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lemon.api.LemonApi;
import com.lemon.common.ads.Banner;
import com.lemon.core.AdListener;
import com.lemon.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the example game under Robolectric, calls each of LemonApi's jobs once and prints what
 * the game receives:
 * mvn test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private static void say(String line) {
        System.out.println("[example] " + line);
    }

    /** Runs the main looper for the given time, letting the SDK's threads post to it. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sayLog(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                say("  " + tag + ": " + item.msg);
            }
        }
    }

    @Test
    public void run() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();
        say("1. init: channel=" + LemonApi.mToponInfo.mLemonChannel + " banner=" + LemonApi.mToponInfo.mTpBannerId
                + " video=" + LemonApi.mToponInfo.mTpVideoId + " bannerPos=" + LemonApi.mToponInfo.mLemonBannerPos);

        LemonApi.showSplashAds(activity, new AdListener.SplashScreenAdListener() {
            public void onAdClicked() {
                say("3. splash clicked");
            }

            public void onAdLoad() {
            }

            public void onAdShowEnd() {
                say("3. splash end");
            }

            public void onAdShowError(int errorCode, String errorMessage) {
                say("3. splash error " + errorCode + " " + errorMessage);
            }

            public void onAdShowStart() {
                say("3. splash start");
            }

            public void onSkippedAd() {
            }
        });
        run(4000);
        View close = activity.findViewById(activity.getResources().getIdentifier("bannerClose", "id", activity.getPackageName()));
        say("2. onCreate: banner added=" + (Banner.adContent.getParent() != null) + ", close button shown=" + (close.getVisibility() == View.VISIBLE));
        Banner.refreshBannerPos(activity, "TOP_RIGHT");
        say("4. banner moved to TOP_RIGHT: gravity=" + ((FrameLayout.LayoutParams) Banner.adContent.getLayoutParams()).gravity);


        LemonApi.showInterstitial();
        run(500);
        LemonApi.showFullScreen();
        run(500);
        say("5. interstitial and full screen:");
        sayLog("LemonSDK", "插屏展示");

        GameActivity.watchVideo();
        run(1000);
        LemonApi.showNativeRewarded("level-1");
        run(1000);
        LemonApi.mToponInfo.mTpVideoId = "";
        LemonApi.onCreate(activity, null);
        LemonApi.showNativeRewarded("level-2");
        run(1000);
        say("6, 7. the game received: " + GameActivity.RECEIVED);

        LemonApi.mInterStartTiming = 0;
        LemonApi.mInterShowCount = 2;
        LemonApi.mInterIntervalTime = 100;
        LemonApi.fetchTimeFull(activity);
        run(3000);
        say("8. timed full screen: fullShowCount=" + PreferencesUtils.getInt(activity, "fullShowCount", 0));

        game.pause().resume();
        say("9. onPause / onResume:");
        sayLog("UMeng", "session");
    }
}
