/*
 * Builds and drives the native interstitial ad card: it inflates one of two layouts, finds its
 * child views, fills them from ad data and exposes show/hide methods for the playing, play-end,
 * countdown and timer states. Every clickable child and the root are bound to this view as the
 * gesture callback, so taps and secondary gestures go through dispatchClick. dispatchClick first
 * reports the tap kind and the container to the InterstitialViewListener, then calls the single
 * listener method that matches the touched view. Options fixes the layout and video sizing once at
 * construction, while the countdown flag and the mode are read again on each use.
 */
package com.kwad.components.ad.interstitial.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.config.ActionTextConfig;
import com.kwad.components.ad.interstitial.kwai.KwaiAdChecker;
import com.kwad.components.core.page.widget.TextProgressBar;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.base.kwai.ViewUtils;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdConfigHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoView;
import com.kwad.sdk.utils.LayoutUtils;
import com.kwad.sdk.utils.StringUtil;
import com.kwad.sdk.widget.GestureBinder;
import com.kwad.sdk.widget.GestureCallback;
import com.kwad.sdk.widget.KSFrameLayout;
import com.lemon.utils.ResUtils;

public class InterstitialNativeView extends KSFrameLayout implements GestureCallback {
    /**
     * Never null: a null argument to the constructor becomes a default Options. The reference is
     * kept rather than copied, so later changes to countDownEnabled or mode take effect on their
     * next read.
     */
    private final Options options;

    private KsLogoView logoView;
    private KSFrameLayout container;
    private TextView countDownView;
    private KSFrameLayout videoContainer;
    private View blurBgView;
    private ImageView tailFrameView;
    private ImageView firstFrameView;

    private ViewGroup playingView;
    private ViewGroup playEndView;

    private TextProgressBar downloadBtn;
    private TextView playableTimerView;

    private View downloadContainer;
    private ImageView logoImageView;
    private TextView nameView;
    private TextView descView;
    private TextProgressBar appDownloadBtn;

    private ImageView appIconView;
    private TextView appTitleView;

    private TextView appDescView;
    private ImageView muteView;
    private View closeOuterView;

    private InterstitialViewListener viewListener;
    /**
     * Format with one %s slot, filled by setPlayableTimer with the seconds as a string.
     */
    private String countDownFormat = "%s秒后进入试玩页";
    /**
     * Latch set only by hideCountDown and never reset here, so once the countdown is hidden,
     * setCountDownText can no longer show it.
     */
    private boolean countDownDismissed = false;
    /**
     * Read only by onSecondaryGesture; stays null until setAdTemplate is called.
     */
    private AdTemplate mAdTemplate;

    public InterstitialNativeView(Context context, Options options) {
        super(context);
        this.options = options == null ? new Options() : options;
        // Default Options have aboveLayout true, so a null options argument selects the "above"
        // layout variant.
        inflate(context, this.options.isAboveLayout() ? ResUtils.getResourceId("ksad_interstitial_native_above|layout") :
                ResUtils.getResourceId("ksad_interstitial_native|layout"), this);
        // fullscreen is read only here, so changing it on the Options after construction has no
        // effect.
        initViews(this.options.fullscreen);
    }

    private void setViewSize(View v, int widthDp, int heightDp) {
        // Requires the view to already have layout params, which is true for children of the
        // inflated layout; sizes are converted from dp first, so at a density of 3 a 40dp side
        // becomes about 120px.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = ViewUtils.dip2px(getContext(), widthDp);
        lp.height = ViewUtils.dip2px(getContext(), heightDp);
        v.setLayoutParams(lp);
    }

    private void initVideoContainer(KSFrameLayout videoLayout, boolean isFullscreen) {
        videoLayout.setClickable(true);
        new GestureBinder(videoLayout, this);
        // This is only called with videoContainer, so the parameter and the field refer to the
        // same view; the ratio is width-based unless the card is fullscreen.
        videoContainer.setWidthBasedRatio(!isFullscreen);
    }

    private void setTopMargin(View v, int marginInDp) {
        ViewUtils.setMargins(v,
                0, ViewUtils.dip2px(getContext(), marginInDp),
                0, 0);
    }

