/*
 * Drives a product order card inside a container that already holds the card's views. The
 * constructor looks them up at once, sets the buy text and click listeners, and widens the card in
 * landscape. onBind takes the product info from the ad template and fills the icon, name, price,
 * logo and a row of coupon labels. The labels are built in a Runnable posted to the coupon list,
 * and onCouponsReady fires after the first label's own posted turn, or at once when the product
 * has no coupons; that empty path calls the listener without a null check, so setCouponListener
 * must come before onBind in that case. Taps on the buy button, icon and text area go to the
 * OrderCardCallback.
 */
package com.kwad.components.ad.reward.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.components.ad.config.AdButtonText;
import com.kwad.components.ad.reward.widget.KSCouponLabelTextView;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.style.StyleHelper;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.components.core.widget.WidgetConstants;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.OrientationUtil;
import com.kwad.sdk.utils.StringUtil;
import com.lemon.utils.ResUtils;

import java.util.List;

public class OrderCardPresenter extends BaseEndCard implements View.OnClickListener {

    public interface CouponListener {
        void onCouponsReady();
    }

    /**
     * Every view, rootView included, is found inside this container rather than inflated here.
     */
    private ViewGroup container;
    private CouponListener couponListener;

    private OrderCardCallback callback;

    private ViewGroup rootView;

    private KSCornerImageView iconView;
    private TextView titleView;
    private LinearLayout couponListView;
    private KsPriceView priceView;
    private TextView buyButton;
    private View textArea;
    private KSCornerImageView kwaiLogoView;

    /**
     * initView runs here, so the container must already contain the card layout when the presenter
     * is constructed.
     */
    public OrderCardPresenter(ViewGroup container, OrderCardCallback callback) {
        this.container = container;
        this.callback = callback;
        initView();
    }

    private View createCouponView(Context context, CouponInfo couponInfo,
                                  ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the list with attachToRoot false gives the label layout params for
        // that parent without adding it; the cast requires the layout's root view to be a
        // KSCouponLabelTextView.
        KSCouponLabelTextView couponView = (KSCouponLabelTextView)
                inflater.inflate(ResUtils.getResourceId("ksad_reward_order_card_coupon|layout"),
                        root, false);
        couponView.setText(couponInfo.getDisplayName());
        return couponView;
    }

    private void bindProduct(final AdProductInfo productInfo, AdTemplate adTemplate) {
        KSImageLoader.loadImage(iconView, productInfo.getIcon(), adTemplate);
        titleView.setText(productInfo.getName());
        // The empty check decides visibility and the immediate callback; the coupon row itself is
        // filled only in the posted Runnable.
        if (productInfo.isCouponListEmpty()) {
            couponListView.setVisibility(View.GONE);
            couponListener.onCouponsReady();
        } else {
            couponListView.setVisibility(View.VISIBLE);
            // Posting defers building the row to the list view's message queue, after the current
            // bind has returned.
            couponListView.post(new Runnable() {
                @Override
                public void run() {
                    List<CouponInfo> couponInfoList = productInfo.getCouponList();
                    for (CouponInfo couponInfo : couponInfoList) {
                        View view = createCouponView(couponListView.getContext(),
                                couponInfo, couponListView);
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // A view inflated with a parent normally already has params, so usually
                        // the else branch runs and overwrites them; either way each label wraps
                        // its width and fills the row's height.
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                        } else {
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        couponListView.addView(view, lp);
                        // The style is applied after each label is added, so with three coupons it
                        // runs over the whole list three times.
                        StyleHelper.apply(new WidgetConstants(), couponListView);
                    }

                    // Notify once the first coupon has been laid out
                    if (couponListener != null) {
                        if (couponListView.getChildCount() > 0) {
                            // Posting on the first label delays the callback one more queue turn
                            // after it was added, giving that label a chance to lay out first.
                            couponListView.getChildAt(0).post(new Runnable() {
                                @Override
                                public void run() {
                                    couponListener.onCouponsReady();
                                }
                            });
                        } else {
                            // With a non-empty coupon check but no labels added, the listener is
                            // called directly.
                            couponListener.onCouponsReady();
                        }
                    }
                }
            });
        }
        // Price and logo are set synchronously, so they can appear before the coupons.
        priceView.setPrice(productInfo.getPrice(), productInfo.getOriginPrice());
        String logoUrl = AdButtonText.getLogoUrl();
        if (!StringUtil.isNullString(logoUrl)) {
            KSImageLoader.loadImage(kwaiLogoView, logoUrl, adTemplate);
        }
    }

    private void initView() {
        rootView = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_root|id"));
        iconView = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_icon|id"));
        titleView = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_title|id"));
        couponListView = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_coupon_list|id"));
        priceView = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_price|id"));
        buyButton = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_btn_buy|id"));
        textArea = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_text_area|id"));
        kwaiLogoView = container.findViewById(
                ResUtils.getResourceId("ksad_reward_order_kwai_logo|id"));
        buyButton.setText(AdButtonText.getBuyButtonText());
        buyButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
        textArea.setOnClickListener(this);
        Context context = container.getContext();
        // In landscape the width is changed only when the container sits in a FrameLayout.
        if (!OrientationUtil.isPortrait(context)) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                layoutParams.width = context.getResources()
                        .getDimensionPixelSize(
                                ResUtils.getResourceId("ksad_reward_follow_card_width_horizontal|dimen"));
                container.setLayoutParams(layoutParams);
            }
        }
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    public void onBind(CardPayload payload) {
        super.onBind(payload);
        bindProduct(AdInfoHelper.getProductInfo(AdTemplateHelper.getAdInfo(payload.getAdTemplate())),
                payload.getAdTemplate());
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // With no callback every tap is ignored; otherwise views are matched by reference, and a
        // tap on any other view does nothing.
        if (callback == null) {
            return;
        }
        if (v.equals(buyButton)) {
            callback.onBuy();
        } else if (v.equals(iconView)) {
            callback.onIconClick();
        } else if (v.equals(textArea)) {
            callback.onTextAreaClick();
        }
    }
}
