package com.kwad.components.ad.interstitial.appinfo;

import android.content.Context;

/**
 * A presenter of the interstitial: create, then bind with the caller's context, then unbind.
 */
public class InterstitialBasePresenter {
    private Context context;
    private Object callerContext;

    public void create() {
        onCreate();
    }

    public void bind(Context context, Object callerContext) {
        this.context = context;
        this.callerContext = callerContext;
        onBind();
    }

    public void unbind() {
        onUnbind();
    }

    protected void onCreate() {
    }

    protected void onBind() {
    }

    protected void onUnbind() {
    }

    public Context getContext() {
        return context;
    }

    public Object getCallerContext() {
        return callerContext;
    }
}