    private void dispatchClick(View view, boolean fromTouch) {
        // The tap kind and click container are reported before matching, so the listener receives
        // them even when the view matches no branch below.
        if (viewListener != null) {
            viewListener.setTapClick(fromTouch);
            viewListener.setClickContainer(container);
        }

        // Views are matched by identity in a fixed order starting with the root; a view whose
        // field is null never matches, and an unmatched view only gets the two calls above.
        if (view.equals(this)) {
            if (viewListener != null) {
                viewListener.onRootClick(this);
            }
        } else if (view.equals(closeOuterView)) {
            // Only mode 1 lets the outer close button act
            boolean closeAll = options.getMode() == 1;
            // With the default mode 0 or any value other than 1, a tap on the outer close view is
            // swallowed and no listener method is called.
            if (closeAll) {
                if (viewListener != null) {
                    viewListener.onCloseOuterClick();
                }
            }
        } else if (view.equals(appDownloadBtn)) {
            if (viewListener != null) {
                viewListener.onAppDownloadBtnClick(view);
            }
        } else if (view.equals(playEndView)) {
            if (viewListener != null) {
                viewListener.onPlayEndClick(view);
            }
        } else if (view.equals(downloadBtn)) {
            if (viewListener != null) {
                viewListener.onDownloadBtnClick(view);
            }
        } else if (view.equals(downloadContainer)) {
            if (viewListener != null) {
                viewListener.onDownloadContainerClick(view);
            }
        } else if (view.equals(videoContainer)) {
            if (viewListener != null) {
                viewListener.onVideoContainerClick(view);
            }
        } else if (view.equals(firstFrameView)) {
            if (viewListener != null) {
                viewListener.onFirstFrameClick(view);
            }
        } else if (view.equals(appIconView)) {
            if (viewListener != null) {
                viewListener.onAppIconClick(view);
            }
        } else if (view.equals(appTitleView)) {
            if (viewListener != null) {
                viewListener.onAppTitleClick(view);
            }
        } else if (view.equals(appDescView)) {
            if (viewListener != null) {
                viewListener.onAppDescClick(view);
            }
        } else if (view.equals(logoImageView)) {
            if (viewListener != null) {
                viewListener.onLogoClick(view);
            }
        } else if (view.equals(nameView)) {
            if (viewListener != null) {
                viewListener.onNameClick(view);
            }
        } else if (view.equals(descView)) {
            if (viewListener != null) {
                viewListener.onDescClick(view);
            }
        }
    }

