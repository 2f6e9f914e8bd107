package com.lemon.api;

import static com.lemon.api.LemonTests.logs;
import static com.lemon.api.LemonTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lemon.common.ads.Banner;
import com.lemon.common.ads.RewardedVideo;
import com.lemon.core.AdListener;
import com.lemon.core.LemonConfiguration;
import com.lemon.example.GameActivity;
import com.lemon.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LemonApiTest {
    private ActivityController<GameActivity> game;
    private GameActivity activity;

    @Before
    public void setUp() {
        mParams.clear();
        game = LemonTests.startGame();
        activity = game.get();
    }

    private static final List<String> mParams = LemonApi.mParams;

    @Test
    public void initReadsTheManifestMetaData() {
        LemonConfiguration.ToponInfo info = LemonApi.mToponInfo;
        assertEquals("example", info.mLemonChannel);
        assertEquals("example-umeng-key", info.mLemonUmId);
        assertTrue(info.mLemonIsPrivacy && info.mLemonIsRealName);
        assertEquals("BOTTOM", info.mLemonBannerPos);
        assertEquals(Arrays.asList("example-app", "example-key", "example-splash", "example-banner", "example-inter", "example-full", "example-video"),
                Arrays.asList(info.mTpAppId, info.mTpAppKey, info.mTpSplashId, info.mTpBannerId, info.mTpInterId, info.mTpFullId, info.mTpVideoId));
    }

    @Test
    public void onCreateAddsTheBannerAfterASecondAndRecordsTheLaunch() throws Exception {
        assertNull(Banner.adContent);
        run(1100);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(content, Banner.adContent.getParent());
        assertEquals(80, ((FrameLayout.LayoutParams) Banner.adContent.getLayoutParams()).gravity);
        long lastLaunch = PreferencesUtils.getLong(activity, "lastLaunchTime", 0);
        assertTrue(System.currentTimeMillis() - lastLaunch < 60_000);
    }

    @Test
    public void dayCountersResetOnlyOnANewDay() throws Exception {
        run(3100);
        PreferencesUtils.putInt(activity, "fullShowCount", 3);
        PreferencesUtils.putInt(activity, "RewardShowCount", 2);
        LemonApi.onCreate(activity, null);
        run(3100);
        assertEquals(3, PreferencesUtils.getInt(activity, "fullShowCount", 0));
        assertEquals(2, PreferencesUtils.getInt(activity, "RewardShowCount", 0));

        PreferencesUtils.putLong(activity, "lastLaunchTime", System.currentTimeMillis() - 24 * 3600_000L);
        LemonApi.onCreate(activity, null);
        run(3100);
        assertEquals(0, PreferencesUtils.getInt(activity, "fullShowCount", -1));
        assertEquals(0, PreferencesUtils.getInt(activity, "RewardShowCount", -1));
    }

    private List<String> showSplash() {
        final List<String> heard = new ArrayList<>();
        LemonApi.showSplashAds(activity, new AdListener.SplashScreenAdListener() {
            public void onAdClicked() {
            }

            public void onAdLoad() {
            }

            public void onAdShowEnd() {
                heard.add("end");
            }

            public void onAdShowError(int errorCode, String errorMessage) {
                heard.add("error " + errorCode + " " + errorMessage);
            }

            public void onAdShowStart() {
                heard.add("start");
            }

            public void onSkippedAd() {
            }
        });
        return heard;
    }

    @Test
    public void splashShowsOverTheContentThenEnds() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> heard = showSplash();
        run(100);
        assertEquals(Collections.singletonList("start"), heard);
        View splash = content.getChildAt(content.getChildCount() - 1);
        run(3000);
        assertEquals(Arrays.asList("start", "end"), heard);
        assertNull(splash.getParent());
    }

    @Test
    public void splashWithoutAnAdReportsTheError() throws Exception {
        LemonApi.mToponInfo.mTpSplashId = "";
        List<String> heard = showSplash();
        run(100);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("error -1 ") && heard.get(0).contains("placement id is empty"));
    }

    @Test
    public void showBannerLoadsTheAdIntoItsContainer() throws Exception {
        run(1100);
        LemonApi.showBanner();
        run(200);
        View close = activity.findViewById(activity.getResources().getIdentifier("bannerClose", "id", activity.getPackageName()));
        FrameLayout container = activity.findViewById(activity.getResources().getIdentifier("bannerContent", "id", activity.getPackageName()));
        assertEquals(1, container.getChildCount());
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void interstitialAndFullScreenWaitForTheReadyTime() throws Exception {
        LemonApi.mReadyTime = 60_000;
        LemonApi.showInterstitial();
        LemonApi.showFullScreen();
        run(200);
        assertTrue(logs("LemonSDK", "插屏展示").isEmpty());
        assertEquals(1, logs("LemonSDK", "展示全屏失败").size());

        LemonApi.mReadyTime = 0;
        LemonApi.showInterstitial();
        LemonApi.showFullScreen();
        run(200);
        assertEquals(2, logs("LemonSDK", "插屏展示").size());
    }

    @Test
    public void rewardedAdAnswersTheCallingClass() throws Exception {
        GameActivity.watchVideo();
        run(200);
        assertEquals(Collections.singletonList("OnRewardEnd"), GameActivity.RECEIVED);

        // A runtime whose Thread.getStackTrace puts a frame of its own first, as Android's does.
        Thread device = new Thread(GameActivity::watchVideo) {
            @Override
            public StackTraceElement[] getStackTrace() {
                return super.getStackTrace();
            }
        };
        device.start();
        device.join();
        run(200);
        assertEquals(Arrays.asList("OnRewardEnd", "OnRewardEnd"), GameActivity.RECEIVED);

        LemonApi.mRewardedVideo = new RewardedVideo(activity, "");
        GameActivity.watchVideo();
        run(200);
        assertEquals(Arrays.asList("OnRewardEnd", "OnRewardEnd", "OnRewardFail"), GameActivity.RECEIVED);
    }

    @Test
    public void nativeRewardReachesTheGameHalfASecondLater() throws Exception {
        LemonApi.showNativeRewarded("level-1");
        run(100);
        assertTrue(GameActivity.RECEIVED.isEmpty());
        run(500);
        assertEquals(Collections.singletonList("NativeReward(level-1)"), GameActivity.RECEIVED);
        assertTrue(mParams.isEmpty());
    }

    @Test
    public void pendingNativeRewardsAreDeliveredInTurn() throws Exception {
        LemonApi.showNativeRewarded("a");
        LemonApi.showNativeRewarded("b");
        run(700);
        LemonApi.showNativeRewarded("c");
        run(700);
        assertEquals(Arrays.asList("NativeReward(a)", "NativeReward(b)"), GameActivity.RECEIVED);
        assertEquals(Collections.singletonList("c"), mParams);
        // c's own result comes after b's was delivered.
        LemonApi.OnRewardFail();
        run(700);
        assertEquals(Arrays.asList("NativeReward(a)", "NativeReward(b)", "NativeFailure(c)"), GameActivity.RECEIVED);
    }

    @Test
    public void nativeRewardWithoutAnAdFails() throws Exception {
        LemonApi.mRewardedVideo = new RewardedVideo(activity, "");
        LemonApi.showNativeRewarded("level-2");
        run(700);
        assertEquals(Collections.singletonList("NativeFailure(level-2)"), GameActivity.RECEIVED);
    }

    @Test
    public void timedFullScreenShowsUpToItsCountADay() throws Exception {
        run(3100);
        LemonApi.mInterStartTiming = 0;
        LemonApi.mInterShowCount = 2;
        LemonApi.mInterIntervalTime = 100;
        LemonApi.fetchTimeFull(activity);
        run(3000);
        assertEquals(2, PreferencesUtils.getInt(activity, "fullShowCount", 0));
        assertEquals(2, logs("LemonSDK", "插屏展示").size());

        // A day's count past the limit shows no more.
        PreferencesUtils.putInt(activity, "fullShowCount", 5);
        LemonApi.mTimeFullStatus = false;
        LemonApi.fetchTimeFull(activity);
        run(1000);
        assertEquals(2, logs("LemonSDK", "插屏展示").size());
        assertEquals(5, PreferencesUtils.getInt(activity, "fullShowCount", 0));
    }

    @Test
    public void timedRewardIsCountedBeforeTheIntervalSleep() throws Exception {
        run(3100);
        LemonApi.mRewardStartTiming = 0;
        LemonApi.mRewardShowCount = 1;
        LemonApi.mRewardIntervalTime = 60_000;
        LemonApi.fetchTimeVideo(activity);
        run(3000);
        assertEquals(1, PreferencesUtils.getInt(activity, "RewardShowCount", 0));
        assertEquals(1, logs("LemonSDK", "激励发放成功").size());
    }

    @Test
    public void pauseAndResumeReachTheAnalyticsSession() {
        game.pause().resume();
        assertEquals(1, logs("UMeng", "session pause").size());
        assertEquals(2, logs("UMeng", "session resume").size());
    }
}
