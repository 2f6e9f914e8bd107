package com.kwad.components.ad.interstitial.view;

import android.view.View;

import com.kwad.sdk.widget.KSFrameLayout;

/** What the interstitial flow hears from its view. */
public interface InterstitialViewListener {
    void setTapClick(boolean fromTouch);

    void setClickContainer(KSFrameLayout container);

    void onRootClick(View view);

    void onCloseOuterClick();

    void onAppDownloadBtnClick(View view);

    void onPlayEndClick(View view);

    void onDownloadBtnClick(View view);

    void onDownloadContainerClick(View view);

    void onVideoContainerClick(View view);

    void onFirstFrameClick(View view);

    void onAppIconClick(View view);

    void onAppTitleClick(View view);

    void onAppDescClick(View view);

    void onLogoClick(View view);

    void onNameClick(View view);

    void onDescClick(View view);

    void onMuteChanged(boolean muted);
}
