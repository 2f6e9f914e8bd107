/*
 * Fills a price card for a reward ad with the same data as the end card and reports taps to the
 * RewardPresenter. It is built either on a ready container or on a ViewStub. The first bind
 * inflates the stub if needed, finds the views and attaches gesture binders, and each bind then
 * loads a JinniuCardInfo from the payload's template into them. Primary taps always report, while
 * secondary taps report only when the ad's config enables them.
 */
package com.kwad.components.ad.reward.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.components.core.widget.KsStyledTextButton;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdConfigHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.widget.GestureBinder;
import com.kwad.sdk.widget.ViewClickListener;
import com.lemon.utils.ResUtils;

public class JinniuPriceCardPresenter extends BaseEndCard implements ViewClickListener {

    private ViewStub viewStub;
    private ViewGroup containerView;

    private KSCornerImageView iconView;
    private TextView titleView;
    private TextView descView;
    private KsPriceView priceView;
    private TextView couponView;
    private TextView couponPrefixView;
    private View couponLayout;

    private KsStyledTextButton primaryButton;
    private KsStyledTextButton secondaryButton;

    private RewardPresenter presenter;

    /**
     * With a container, views are looked up from it on the first bind. With a stub, the stub is
     * inflated at that point.
     */
    public JinniuPriceCardPresenter(RewardPresenter rewardPresenter, ViewGroup viewGroup) {
        containerView = viewGroup;
        presenter = rewardPresenter;
    }

    public JinniuPriceCardPresenter(RewardPresenter rewardPresenter, ViewStub stub) {
        viewStub = stub;
        presenter = rewardPresenter;
    }

    /**
     * Inflates the stub, if one was given, looks up the views (the end card's ids, and the two
     * buttons' own) and binds their clicks.
     */
    private void initView() {
        // containerView doubles as the inflated flag: once it is set, the stub is not inflated
        // again.
        if (containerView == null) {
            containerView = (ViewGroup) viewStub.inflate();
        }
        iconView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_icon|id"));
        titleView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_title|id"));
        descView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_desc|id"));
        priceView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_price|id"));
        couponView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_coupon|id"));
        couponPrefixView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_coupon_prefix|id"));
        couponLayout = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_coupon_layout|id"));
        primaryButton = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_price_btn_primary|id"));
        secondaryButton = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_price_btn_secondary|id"));
        new GestureBinder(containerView, this);
        new GestureBinder(primaryButton, this);
        new GestureBinder(secondaryButton, this);
    }

    /**
     * Unlike the end card, views are not null-checked here, so the container must contain every id
     * looked up in initView.
     */
    private void bindCardInfo(AdTemplate adTemplate, JinniuEndCardPresenter.JinniuCardInfo cardInfo) {
        KSImageLoader.loadAppIcon(iconView, cardInfo.getIconUrl(), adTemplate, 8);
        titleView.setText(cardInfo.getTitle());
        descView.setText(cardInfo.getDescription());
        int textSize = containerView.getResources()
                .getDimensionPixelSize(ResUtils.getResourceId("ksad_reward_jinniu_end_origin_text_size|dimen"));
        int textColor = containerView.getResources()
                .getColor(ResUtils.getResourceId("ksad_jinniu_end_origin_color|color"));
        priceView.getConfig().
                setPriceTextSize(textSize).setOriginPriceTextSize(textSize).setOriginPriceColor(textColor);
        priceView.setPrice(cardInfo.getPrice(), cardInfo.getOriginPrice(), true);

        String couponText = cardInfo.getCouponText();
        // The coupon row is visible only for non-empty text. The prefix is written
        // unconditionally, so a null prefix clears any earlier text.
        couponLayout.setVisibility(TextUtils.isEmpty(couponText) ? View.GONE : View.VISIBLE);
        if (couponText != null) {
            couponView.setText(couponText);
        }
        couponPrefixView.setText(cardInfo.getCouponPrefix());
    }

    /**
     * Starts from 153 with 1 and overrides per view. A primary tap on the primary button gives
     * 38/1, on the secondary button 37/1, and on the container 2/2. A secondary tap keeps 153,
     * with 1 for the buttons and 2 for the container. Taps on any other view report nothing.
     */
    private void handleClick(View view, boolean isPrimaryClick) {
        int clickType = 1;
        int itemType = 153;
        if (view.equals(primaryButton)) {
            if (isPrimaryClick) {
                itemType = 38;
            }
        } else if (view.equals(secondaryButton)) {
            if (isPrimaryClick) {
                itemType = 37;
            }
        } else {
            if (!view.equals(containerView)) {
                return;
            }
            clickType = 2;
            if (isPrimaryClick) {
                itemType = 2;
            }
        }
        presenter.onAdClick(view.getContext(), itemType, clickType);
    }

    @Override
    public void bind(CardPayload cardPayload) {
        super.bind(cardPayload);
        // iconView stays null until initView runs, so it marks the first bind. The payload is used
        // without a null check.
        if (iconView == null) {
            initView();
        }
        JinniuEndCardPresenter.JinniuCardInfo cardInfo = JinniuEndCardPresenter.JinniuCardInfo.fromTemplate(cardPayload.getAdTemplate());
        bindCardInfo(cardPayload.getAdTemplate(), cardInfo);
    }

    @Override
    public ViewGroup getContentView() {
        return containerView;
    }

    /**
     * Before the first bind on a stub there is no container yet, so this does nothing.
     */
    public void hide() {
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrimaryClick(View view) {
        handleClick(view, true);
    }

    @Override
    public void onSecondaryClick(View view) {
        // The gate reads the presenter's own template, not the bound payload's.
        if (AdConfigHelper.isSecondaryClickEnabled(presenter.mAdTemplate)) {
            handleClick(view, false);
        }
    }
}
