/*
 * Shows a rewarded video on demand and reports the result to named classes through reflection.
 * show plays an ad that is already loaded, or starts a load and sets isNowShow so the load
 * callback plays it. On a reward, the class named by the caller gets OnRewardEnd; on a failure it
 * gets OnRewardFail. LemonBack.onVideoEnd is called in both cases. In debug mode show reports
 * success at once.
 */
package com.lemon.common.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lemon.utils.ALog;
import com.lemon.utils.Reflection;

public class RewardedVideo {
    ATRewardVideoAd mRewardVideoAd;
    Context mContext;
    /**
     * Marks a show that is waiting on a load. The first load result clears it, so a later load
     * does not pop up an ad or report a failure by itself.
     */
    boolean isNowShow;
    /**
     * Class name whose static OnRewardEnd/OnRewardFail is invoked; each show call replaces it, and
     * a null skips that call.
     */
    private String mCaller;

    public RewardedVideo(Context context, String rewardId) {
        this.mContext = context;
        this.mRewardVideoAd = new ATRewardVideoAd(context, rewardId);
        this.mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ALog.e("激励加载成功");
                if (isNowShow) {
                    isNowShow = false;
                    mRewardVideoAd.show((Activity) mContext);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed load is reported only when a show is waiting for it; failures of other
                // loads are just logged.
                if (isNowShow) {
                    isNowShow = false;
                    videoFail();
                }
                ALog.e("激励加载失败:"+adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                ALog.e("激励播放失败:"+adError.getFullErrorInfo());
                // A playback failure is reported whatever isNowShow is, because playback only
                // starts from a show call.
                videoFail();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                ALog.e("激励发放成功");
                videoEnd();
            }
        });
    }

    private void videoEnd() {
        if (mCaller != null) {
            Reflection.invokeStaticMethod(mCaller,"OnRewardEnd",null,null);
        }
        // The same LemonBack.onVideoEnd follows both success and failure, so it marks only that
        // the video flow is over.
        Reflection.invokeStaticMethod("com.lemon.api.LemonBack","onVideoEnd",null,null);
    }

    private void videoFail() {
        if (mCaller != null) {
            Reflection.invokeStaticMethod(mCaller,"OnRewardFail",null,null);
        }
        Reflection.invokeStaticMethod("com.lemon.api.LemonBack","onVideoEnd",null,null);
    }

    public void show(String caller) {
        this.mCaller = caller;
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show((Activity) mContext);
        } else {
            isNowShow = true;
            mRewardVideoAd.load((Activity) mContext);
        }
        ALog.e("展示激励 "+ ALog.isDebug()+" caller:"+mCaller);
        // In debug mode success is reported right away, in addition to any later onReward, so the
        // caller can receive OnRewardEnd twice.
        if (ALog.isDebug()) {
            videoEnd();
        }
    }
}
