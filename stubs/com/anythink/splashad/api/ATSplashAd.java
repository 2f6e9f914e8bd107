package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's splash ad: once loaded it shows a plain placeholder over the
 * container, then takes it off after DISPLAY_MILLIS.
 */
public class ATSplashAd extends StandInAd {
    public static final long DISPLAY_MILLIS = 3000;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, String defaultConfig) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        request(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(false);
            }
        }, new Callback<AdError>() {
            @Override
            public void call(AdError error) {
                listener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final TextView splash = placeholder(activity);
        container.addView(splash, new ViewGroup.LayoutParams(sizeOf("key_width"), sizeOf("key_height")));
        listener.onAdShow(info());
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(splash);
                listener.onAdDismiss(info(), new ATSplashAdExtraInfo());
            }
        }, DISPLAY_MILLIS);
    }

    private int sizeOf(String key) {
        Object size = localExtra == null ? null : localExtra.get(key);
        return size instanceof Integer ? (Integer) size : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
