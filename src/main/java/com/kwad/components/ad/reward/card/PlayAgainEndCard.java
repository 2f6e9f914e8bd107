/*
 * Shows the end card for replaying a reward ad: logo, app icon, name, description, rating,
 * download count and two buttons, laid out differently in portrait and landscape. The card gets
 * its root either from a container given at construction or by inflating a ViewStub on the first
 * show. show then binds the views, sizes the card, makes it visible and slides it in after layout.
 * applyLayoutMode moves the shared video view to the top in portrait and saves its old gravity,
 * which restoreLayerType puts back. Clicks go to the RewardPresenter, and the action button also
 * reports against the ad template.
 */
package com.kwad.components.ad.reward.card;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.KsStyledTextButton;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.report.AdReportManager;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.widget.KSRatingBar;
import com.lemon.utils.ResUtils;

public class PlayAgainEndCard extends BaseEndCard implements View.OnClickListener {

    /**
     * Set at once by the container constructor; stays null until show when the card is built from
     * a ViewStub.
     */
    private ViewGroup rootView;
    private ViewGroup cardView;
    private KsLogoView logoView;
    private ImageView iconView;
    private TextView actionButton;
    private TextView titleView;
    private KSRatingBar ratingBar;
    private TextView countView;
    private TextView descView;
    private KsStyledTextButton downloadButton;

    private RewardPresenter presenter;
    /**
     * Set only by the stub constructor. show inflates it when rootView is still null; after that
     * rootView is non-null and the stub is not used again.
     */
    private ViewStub viewStub;
    private AdTemplate mAdTemplate;
    /**
     * Animated by EndCardAnimators when the card slides in; applyLayoutMode changes its layout
     * gravity.
     */
    private DetailVideoView videoView;
    /**
     * The video view's layout gravity; Integer.MIN_VALUE marks "nothing saved", so
     * restoreLayerType knows whether to restore.
     */
    private int savedGravity = Integer.MIN_VALUE;

    /**
     * Child views are not looked up here. show does that through initView, because logoView is
     * still null.
     */
    public PlayAgainEndCard(AdTemplate adTemplate, RewardPresenter presenter, ViewGroup endCardContainer, DetailVideoView videoView) {
        this.mAdTemplate = adTemplate;
        this.rootView = endCardContainer;
        this.presenter = presenter;
        this.videoView = videoView;
    }

    public PlayAgainEndCard(AdTemplate adTemplate, RewardPresenter presenter, ViewStub playAgainEndCardStub, DetailVideoView videoView) {
        this.mAdTemplate = adTemplate;
        this.viewStub = playAgainEndCardStub;
        this.presenter = presenter;
        this.videoView = videoView;
    }

