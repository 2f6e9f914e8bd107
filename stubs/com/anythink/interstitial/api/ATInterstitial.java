package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

/**
 * Stand-in for the mediation SDK's interstitial (and full-screen) ad: showing a loaded ad reports
 * it shown, then closed.
 */
public class ATInterstitial extends StandInAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdLoaded();
            }
        }, new Callback<AdError>() {
            @Override
            public void call(AdError error) {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShow(info());
                listener.onInterstitialAdClose(info());
            }
        });
    }
}
