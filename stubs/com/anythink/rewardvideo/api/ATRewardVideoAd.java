package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

/**
 * Stand-in for the mediation SDK's rewarded video: showing a loaded ad plays it through at once
 * (play start, reward, play end, closed).
 */
public class ATRewardVideoAd extends StandInAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        request(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdLoaded();
            }
        }, new Callback<AdError>() {
            @Override
            public void call(AdError error) {
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4002", "ad not ready"), info());
            return;
        }
        ready = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(info());
                listener.onReward(info());
                listener.onRewardedVideoAdPlayEnd(info());
                listener.onRewardedVideoAdClosed(info());
            }
        });
    }
}
