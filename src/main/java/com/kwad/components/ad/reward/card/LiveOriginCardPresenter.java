/*
 * Builds and fills a card on the reward screen from an ad template, and forwards taps on its parts
 * to a RewardPresenter. createViewForStyle inflates one of two stubs and then initView collects
 * the child views, so it has to run before onBind, whose bindTemplate writes to those fields. When
 * the live style is not 8, the description is not set directly: bindTemplate stores the text in
 * pendingText, loads a detached KsLogoView, and its load listener posts logoTextTask, which sets
 * the text with that logo's drawable. In landscape, onScreenChanged widens the card and pins it to
 * the bottom-right with a 20 dp bottom margin.
 */
package com.kwad.components.ad.reward.card;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.widget.KsAuthorIconView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.core.widget.WidgetConstants;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.ui.kwai.UiUtils;
import com.kwad.sdk.utils.OrientationUtil;
import com.lemon.utils.ResUtils;

public class LiveOriginCardPresenter extends BaseCard implements View.OnClickListener {

    /**
     * onClick calls this without a null check, so clicks are handled only when the constructor got
     * a non-null presenter.
     */
    private RewardPresenter rewardCallback;

    private KsAuthorIconView authorIconView;
    private TextView titleView;
    private TextView descView;
    private TextView followButton;
    private KsLogoView logoView;
    /**
     * liveLogoView comes from the inflated layout and is shown only for live style 8, while
     * logoView is built in code, never added to the hierarchy, and serves only as the source of
     * the logo drawable.
     */
    private KsLogoView liveLogoView;

    public LiveOriginCardPresenter(RewardPresenter callback) {
        this.rewardCallback = callback;
    }

    private void bindTemplate(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        titleView.setText(AdInfoHelper.getActionBarTitle(adInfo));
        // A fresh default WidgetConstants is passed on each bind, so no style state carries over
        // between binds.
        WidgetConstants style = new WidgetConstants();
        authorIconView.setVisibility(View.VISIBLE);
        authorIconView.bind(adTemplate);
        authorIconView.applyStyle(style);
        followButton.setText(AdInfoHelper.getActionText(adInfo));
        // Style 8 shows the layout's logo view beside plain description text, and every other
        // style puts the logo into the description text itself.
        if (AdInfoHelper.getLiveStyle(adInfo) == 8) {
            liveLogoView.setVisibility(View.VISIBLE);
            liveLogoView.bind(adTemplate);
            descView.setText(AdInfoHelper.getDescription(adInfo));
        } else {
            // The description is set once the logo has loaded, with the logo appended
            pendingText = AdInfoHelper.getDescription(adInfo);
            logoView = new KsLogoView(rootView.getContext(), false);
            logoView.setLogoLoadFinishListener(new KsLogoView.LogoLoadFinishListener() {
                @Override
                public void onLogoLoadFinish() {
                    // Posting to descView moves the text update onto that view's message queue
                    // instead of running it inside the logo loader's callback.
                    descView.post(logoTextTask);
                }
            });
            logoView.bind(adTemplate);
            liveLogoView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Without an inflated root every view field stays null.
        if (rootView == null) {
            return;
        }
        authorIconView = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_author_icon|id"));
        titleView = rootView.findViewById(
                ResUtils.getResourceId("kwad_actionbar_title|id"));
        descView = rootView.findViewById(
                ResUtils.getResourceId("kwad_actionbar_des_text|id"));
        followButton = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_actionbar_btn|id"));
        liveLogoView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_kwai_logo|id"));
        // All five views share one listener, and onClick tells them apart by reference.
        rootView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        authorIconView.setOnClickListener(this);
        descView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    protected void onScreenChanged(boolean isVertical) {
        super.onScreenChanged(isVertical);
        Context context = rootView.getContext();
        // Only landscape changes the layout; in portrait the card keeps the inflated width and
        // gravity.
        if (!OrientationUtil.isPortrait(context)) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            lp.width = context.getResources().getDimensionPixelSize(
                    ResUtils.getResourceId("ksad_live_subscribe_card_width_horizontal|dimen"));
            rootView.setLayoutParams(lp);
            setBottomGravity(rootView, Gravity.BOTTOM | Gravity.RIGHT);
        }
    }

    /**
     * acrossStyle 8 picks the shop stub and any other value picks the base stub; both inflate
     * under the same root id, so initView looks up the same child ids either way.
     */
    public void createViewForStyle(ViewGroup container, int acrossStyle) {
        super.inflateView(container,
                (acrossStyle == 8 ? ResUtils.getResourceId("ksad_reward_origin_live_shop_stub|id")
                        : ResUtils.getResourceId("ksad_reward_origin_live_base_stub|id")),
                ResUtils.getResourceId("ksad_reward_origin_live_root|id"));
        initView();
    }

    @Override
    protected void onBind(CardPayload payload) {
        super.onBind(payload);
        bindTemplate(payload.getAdTemplate());
    }

    public void setBottomGravity(View view, int gravity) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only FrameLayout params carry a gravity, so under any other parent the view is left as
        // it is.
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            flp.gravity = gravity;
            // The 20 dp margin is converted to pixels for the current density, for example 60 px
            // at a density of 3.
            flp.bottomMargin = UiUtils.dip2px(view.getContext(), 20f);
            view.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // Each child passes its own first argument with 1 as the second, while the root passes 53
        // and 2; a tap on a child with its own listener is consumed there and does not reach the
        // root branch.
        if (v.equals(followButton)) {
            rewardCallback.handleClick(v.getContext(), 29, 1);
        } else if (v.equals(authorIconView)) {
            rewardCallback.handleClick(v.getContext(), 30, 1);
        } else if (v.equals(descView)) {
            rewardCallback.handleClick(v.getContext(), 32, 1);
        } else if (v.equals(titleView)) {
            rewardCallback.handleClick(v.getContext(), 31, 1);
        } else if (v.equals(rootView)) {
            rewardCallback.handleClick(v.getContext(), 53, 2);
        }
    }

    private String pendingText;

    private Runnable logoTextTask = new Runnable() {
        @Override
        public void run() {
            try {
                // If building the text with the logo throws, the plain text is set and the view is
                // made visible, so a failed logo still leaves the description showing.
                UiUtils.setTextWithLogo(descView, pendingText, KsLogoView.getLogo(logoView));
            } catch (Exception e) {
                Logger.printStackTraceOnly(e);
                descView.setText(pendingText);
                descView.setVisibility(View.VISIBLE);
            }
        }
    };
}
