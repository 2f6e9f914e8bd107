package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shared part of the ad stand-ins of stubs/: a plain ad network where an ad whose placement id is
 * not empty loads, and an empty one fails. Listeners hear about it on the main looper.
 */
public abstract class StandInAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String placementId;
    protected boolean ready;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    /** Loads the ad: onLoaded runs when it loads, onFailed with the reason when it can't. */
    protected void request(final Runnable onLoaded, final Callback<AdError> onFailed) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    onFailed.call(new AdError("4001", "placement id is empty"));
                } else {
                    ready = true;
                    onLoaded.run();
                }
            }
        });
    }

    /** What a shown ad looks like: a plain placeholder. */
    public static TextView placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        return ad;
    }

    protected ATAdInfo info() {
        return new ATAdInfo(placementId);
    }

    public boolean isAdReady() {
        return ready;
    }

    public interface Callback<T> {
        void call(T value);
    }
}