    /**
     * Returns early while the card has no measured width, which is why show calls it from a posted
     * runnable. In portrait it makes the card visible and starts the portrait animator. In
     * landscape it first sets the right margin to minus the card's width, so the card starts just
     * past the right edge, then runs the landscape animator. A card without margin parameters is
     * neither shown nor animated here.
     */
    private void slideIn(View endCard) {
        if (endCard == null || endCard.getWidth() == 0) {
            return;
        }
        if (ScreenUtils.isPortrait(endCard.getContext())) {
            endCard.setVisibility(View.VISIBLE);
            Animator animator = EndCardAnimators.createPortraitAnimator(mAdTemplate, cardView, videoView);
            if (animator != null) {
                animator.start();
            }
            return;
        }

        ViewGroup.LayoutParams layoutParams = endCard.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = -endCard.getWidth();
            // show passes cardView as endCard, so setting these parameters on cardView applies the
            // offset to the same view.
            cardView.setLayoutParams(marginLayoutParams);

            Animator animator = EndCardAnimators.createLandscapeAnimator(mAdTemplate, videoView, endCard);
            endCard.setVisibility(View.VISIBLE);
            if (animator != null) {
                animator.start();
            }
        }
    }

    /**
     * cardView, actionButton and downloadButton all use this class as their click listener, so
     * onClick tells them apart by identity.
     */
    private void initView() {
        cardView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_card|id"));
        logoView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_logo|id"));
        iconView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_icon|id"));
        titleView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_title|id"));
        ratingBar = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_score|id"));
        countView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_count|id"));
        descView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_desc|id"));
        downloadButton = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_btn_download|id"));
        actionButton = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_end_btn_action|id"));

        cardView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * In portrait the card is full width with the fixed height from the dimension resource. In
     * landscape it is half the screen width at full height, for example 1170 px on a screen 2340
     * px wide.
     */
    private void updateLayoutParams() {
        if (cardView == null) {
            return;
        }
        boolean isPortrait = ScreenUtils.isPortrait(cardView.getContext());
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        if (layoutParams == null)
            return;

        if (isPortrait) {
            int height = cardView.getResources().getDimensionPixelSize(
                    ResUtils.getResourceId("ksad_play_again_end_height_with_logo|dimen"));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
        } else {
            layoutParams.width = ViewUtils.getScreenWidth(cardView.getContext()) / 2;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        cardView.setLayoutParams(layoutParams);
    }

    @Override
    protected void applyLayoutMode(boolean isVertical) {
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        Resources resources = cardView.getResources();
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }

        int textColor;
        if (isVertical) {
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = getRootView().getResources().getDimensionPixelSize(ResUtils.getResourceId("ksad_play_again_end_animate_margin|dimen"));
            }
            cardView.setBackgroundColor(Color.WHITE);
            textColor = resources.getColor(ResUtils.getResourceId("ksad_play_again_title_text_color|color"));
            titleView.setTextColor(textColor);
            textColor = resources.getColor(ResUtils.getResourceId("ksad_play_again_desc_text_color|color"));
            descView.setTextColor(textColor);

            // The old gravity is saved before the video view is pinned to the top centre, so
            // restoreLayerType can put it back. Horizontal mode never saves one, so
            // restoreLayerType then does nothing.
            savedGravity = ViewUtils.getLayoutGravity(videoView);
            ViewUtils.setLayoutGravity(videoView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = 0;
            }
            textColor = resources.getColor(ResUtils.getResourceId("ksad_play_again_title_text_color_horizontal|color"));
            titleView.setTextColor(textColor);
            textColor = resources.getColor(ResUtils.getResourceId("ksad_play_again_desc_text_color_horizontal|color"));
            descView.setTextColor(textColor);

            int color = resources.getColor(ResUtils.getResourceId("ksad_play_again_horizontal_bg|color"));
            cardView.setBackgroundColor(color);
        }
        if (marginLayoutParams != null) {
            cardView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void bindData(CardPayload payload) {
        super.bindData(payload);

        AdTemplate adTemplate = payload.getAdTemplate();
        logoView.bindAdTemplate(adTemplate);

        AdInfo info = AdTemplateHelper.getAdInfo(adTemplate);
        EndCardInfo endCardInfo = EndCardInfo.fromInfo(info);
        titleView.setText(endCardInfo.getTitle());
        countView.setText(endCardInfo.getCountText());
        descView.setText(endCardInfo.getDesc());
        downloadButton.setText(AdInfoHelper.getActionText(info));

        boolean isDownload = AdInfoHelper.isDownloadAd(info);
        boolean isPortrait = ScreenUtils.isPortrait(cardView.getContext());

        Resources resources = cardView.getResources();
        int iconSize;
        // Landscape uses the horizontal size with radius 14. Portrait download ads use the
        // download size with radius 24. Portrait non-download ads keep the default size and 18. If
        // the icon has no layout parameters, its size is untouched and the radius stays 18.
        int iconRadius = 18;
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (layoutParams != null) {
            iconSize = resources.getDimensionPixelSize(ResUtils.getResourceId("ksad_play_again_end_icon_size|dimen"));

            if (!isPortrait) {
                iconSize = resources.getDimensionPixelSize(ResUtils.getResourceId("ksad_play_again_end_icon_size_horizontal|dimen"));
                iconRadius = 14;
            } else if (isDownload) {
                iconSize = resources.getDimensionPixelSize(ResUtils.getResourceId("ksad_play_again_end_icon_size_download|dimen"));
                iconRadius = 24;
            }
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
            iconView.setLayoutParams(layoutParams);
        }

        KSImageLoader.loadAppIcon(iconView, endCardInfo.getIconUrl(), adTemplate, iconRadius);

        // Only portrait download ads set these rows here: a negative rating hides the bar, and a
        // null count text hides the count. Landscape download ads keep whatever visibility the
        // rows already have.
        if (isPortrait && isDownload) {
            if (endCardInfo.getRating() < 0) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setStar(endCardInfo.getRating());
            }

            if (endCardInfo.getCountText() == null) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText(endCardInfo.getCountText());
            }
        }

        // Non-download ads hide both rows in either orientation.
        if (!isDownload) {
            countView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }

    }

    /**
     * Only restores the video view's gravity, and only when applyLayoutMode saved one.
     */
    public void restoreLayerType() {
        if ((videoView != null) && (savedGravity != Integer.MIN_VALUE)) {
            ViewUtils.setLayoutGravity(videoView, savedGravity);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Only hides the root; the video view's gravity is not restored here.
     */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(actionButton)) {
            presenter.onEndCardAction();
            AdReportManager.reportAction(mAdTemplate, 164);
        } else if (v.equals(cardView)) {
            presenter.handleClick(v.getContext(), 2, 2);
        } else if (v.equals(downloadButton)) {
            presenter.handleClick(v.getContext(), 2, 1);
        }
    }

    /**
     * The stub branch inflates the layout and binds the views once. The logoView check covers the
     * container constructor, whose root exists but whose views were never looked up.
     */
    public void show() {
        if (rootView == null) {
            if (viewStub != null) {
                rootView = (ViewGroup) viewStub.inflate();
                initView();
            }
        }

        if (logoView == null) {
            initView();
        }

        if (rootView != null) {
            updateLayoutParams();

            rootView.setVisibility(View.VISIBLE);
            // Posting gives the root a layout pass first, since slideIn skips a card whose width
            // is still 0.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    slideIn(cardView);
                }
            });

            ReportAction.ClientParams clientParams = new ReportAction.ClientParams();
            // Reports code 164 with scene type 205 each time the root exists, so calling show
            // twice reports twice.
            clientParams.sceneType = 205;
            AdReportManager.reportActionWithParams(mAdTemplate, 164, clientParams, null);
        }
    }

    /**
     * Holds the app fields the card displays, read once from the AdInfo.
     */
    private static class EndCardInfo {
        public static EndCardInfo fromInfo(AdInfo adInfo) {
            // Returns null for a null AdInfo.
            if (adInfo == null)
                return null;

            EndCardInfo endCardInfo = new EndCardInfo();
            endCardInfo.title = AdInfoHelper.getAppName(adInfo);
            endCardInfo.desc = AdInfoHelper.getAdDescription(adInfo);
            endCardInfo.iconUrl = AdInfoHelper.getAppIconUrl(adInfo);
            endCardInfo.rating = AdInfoHelper.getAppScore(adInfo);
            endCardInfo.countText = AdInfoHelper.getDownloadCountText(adInfo);
            return endCardInfo;
        }

        private String iconUrl;
        private String desc;
        private float rating;
        private String title;
        private String countText;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getDesc() {
            return desc;
        }

        public float getRating() {
            return rating;
        }

        public String getTitle() {
            return title;
        }

        public String getCountText() {
            return countText;
        }
    }
}
