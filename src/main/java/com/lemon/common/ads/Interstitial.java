package com.lemon.common.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.lemon.utils.ALog;

public class Interstitial {
    ATInterstitial mInterstitialAd;
    Context mContext;
    boolean isNowShow;

    public Interstitial(Context context, String placementId) {
        this.mContext = context;
        this.mInterstitialAd = new ATInterstitial(context, placementId);
        this.mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ALog.e("插屏加载成功");
                // As in RewardedVideo, an ad loaded for a pending show() is shown at once.
                if (isNowShow) {
                    isNowShow = false;
                    mInterstitialAd.show((Activity) mContext);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                isNowShow = false;
                ALog.e("插屏加载失败:" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                ALog.e("插屏展示");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                ALog.e("插屏关闭");
            }
        });
    }

    public void show() {
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show((Activity) mContext);
        } else {
            isNowShow = true;
            mInterstitialAd.load();
        }
    }
}
