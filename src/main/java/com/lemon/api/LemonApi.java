/*
 * Acts as a static front end that a host game calls to start ad SDKs and Umeng analytics and to
 * show banner, interstitial, full-screen, rewarded and splash ads. init reads settings into
 * mToponInfo and starts ATSDK; onCreate, which reads mToponInfo and so must follow init, starts
 * Umeng, builds the ad wrappers, creates the banner after 1 s and starts a banner refresh thread
 * after 3 s. Banner, interstitial and full-screen shows wait until mReadyTime ms have passed since
 * onCreate recorded mIntroGameTime. Native rewarded requests queue a parameter in mParams, and
 * OnRewardEnd or OnRewardFail later deliver the oldest one to native code. fetchTimeFull and
 * fetchTimeVideo run background threads that show ads on a timer under a daily cap kept in
 * preferences.
 */
package com.lemon.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.sdk.openadsdk.api.a;
import com.lemon.common.ads.Banner;
import com.lemon.common.ads.FullScreen;
import com.lemon.common.ads.Interstitial;
import com.lemon.common.ads.RewardedVideo;
import com.lemon.core.AdListener;
import com.lemon.core.LemonConfiguration;
import com.lemon.utils.ALog;
import com.lemon.utils.CallUtils;
import com.lemon.utils.DateUtils;
import com.lemon.utils.PreferencesUtils;
import com.lemon.utils.ResUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LemonApi {

    /**
     * These ad wrappers stay null until onCreate builds them, and mBanner until the post that
     * onCreate schedules 1 s later runs, so the show methods below must be called after that
     * point.
     */
    static Banner mBanner;
    static FullScreen mFullScreen;
    static Interstitial mInterstitial;
    static RewardedVideo mRewardedVideo;


    /**
     * Parameters are kept first in, first out: showNativeRewarded appends each one, and index 0 is
     * the next one handed to NativeReward or NativeFailure.
     */
    static List<String> mParams = new ArrayList<>();


    private static Context mContext;
    /**
     * Only initTopon sets this flag; showSplashAds reads it to decide whether the SDK must be
     * started first.
     */
    static boolean mIsInit =  false;

    /**
     * Sets how many rounds the banner refresh loop runs, with one sleep of the banner interval per
     * round; at 30000 ms per round, 999000 rounds last about 347 days.
     */
    private static int mBannerRefreshCount = 999000;

    /**
     * Serves as both the daily cap and the loop bound for fetchTimeVideo; a value of 0 means the
     * thread shows nothing after its first wait.
     */
    public static int mRewardShowCount = 0;
    public static long mRewardStartTiming = 60 * 1000;
    /**
     * Only the canShow test in fetchTimeVideo reads this value; with 60000 here and a current
     * clock in epoch milliseconds, the difference is far larger than 180000, so canShow is true.
     */
    private static long mRewardLastShowTime = 60 * 1000;
    /**
     * All times here are in milliseconds; this value is both the sleep after each timed rewarded
     * show and the gap that canShow requires.
     */
    public static long mRewardIntervalTime = 180 * 1000;


    /**
     * The full-screen timer in fetchTimeFull uses these mInter values, even though it shows
     * mFullScreen.
     */
    public static int mInterShowCount = 0;
    public static long mInterStartTiming = 60 * 1000;
    private static long mInterLastShowTime = 60 * 1000;
    public static long mInterIntervalTime = 60 * 1000;

    /**
     * Defines a grace period after mIntroGameTime; for example, with 30000 here, a call 10 s after
     * onCreate is skipped and one 31 s after it goes through.
     */
    public static long mReadyTime = 0;
    /**
     * Until onCreate sets this field it is 0, so now minus 0 passes any plausible mReadyTime.
     */
    public static long mIntroGameTime = 0;

    public static String LG_APP_ID = "";
    public static boolean mTimeFullStatus = false;//全屏定时刷新 防止多次触发
    public static boolean mTimeVideoStatus = false;//视频定时刷新 防止多次触发

    public static long mLastShowBannerTime = 0;


    /**
     * doSendNative posts to whichever Handler is current when it is called, and each
     * showNativeRewarded call replaces it with one bound to the calling thread.
     */
    public static Handler mHandler;
    /**
     * Kept in a field so the load listener can show the same instance once loading finishes.
     */
    public static ATSplashAd mASplashAd;




    /**
     * Either init or showSplashAds fills this field; initTopon, initUmeng and onCreate read from
     * it and fail while it is null.
     */
    public static LemonConfiguration.ToponInfo mToponInfo = null;

    // ================ native 回调方法
    // 激励视频
    public static native void NativeReward(Object content);

    // 激励视频失败
    public static native void NativeFailure(Object content);

    /**
     * The callback only fires while mHandler is set; it is cleared once no request is pending, so
     * the next showNativeRewarded call creates a fresh Handler. The 500 ms delay runs on the
     * thread that created that Handler.
     */
    public static void doSendNative(final boolean status,final Object content){
        if (mHandler != null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The size check avoids calling remove(0) on an empty list, which would throw
                    // IndexOutOfBoundsException.
                    if (mParams.size()>0){
                        if (status) {
                            NativeReward(content);
                        } else {
                            NativeFailure(content);
                        }
                        // Removes the parameter just delivered, which OnRewardEnd and
                        // OnRewardFail read at index 0.
                        mParams.remove(0);
                        if (mParams.isEmpty()) {
                            mHandler = null;
                        }
                    }
                }
            },500);
        }
    }

    /**
     * Reads the head of the queue, turning null into an empty string; the queue must not be empty,
     * because get(0) on an empty list throws.
     */
    public static void OnRewardEnd() {
        doSendNative(true,mParams.get(0) == null? "":mParams.get(0));
    }


    /**
     * Works like OnRewardEnd, but the delivery goes to NativeFailure.
     */
    public static void OnRewardFail() {
        doSendNative(false,mParams.get(0) == null? "":mParams.get(0));
    }


    /**
     * Must run before onCreate, which reads mToponInfo and the objects set up here.
     */
    public static synchronized void init(Context context) {

        // From Android P on, WebView cannot share a data directory across processes, so each
        // process other than the main one gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // The settings must be read before initTopon, which takes the channel, app id and app key
        // from mToponInfo.
        mToponInfo = LemonConfiguration.buildTopon(context);
        initTopon(context, null);
        ALog.init(context);
        ResUtils.init(context);
    }


    /**
     * The Umeng id and channel come from mToponInfo, and log output is switched on.
     */
    private static void initUmeng(Context context) {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, mToponInfo.mLemonUmId, mToponInfo.mLemonChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }


    /**
     * mIsInit is set right after ATSDK.init returns, and the listener, if any, then hears
     * onSuccess.
     */
    private static void initTopon(Context context, ATSDKInitListener listener) {
        // The adapter and debug options are applied before ATSDK.init starts the SDK.
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        a.a();
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(context.getApplicationContext());
        ATSDK.setChannel(mToponInfo.mLemonChannel);
        ATSDK.init(context, mToponInfo.mTpAppId, mToponInfo.mTpAppKey);

        mIsInit = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void showSplashAds(final Context context, final AdListener.SplashScreenAdListener splashScreenAdListener){
        if (mIsInit){
            fetchSplashAds(context,splashScreenAdListener);
        }else {
            // Since init always sets mIsInit, this branch is reached only if init was never
            // called, so the app's settings are read here first.
            mToponInfo = LemonConfiguration.buildTopon(context);
            initTopon(context, new ATSDKInitListener() {
                @Override
                public void onSuccess() {
                    fetchSplashAds(context,splashScreenAdListener);
                }

                @Override
                public void onFail(String s) {
                    // Because initTopon only ever calls onSuccess, this branch is never taken with
                    // the listener built here.
                    splashScreenAdListener.onAdShowError(-1, s);
                }
            });
        }
    }

    /**
     * The context must be an Activity: it is cast to one both in onAdLoaded and below, and that
     * cast throws ClassCastException for any other context.
     */
    private static void fetchSplashAds(final Context context, final AdListener.SplashScreenAdListener splashScreenAdListener) {

        ALog.e("开始加载插屏");
        // Default splash config is checked for the same placement id that the ad below is created
        // with.
        ATSplashAd.checkSplashDefaultConfigList(context,mToponInfo.mTpSplashId,null);
        mASplashAd = new ATSplashAd(context, mToponInfo.mTpSplashId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Without a timeout the ad shows at once; a timeout reports "load false" to the
                // listener.
                if (!isTimeout){
                    ALog.e("展示开屏");
                    mASplashAd.show((Activity) context,((Activity)context).findViewById(android.R.id.content));
                }else {
                    ALog.e("开屏加载超时");
                    splashScreenAdListener.onAdShowError(-1,"load false");
                }
            }

            // This callback reports the timeout with the message "time out", while a timed-out
            // onAdLoaded reports "load false".
            @Override
            public void onAdLoadTimeout() {
                ALog.e("开屏加载超时");
                splashScreenAdListener.onAdShowError(-1,"time out");
            }

            @Override
            public void onNoAdError(AdError adError) {
                ALog.e("开屏加载失败 ： " + adError.getFullErrorInfo());
                splashScreenAdListener.onAdShowError(-1,adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                splashScreenAdListener.onAdShowStart();
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                splashScreenAdListener.onAdClicked();
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                splashScreenAdListener.onAdShowEnd();
            }
        });
        Activity activity = (Activity) context;

        FrameLayout contentView = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        Map<String,Object> localParams = new HashMap<>();
        // Passes the content view's size in pixels as the splash width and height; layout params
        // of MATCH_PARENT or WRAP_CONTENT (negative) take the screen's size.
        localParams.put("key_width", params.width < 0 ? activity.getResources().getDisplayMetrics().widthPixels : params.width);
        localParams.put("key_height", params.height < 0 ? activity.getResources().getDisplayMetrics().heightPixels : params.height);

        // The size map is attached before show or loadAd is called below.
        mASplashAd.setLocalExtra(localParams);

        // A cached ad is shown at once; otherwise loadAd starts a load, and onAdLoaded shows the
        // ad when it finishes.
        if (mASplashAd.isAdReady()){
            mASplashAd.show(activity,activity.findViewById(android.R.id.content));
        }else {
            mASplashAd.loadAd();
        }



    }

    public static void loadRewardedAd(){

    };

    /**
     * This runs on the refresh thread each round; nothing happens while mBanner is null or during
     * the ready window.
     */
    public static void showBanner() {
        long time = System.currentTimeMillis();
        if (mBanner != null && time - mIntroGameTime >= mReadyTime){
            mBanner.loadAndShow(Banner.BannerStatus.REFRESH);
        }
    }
    public static void loadFullScreen(){

    };

    /**
     * The log line is written even when the ready window blocks the show.
     */
    public static void showInterstitial(){
        ALog.e("展示插屏");
        long time = System.currentTimeMillis();
        if (time - mIntroGameTime >= mReadyTime){
            mInterstitial.show();
        }
    }

    public static void showFullScreen(){
        long time = System.currentTimeMillis();
        if (time - mIntroGameTime >= mReadyTime){
            ALog.e("开始展示全屏");
            mFullScreen.show();
        }else {
            ALog.e("展示全屏失败：还在readyTime时间内 readyTime=" + mReadyTime);
        }
    }

    /**
     * Unlike showNativeRewarded, this queues nothing in mParams.
     */
    public static void showRewardedAd(){
        ALog.e("展示激励");
        mRewardedVideo.show(CallUtils.call(3));
    }

    /**
     * The argument is cast to String, so any other type throws ClassCastException; new Handler()
     * needs a Looper on the calling thread, or it throws.
     */
    public static void showNativeRewarded(Object params){
        ALog.e("展示激励");
        mParams.add((String)params);
        mHandler = new Handler();
        mRewardedVideo.show("com.lemon.api.LemonApi");
    }

    public static boolean isReady(){

        return false;
    };


    /**
     * context must be an Activity, because the delayed banner post casts it to one.
     */
    public static void onCreate(final Context context, Bundle savedInstanceState){
        mContext = context;

        initUmeng(context);
        boolean isRealName = mToponInfo.mLemonIsRealName;

        mInterstitial = new Interstitial(context, mToponInfo.mTpInterId);
        mFullScreen = new FullScreen(context, mToponInfo.mTpFullId);
        mRewardedVideo = new RewardedVideo(context, mToponInfo.mTpVideoId);



        //定时刷新建立子线程 防止阻塞
        final Thread bannerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Thread.sleep reads mBanner, so this thread is started only from the 3 s post,
                // which runs 2 s after the post that creates mBanner.
                for(int i=0; i < mBannerRefreshCount; i++) {
                    showBanner();
                    try {
                        Thread.sleep(mBanner.getBannerInterval());
                    } catch (InterruptedException e) {
                        // An interrupt only ends the current sleep, and the loop keeps going.
                        e.printStackTrace();
                    }
                }
            }
        });
        // Both Handlers bind to the Looper of the calling thread, so onCreate has to run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check keeps an existing banner if onCreate runs again.
                        if (mBanner == null){
                            mBanner = new Banner(context, mToponInfo.mTpBannerId);
                        }
                    }
                });

            }
        },1000);


        mIntroGameTime = System.currentTimeMillis();//进入游戏的时间 可以先屏蔽广告 达到 readyTime限制时间后在展示广告
        //判断 全屏 和视频的 今天是否已经显示过了
        long lastLaunchTime = PreferencesUtils.getLong(context,"lastLaunchTime", 0);
        // The new time is stored after the old one was read on the line above, so the delayed
        // check compares against the previous launch.
        PreferencesUtils.putLong(context,"lastLaunchTime",System.currentTimeMillis());
        //延迟启动 banner 刷新线程并重置每日展示次数
        Handler fullScreenHandler = new Handler();
        fullScreenHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerThread.start();

                // Each count is reset when the previous launch was not today; on a first launch
                // the stored time reads as the default 0.
                if (!DateUtils.isToDay(lastLaunchTime)){
                    //清除今日展示次数
                    PreferencesUtils.putInt(context,"fullShowCount",0);
                }

                if (!DateUtils.isToDay(lastLaunchTime)){
                    //清除今日展示次数
                    PreferencesUtils.putInt(context,"RewardShowCount",0);
                }
            }
        },3000);


    }

    /**
     * The flag is set before the thread starts, so any later call returns at once; the flag is
     * public and stays true until something resets it.
     */
    public static void fetchTimeFull(final Context context){
        if (mTimeFullStatus){
            return;
        }
        mTimeFullStatus = true;
        // After onCreate, this holds the current launch's time, and it feeds only the log line.
        final long lastLaunchTime = PreferencesUtils.getLong(mContext,"lastLaunchTime", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ALog.e("开始刷新定时全屏 需要等待" +mInterStartTiming  + "秒");
                try {
                    Thread.sleep( mInterStartTiming);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                for(int i=0; i < mInterShowCount; i++) {
                    int fullShowCount = PreferencesUtils.getInt(context, "fullShowCount", 0);

                    // Worked example: with mInterLastShowTime at 60000 and now in epoch
                    // milliseconds, the difference is far above an interval of 60000, so canShow
                    // is true; the sleep after each show is what spaces the shows apart.
                    boolean canShow = (System.currentTimeMillis() - mInterLastShowTime) > mInterIntervalTime;
                    ALog.e("展示定时全屏第" + (fullShowCount + 1)+ "次 是不是当天:" + DateUtils.isToDay(lastLaunchTime)  + " 是否展示:" + (fullShowCount < mInterShowCount) + (canShow ? " 距离上一次展示间隔超过间隔可以展示":" 距离上一次展示间隔太短取消展示"));


                    if (canShow) {
                        // A counter that has reached mInterShowCount shows no more today; the loop
                        // itself runs at most mInterShowCount times per thread.
                        if (fullShowCount >= mInterShowCount) {
                            return;
                        } else {
                            mFullScreen.show();
                            // The count is stored right after the show, so a later launch on the
                            // same day continues from it.
                            PreferencesUtils.putInt(mContext, "fullShowCount", fullShowCount + 1);
                            try {
                                Thread.sleep(mInterIntervalTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        return;
                    }
                }
            }
        }).start();


    }


    /**
     * This works like fetchTimeFull, but with its own flag, the reward timings and the
     * RewardShowCount preference.
     */
    public static void fetchTimeVideo(final Context context){
        if (mTimeVideoStatus){
            return;
        }
        mTimeVideoStatus = true;
        final long lastLaunchTime = PreferencesUtils.getLong(context,"lastLaunchTime", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ALog.e("开始刷新定时激励 需要等待" +mRewardStartTiming  + "秒");

                try {
                    Thread.sleep(mRewardStartTiming);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Example: with a cap of 3, a 60 s start delay and a 180 s interval, shows happen
                // about 60 s, 240 s and 420 s after the call, unless the stored count has already
                // reached 3.
                for(int i=0; i < mRewardShowCount; i++) {
                    int rewardShowCount = PreferencesUtils.getInt(context, "RewardShowCount", 0);
                    boolean canShow = (System.currentTimeMillis() - mRewardLastShowTime) > mRewardIntervalTime;

                    ALog.e("展示定时激励第" + (rewardShowCount + 1)+ "次 是不是当天:" + DateUtils.isToDay(lastLaunchTime) + " 是否展示:" + (rewardShowCount < mRewardShowCount) + (canShow ? " 距离上一次展示间隔超过间隔可以展示":" 距离上一次展示间隔太短取消展示"));

                    if (canShow) {
                        if (rewardShowCount >= mRewardShowCount) {
                            return;
                        } else {
                            // As in the full-screen loop, the show is counted before the
                            // interval sleep.
                            showRewardedAd();
                            PreferencesUtils.putInt(context, "RewardShowCount", rewardShowCount + 1);
                            try {
                                Thread.sleep(mRewardIntervalTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * The lifecycle hooks from here through onConfigurationChanged have empty bodies; only onPause
     * and onResume pass the call on, to Umeng's MobclickAgent.
     */
    public static void onStart(Context context) {

    };
    public static void onRestart(Context context) {

    };

    public static void onNewIntent(Context context, Intent intent) {

    };
    public static void onWindowFocusChanged(Context context, boolean hasFocus) {

    };

    public static void onStop(Context context) {

    };
    public static void onDestroy(Context context) {

    };
    public static void onLowMemory(Context context) {

    };
    public static void onTrimMemory(Context context, int level) {

    };
    public static void onConfigurationChanged(Context context, Configuration newConfig) {


    };

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    };

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    };

    /**
     * Both key handlers return false, which reports the event as not consumed.
     */
    public static boolean onKeyDown(Context context, KeyEvent keyEvent){


        return false;
    };
    public static boolean dispatchKeyEvent(Context context, KeyEvent keyEvent){

        return  false;
    };
}
