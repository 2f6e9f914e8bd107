/*
 * Drives the end card shown for a reward ad: it finds the card's views inside a given container,
 * fills them from the ad template and plays two delayed animations. bind turns the template into a
 * JinniuCardInfo and writes it to the views. It then posts a height change of the card at 3 s and
 * a light sweep across the buy button at 5 s, both on the root view. The height change also moves
 * the logo by the same amount in portrait and fades the buy button back in. Taps on the card body
 * and on the buy button go to the RewardPresenter with different codes.
 */
package com.kwad.components.ad.reward.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.KsStyledTextButton;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.ScreenUtils;
import com.lemon.utils.ResUtils;

public class JinniuEndCardPresenter extends BaseEndCard implements View.OnClickListener {

    private KSCornerImageView iconView;
    private TextView descView;
    private TextView titleView;
    private KsPriceView priceView;
    private TextView couponView;
    private TextView couponPrefixView;
    private View couponLayout;
    private KsStyledTextButton buyButton;

    /**
     * Image that the sweep animation slides across the buy button.
     */
    private ImageView lightSweepView;

    /**
     * Container passed in by the caller. Every view, rootView included, is looked up inside it.
     */
    private ViewGroup containerView;
    private TextView rightLabelView;
    /**
     * Logo outside the card whose bottom margin follows the card's height during the height
     * animation; it may be null.
     */
    private KsLogoView logoView;
    private RewardPresenter presenter;
    private ViewGroup rootView;

    /**
     * Views are looked up right away, so the container must already hold the card layout when this
     * runs.
     */
    public JinniuEndCardPresenter(RewardPresenter presenter, ViewGroup viewGroup, KsLogoView logoView, CardCallback callback) {
        this.presenter = presenter;
        this.logoView = logoView;
        containerView = viewGroup;
        initView();
    }