    private void initViews(boolean isFullscreen) {
        setClickable(true);

        container = findViewById(ResUtils.getResourceId("ksad_interstitial_native_container|id"));
        videoContainer = findViewById(ResUtils.getResourceId("ksad_interstitial_native_video_container|id"));
        blurBgView = findViewById(ResUtils.getResourceId("ksad_interstitial_full_bg|id"));
        tailFrameView = findViewById(ResUtils.getResourceId("ksad_interstitial_tail_frame|id"));
        firstFrameView = findViewById(ResUtils.getResourceId("ksad_video_first_frame_container|id"));
        logoView = findViewById(ResUtils.getResourceId("ksad_ad_interstitial_logo|id"));
        playingView = findViewById(ResUtils.getResourceId("ksad_interstitial_playing|id"));
        playEndView = findViewById(ResUtils.getResourceId("ksad_interstitial_play_end|id"));
        downloadBtn = findViewById(ResUtils.getResourceId("ksad_interstitial_download_btn|id"));

        closeOuterView = findViewById(ResUtils.getResourceId("ksad_interstitial_close_outer|id"));
        // downloadBtn is null-checked here and in updateDownloadProgress, but most other fields
        // are used without checks, so the inflated layout must contain them.
        if (downloadBtn != null) {
            downloadBtn.setTextDimen(ViewUtils.dip2px(getContext(), 10.0f));
            downloadBtn.setTextColor(Color.WHITE);
        }

        muteView = findViewById(ResUtils.getResourceId("ksad_interstitial_mute|id"));
        countDownView = findViewById(ResUtils.getResourceId("ksad_interstitial_count_down|id"));
        logoImageView = findViewById(ResUtils.getResourceId("ksad_interstitial_logo|id"));
        nameView = findViewById(ResUtils.getResourceId("ksad_interstitial_name|id"));
        descView = findViewById(ResUtils.getResourceId("ksad_interstitial_desc|id"));
        appDownloadBtn = findViewById(ResUtils.getResourceId("ksad_app_download_btn|id"));

        downloadContainer = findViewById(ResUtils.getResourceId("ksad_ad_download_container|id"));
        appIconView = findViewById(ResUtils.getResourceId("ksad_app_icon|id"));
        appTitleView = findViewById(ResUtils.getResourceId("ksad_app_title|id"));
        appDescView = findViewById(ResUtils.getResourceId("ksad_app_desc|id"));

        // Each binder gets this view as its GestureCallback, so gestures on these views arrive in
        // onTap and onSecondaryGesture and are then routed by dispatchClick.
        new GestureBinder(this, this);
        new GestureBinder(firstFrameView, this);
        new GestureBinder(downloadBtn, this);
        new GestureBinder(appDownloadBtn, this);
        new GestureBinder(closeOuterView, this);
        new GestureBinder(playEndView, this);
        new GestureBinder(countDownView, this);
        new GestureBinder(downloadContainer, this);
        new GestureBinder(appIconView, this);
        new GestureBinder(appTitleView, this);
        new GestureBinder(appDescView, this);
        new GestureBinder(logoImageView, this);
        new GestureBinder(nameView, this);
        new GestureBinder(descView, this);

        // muteView gets a plain click listener instead of a gesture binder, and it is dereferenced
        // here without a null check.
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state first and then reports the new value, so the listener
                // gets true when the view has just become selected; setMuted changes this state
                // without calling the listener.
                muteView.setSelected(!muteView.isSelected());
                if (viewListener != null) {
                    viewListener.onMuteChanged(muteView.isSelected());
                }
            }
        });

        playableTimerView = findViewById(ResUtils.getResourceId("ksad_interstitial_playable_timer|id"));

        // Must run after videoContainer has been found above, since the ratio mode is set on that
        // field.
        initVideoContainer(videoContainer, isFullscreen);

        // The compact sizes and margins from adjustLayoutSize replace the layout's own values only
        // when the default layout size is not used.
        if (!LayoutUtils.useDefaultLayoutSize()) {
            adjustLayoutSize();
        }
    }

    public void setCountDownText(String text) {
        if (countDownView == null) {
            return;
        }

        // A null text keeps the previous text but still runs the visibility check below.
        if (text != null) {
            countDownView.setText(text);
        }

        // Visibility is only ever raised here: the countdown shows when enabled in the options and
        // not yet dismissed, and hiding is left to hideCountDown.
        if (options.countDownEnabled && !countDownDismissed && countDownView.getVisibility() != VISIBLE) {
            countDownView.setVisibility(VISIBLE);
        }
    }

    /**
     * The ratio is set before the video view is added; the child is then stretched to fill the
     * container and centred, with its top margin cleared.
     */
    public void addVideoView(float videoWidth, AdVideoView videoView) {
        videoContainer.setRatio(videoWidth);
        videoContainer.addView(videoView);
        // The params are read back after addView and cast to FrameLayout.LayoutParams, so this
        // relies on the container giving the child frame-layout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams);
    }

    public void bindAdInfo(AdTemplate adTemplate, AdInfo adInfo) {
        // The default icon is set before any branch so the logo is never blank while a remote icon
        // loads or if it fails.
        logoImageView.setImageResource(ResUtils.getResourceId("ksad_default_app_icon|drawable"));
        // Only one branch runs, checked in order: circle icon, then product ad, then app or plain
        // ad; each resets the action button progress to 0.
        if (AdInfoHelper.useCircleIcon(adInfo)) {
            KSImageLoader.loadCircleIcon(logoImageView, AdInfoHelper.getCircleIconUrl(adInfo),
                    getContext().getResources().getDrawable(ResUtils.getResourceId("ksad_default_app_icon|drawable")));
            nameView.setText(AdInfoHelper.getCircleTitle(adInfo));
            descView.setText(AdInfoHelper.getAdDescription(adInfo));
            // The button text is the primary circle text when the ad is a primary circle action,
            // otherwise the secondary circle text.
            appDownloadBtn.setTextAndProgress(AdInfoHelper.isPrimaryCircleAction(adInfo) ? ActionTextConfig.getPrimaryCircleActionText() : ActionTextConfig.getSecondaryCircleActionText(), 0);
        } else if (KwaiAdChecker.isProductAd(adInfo)) {
            AdProductInfo productInfo = AdInfoHelper.getProductInfo(adInfo);
            KSImageLoader.loadWithRadius(logoImageView, productInfo.icon, adTemplate, 4);
            nameView.setText(productInfo.name);
            // The product branch hides the description, and none of the branches sets it visible
            // again.
            descView.setVisibility(GONE);
            appDownloadBtn.setTextAndProgress(ActionTextConfig.getProductActionText(), 0);
        } else {
            // App ads use the app icon and name; other ads use the template icon URL and the ad
            // source name.
            if (AdInfoHelper.isAppAd(adInfo)) {
                KSImageLoader.loadWithRadius(logoImageView, AdInfoHelper.getAppIconUrl(adInfo), adTemplate, 4);
                nameView.setText(AdInfoHelper.getAppName(adInfo));
            } else {
                KSImageLoader.loadWithRadius(logoImageView, AdTemplateHelper.getIconUrl(adTemplate), adTemplate, 4);
                nameView.setText(AdInfoHelper.getAdSourceName(adInfo));
            }
            descView.setText(AdInfoHelper.getAdDescription(adInfo));
            appDownloadBtn.setTextAndProgress(AdInfoHelper.getActionBarText(adInfo), 0);
        }
    }

    public void loadFirstFrame(String videoUrl, AdTemplate adTemplate) {
        // An empty or null URL leaves the current image untouched; otherwise the old drawable is
        // cleared first so a stale frame is not shown while the new one loads.
        if (!StringUtil.isEmpty(videoUrl)) {
            firstFrameView.setImageDrawable(null);
            KSImageLoader.loadImage(firstFrameView, videoUrl, adTemplate);
        }
    }

    public void setPlayableTimer(boolean show, int seconds) {
        if (playableTimerView == null) {
            return;
        }
        // Visibility is applied even when seconds is negative; a negative value keeps the previous
        // text, while 5 would fill the format's slot with "5".
        playableTimerView.setVisibility(show ? VISIBLE : GONE);
        if (seconds >= 0) {
            playableTimerView.setText(String.format(countDownFormat, String.valueOf(seconds)));
        }
    }

    /**
     * Visibility and clickability are set separately, so the first frame can be shown yet
     * unclickable.
     */
    public void setFirstFrameVisible(boolean visible, boolean clickable) {
        if (firstFrameView != null) {
            firstFrameView.setVisibility(visible ? VISIBLE : GONE);
            firstFrameView.setClickable(clickable);
        }
    }

    public void adjustLayoutSize() {
        // Sizes are in dp, 40x40 for the logo and 130x30 for the button; the name's text size of
        // 14 uses the TextView default unit of scaled pixels.
        setViewSize(logoImageView, 40, 40);
        setViewSize(appDownloadBtn, 130, 30);
        nameView.setTextSize(14);
        setTopMargin(appDownloadBtn, 11);
        setTopMargin(nameView, 7);
        setTopMargin(descView, 7);
    }

    /**
     * Besides hiding the view, this sets the latch that keeps setCountDownText from showing it
     * again.
     */
    public void hideCountDown() {
        if (countDownView != null) {
            countDownView.setVisibility(GONE);
            countDownDismissed = true;
        }
    }

    public void hideCloseOuter() {
        if (closeOuterView != null) {
            closeOuterView.setVisibility(GONE);
        }
    }

    /**
     * Play-end and tail frame are shown together and the playing group is hidden; hidePlayEnd does
     * the reverse, so the two groups are never shown at once through these methods.
     */
    public void showPlayEnd() {
        setPlayingVisible(false);
        playEndView.setVisibility(VISIBLE);
        tailFrameView.setVisibility(VISIBLE);
    }

    public void hidePlayEnd() {
        playEndView.setVisibility(GONE);
        tailFrameView.setVisibility(GONE);
        setPlayingVisible(true);
    }

    public boolean isPlayEndShowing() {
        // Returns false when the layout has no play-end view.
        if (playEndView == null) return false;
        return playEndView.getVisibility() == VISIBLE;
    }

    public void setLayoutSize(int width, int height) {
        // Requires this view to be attached with margin-capable layout params, or the cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    /**
     * Both download buttons receive the same text and progress, and either one may be missing.
     */
    public void updateDownloadProgress(String text, int progress) {
        if (downloadBtn != null) {
            downloadBtn.setTextAndProgress(text, progress);
        }
        if (appDownloadBtn != null) {
            appDownloadBtn.setTextAndProgress(text, progress);
        }
    }

    public View getBlurBgView() {
        return blurBgView;
    }

    public ImageView getTailFrameView() {
        return tailFrameView;
    }

    public void bindLogo(AdTemplate adTemplate) {
        logoView.bindAdTemplate(adTemplate);
    }

    @Override
    public void onTap(View v) {
        // Touch taps always dispatch, with fromTouch set to true.
        dispatchClick(v, true);
    }

    @Override
    public void onSecondaryGesture(View v) {
        // Secondary gestures dispatch only when the config allows it for the template stored by
        // setAdTemplate, and they are reported with fromTouch false.
        if (AdConfigHelper.isSecondaryClickEnabled(mAdTemplate)) {
            dispatchClick(v, false);
        }
    }

    /**
     * Defaults are not fullscreen, countdown disabled, mode 0 and the above layout; aboveLayout
     * and fullscreen are read only at construction.
     */
    public static class Options {
        private boolean fullscreen = false;

        private boolean countDownEnabled = false;

        /**
         * In the shown code mode is only compared with 1, which enables the outer close view.
         */
        private int mode = 0;

        private boolean aboveLayout = true;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public boolean isAboveLayout() {
            return aboveLayout;
        }

        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        public void setCountDownEnabled(boolean countDownEnabled) {
            this.countDownEnabled = countDownEnabled;
        }

        public void setAboveLayout(boolean aboveLayout) {
            this.aboveLayout = aboveLayout;
        }
    }

    public void setAdTemplate(AdTemplate adTemplate) {
        mAdTemplate = adTemplate;
    }

    public void setViewListener(InterstitialViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setPlayingVisible(boolean visible) {
        if (playingView != null) {
            playingView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setMuted(boolean isMuted) {
        // Sets the selected state without notifying the listener, unlike a click on muteView.
        if (muteView != null) {
            muteView.setSelected(isMuted);
        }
    }
}