    /**
     * Returns null when the view is null or not yet laid out (width 0), so callers must check
     * before starting. The sweep moves translationX from its current value to the button width
     * plus the sweep image width. For example, a 300 px button and a 40 px sweep give 340 px, so
     * the image travels past the far edge. The second animator holds alpha at 1 for another
     * second, so each run takes 2 s with a pause at the end.
     */
    private Animator createSweepAnimator(final View view, float buttonWidth) {
        AnimatorSet animator = null;
        if (view == null) {
            return null;
        }
        if (view.getWidth() > 0) {
            ObjectAnimator sweepAnimator = ObjectAnimator
                    .ofFloat(view, "translationX",
                            buttonWidth + view.getResources()
                                    .getDimension(ResUtils.getResourceId("ksad_jinniu_light_sweep_width|dimen")))
                    .setDuration(1000L);
            // Ease-in curve: the sweep starts slowly and ends at full speed.
            sweepAnimator.setInterpolator(PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f));

            ObjectAnimator pauseAnimator = ObjectAnimator
                    .ofFloat(view, "alpha", 1f, 1f).setDuration(1000L);

            animator = new AnimatorSet();
            animator.playSequentially(sweepAnimator, pauseAnimator);
        }
        return animator;
    }

    /**
     * Animates the root's height from its current measured height to the full-card dimension over
     * 500 ms. Over the same 500 ms the button is hidden and then faded back in. Returns null if
     * the root has not been measured or has no layout params, so calling it before layout does
     * nothing.
     */
    private Animator createShrinkAnimator(final View rootView, View buttonView, final View logoView) {
        final int measuredHeight = rootView.getHeight();
        final ViewGroup.MarginLayoutParams marginParams;
        if (measuredHeight <= 0 || rootView.getLayoutParams() == null) {
            return null;
        }
        final Interpolator heightInterpolator = PathInterpolatorCompat.create(0.51f, 0.0f, 0.67f, 1.0f);
        ValueAnimator rootAnimator = ValueAnimator.ofInt(
                measuredHeight,
                rootView.getResources().getDimensionPixelSize(ResUtils.getResourceId("ksad_reward_jinniu_card_height_full|dimen"))
        ).setDuration(500L);

        rootAnimator.setInterpolator(heightInterpolator);

        // The root's height and the logo's margin are written only from the update listener added
        // here. That listener exists only in portrait and only when the logo uses margin params;
        // otherwise the value animator runs but changes no layout.
        if (ScreenUtils.isPortrait(rootView.getContext()) && logoView != null) {
            ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
            if (logoParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) logoParams;
                // The starting margin is captured once, so each frame adds the total growth to it
                // rather than to the previous frame's value. For example, a 300 px card going to
                // 400 px sets the margin to the original plus 50 when the value reaches 350.
                final int bottomMargin = marginParams.bottomMargin;
                rootAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int animatedHeight = (Integer) valueAnimator.getAnimatedValue();
                        // Shift the logo by as much as the card has grown so far.
                        marginParams.bottomMargin = bottomMargin + (animatedHeight - measuredHeight);
                        logoView.setLayoutParams(marginParams);
                        ViewGroup.LayoutParams params = rootView.getLayoutParams();
                        if (params != null) {
                            params.height = animatedHeight;
                            rootView.setLayoutParams(params);
                        }
                    }
                });
            }
        }

        // The button's alpha is pinned at 0 for 200 ms and then raised from 0 to 1 over 300 ms, so
        // its 500 ms matches the root animation played alongside it.
        AnimatorSet secondarySet = new AnimatorSet();
        ObjectAnimator hiddenAnimator = ObjectAnimator
                .ofFloat(buttonView, "alpha", 0f, 0f).setDuration(200L);
        Interpolator buttonInterpolator = PathInterpolatorCompat.create(0.86f, 0.0f, 0.83f, 1.0f);
        ObjectAnimator fadeInAnimator = ObjectAnimator
                .ofFloat(buttonView, "alpha", 0f, 1f).setDuration(300L);
        fadeInAnimator.setInterpolator(buttonInterpolator);
        secondarySet.playSequentially(hiddenAnimator, fadeInAnimator);

        AnimatorSet rootSet = new AnimatorSet();
        rootSet.playTogether(rootAnimator, secondarySet);
        return rootSet;
    }

    /**
     * Does nothing for null info. Each text and price view is checked for null, so layouts lacking
     * some of these ids still bind. The icon view is the exception and goes to the loader as it
     * is.
     */
    private void bindCardInfo(AdTemplate adTemplate, JinniuCardInfo jinniuCardInfo) {
        if (jinniuCardInfo != null) {
            KSImageLoader.loadAppIcon(iconView, jinniuCardInfo.getIconUrl(), adTemplate, 4);
            if (titleView != null) {
                titleView.setText(jinniuCardInfo.getTitle());
            }
            if (descView != null) {
                descView.setText(jinniuCardInfo.getDescription());
            }
            if (priceView != null) {
                int textSize = priceView.getResources()
                        .getDimensionPixelSize(ResUtils.getResourceId("ksad_reward_jinniu_end_origin_text_size|dimen"));
                int originColor = priceView.getResources()
                        .getColor(ResUtils.getResourceId("ksad_jinniu_end_origin_color|color"));
                // The current price and the original price share one text size, and the original
                // price gets its own color.
                priceView.getConfig().setPriceTextSize(textSize).setOriginPriceTextSize(textSize).setOriginPriceColor(originColor);
                priceView.setPrice(jinniuCardInfo.getPrice(), jinniuCardInfo.getOriginPrice(), true);
            }

            if (rightLabelView != null) {
                // Sales volume takes priority over rating, and with neither the label is hidden.
                // Text views whose source string is empty keep their previous text.
                if (!TextUtils.isEmpty(jinniuCardInfo.getVolume())) {
                    rightLabelView.setText(jinniuCardInfo.getVolume());
                } else if (TextUtils.isEmpty(jinniuCardInfo.getRating())) {
                    rightLabelView.setVisibility(View.GONE);
                } else {
                    rightLabelView.setText(jinniuCardInfo.getRating());
                }
            }

            // The coupon row is shown only for non-empty coupon text and is hidden otherwise,
            // including on a repeat bind with no coupon.
            int couponVisibility = View.GONE;
            if (couponView != null && !TextUtils.isEmpty(jinniuCardInfo.getCouponText())) {
                couponView.setText(jinniuCardInfo.getCouponText());
            }

            if (buyButton != null && !TextUtils.isEmpty(jinniuCardInfo.getBrandName())) {
                buyButton.setText(jinniuCardInfo.getBrandName());
            }

            if (!TextUtils.isEmpty(jinniuCardInfo.getCouponText())) {
                couponVisibility = View.VISIBLE;
            }
            if (couponLayout != null) {
                couponLayout.setVisibility(couponVisibility);
            }

            if (couponPrefixView != null && !TextUtils.isEmpty(jinniuCardInfo.getCouponPrefix())) {
                couponPrefixView.setText(jinniuCardInfo.getCouponPrefix());
            }
        }
    }

    /**
     * The root id must be present in the container, because its click listener is set without a
     * null check.
     */
    private void initView() {
        rootView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_root|id"));
        iconView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_icon|id"));
        titleView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_title|id"));
        descView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_desc|id"));
        priceView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_price|id"));
        rightLabelView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_right_label|id"));
        buyButton = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_btn_buy|id"));
        lightSweepView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_light_sweep|id"));

        couponLayout = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_coupon_layout|id"));
        couponView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_coupon|id"));
        couponPrefixView = containerView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_coupon_prefix|id"));

        rootView.setOnClickListener(this);
        if (buyButton != null) {
            buyButton.setOnClickListener(this);
        }

        Context context = rootView.getContext();
        // In landscape the card width is replaced by a fixed dimension, but only when its params
        // are FrameLayout params. Other params keep the layout's width.
        if (!ScreenUtils.isPortrait(context)) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                layoutParams.width = context.getResources()
                        .getDimensionPixelSize(ResUtils.getResourceId("ksad_reward_follow_card_width_horizontal|dimen"));
                rootView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void bind(CardPayload cardPayload) {
        super.bind(cardPayload);
        // A null payload still reaches the base bind but leaves the views and animations
        // untouched.
        if (cardPayload == null) {
            return;
        }
        JinniuCardInfo cardInfo = JinniuCardInfo.fromTemplate(cardPayload.getAdTemplate());
        bindCardInfo(cardPayload.getAdTemplate(), cardInfo);

        // Both runnables are posted on the root view, so the height change at 3 s always comes
        // before the sweep at 5 s.
        if (rootView != null) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animator shrinkAnimator = createShrinkAnimator(rootView, buyButton, logoView);
                    if (shrinkAnimator != null) {
                        shrinkAnimator.start();
                    }
                }
            }, 3000L);

            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The sweep is skipped entirely if the button still has no width by then, for
                    // example while it is not yet laid out.
                    if (buyButton == null || buyButton.getWidth() == 0) {
                        return;
                    }
                    final float buttonWidth = buyButton.getWidth();
                    final Animator sweepAnimator = createSweepAnimator(lightSweepView, buttonWidth);
                    if (sweepAnimator != null) {
                        sweepAnimator.addListener(new AnimatorListenerAdapter() {
                            // Counts the run that is about to begin. The ends of runs 1 and 2
                            // restart the animator and raise the count, and the end of run 3 stops
                            // it, giving three sweeps in total.
                            private int repeatCount = 1;

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                // Replay the light sweep until it has run three times.
                                if (repeatCount >= 3) {
                                    return;
                                }
                                sweepAnimator.start();
                                repeatCount++;
                            }
                        });
                        sweepAnimator.start();
                    }
                }
            }, 5000L);
        }
    }

    @Override
    public ViewGroup getContentView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The card body reports 118 with 2, and the buy button reports 1 with 1. Any other view is
        // ignored.
        if (view.equals(rootView)) {
            presenter.onAdClick(view.getContext(), 118, 2);
        } else if (view.equals(buyButton)) {
            presenter.onAdClick(view.getContext(), 1, 1);
        }
    }

    /**
     * Flat set of display strings taken from the ad template, also used by
     * JinniuPriceCardPresenter. Fields that are never set stay null.
     */
    static class JinniuCardInfo {
        private String couponText;
        private String couponPrefix;
        private String iconUrl;
        private String title;
        private String description;
        private String price;
        private String originPrice;
        private String brandName;
        private String volume;
        private String rating;

        /**
         * The product name is used as the title, falling back to the ad title when it is empty.
         * Coupon text and prefix come only from the first coupon, and they stay null when the list
         * is empty or its first entry is null.
         */
        static JinniuCardInfo fromTemplate(AdTemplate adTemplate) {
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            AdProductInfo adProductInfo = AdInfoHelper.getProductInfo(adInfo);
            JinniuCardInfo jinniuCardInfo = new JinniuCardInfo();
            jinniuCardInfo.title = adProductInfo.getName();
            if (TextUtils.isEmpty(jinniuCardInfo.title)) {
                jinniuCardInfo.title = AdInfoHelper.getTitle(adInfo);
            }
            jinniuCardInfo.brandName = AdInfoHelper.getBrandName(adInfo);
            jinniuCardInfo.iconUrl = adProductInfo.getIcon();
            jinniuCardInfo.description = AdInfoHelper.getDescription(adInfo);
            jinniuCardInfo.price = adProductInfo.getPrice();
            jinniuCardInfo.originPrice = adProductInfo.getOriginPrice();
            jinniuCardInfo.volume = adProductInfo.getVolume();
            jinniuCardInfo.rating = adProductInfo.getRating();

            if (!adProductInfo.isCouponListEmpty()) {
                CouponInfo couponInfo = adProductInfo.getFirstCouponList();
                if (couponInfo != null) {
                    jinniuCardInfo.couponText = CouponInfo.jinniuFormatCoupon(couponInfo);
                    jinniuCardInfo.setCouponPrefix(couponInfo.getFormattedJinniuPrefix());
                }
            }
            return jinniuCardInfo;
        }

        public void setCouponPrefix(String couponPrefix) {
            this.couponPrefix = couponPrefix;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getRating() {
            return rating;
        }

        public String getTitle() {
            return title;
        }

        public String getCouponPrefix() {
            return couponPrefix;
        }

        public String getPrice() {
            return price;
        }

        public String getCouponText() {
            return couponText;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getVolume() {
            return volume;
        }
    }
}
