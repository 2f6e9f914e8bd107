package com.kwad.components.ad.interstitial.appinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.components.ad.strings.AdButtonText;
import com.kwad.components.ad.interstitial.kwai.KwaiAdChecker;
import com.kwad.components.ad.widget.KsPriceView;
import com.kwad.components.core.widget.WidgetConstants;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lemon.utils.ResUtils;

public class AppInfoPresenter extends InterstitialBasePresenter {
    private static int iconRadius = 4;
    private InterstitialComponent component;
    private AdTemplate mAdTemplate;
    private AppInfoViews views = new AppInfoViews();
    private AppInfoData appInfoData = new AppInfoData();
    private AdInfo mAdInfo;

    static class AppInfoViews {
        private ImageView icon;
        private TextView title;
        private TextView desc;
        private KsPriceView price;
    }

    private void bind(AppInfoViews views, AppInfoData appInfoData, AdInfo adInfo, AdTemplate adTemplate) {
        ImageView icon = views.icon;
        if (!TextUtils.isEmpty(appInfoData.getAppIconUrl())) {
            icon.setVisibility(View.VISIBLE);
            if (AdInfoHelper.isAppAd(adInfo)) {
                KSImageLoader.loadCircleIcon(icon,
                        appInfoData.getAppIconUrl(),
                        getContext().getResources().getDrawable(ResUtils.getResourceId("ksad_default_app_icon|drawable")));
            } else {
                icon.setImageResource(ResUtils.getResourceId("ksad_default_app_icon|drawable"));
                KSImageLoader.loadWithRadius(icon,
                        appInfoData.getAppIconUrl(),
                        adTemplate,
                        iconRadius);
            }
        } else {
            icon.setVisibility(View.GONE);
        }
        views.title.setText(appInfoData.getAppTitle());
        if (KwaiAdChecker.isProductAd(adInfo)) {
            views.price.setPrice(appInfoData.getPrice(), appInfoData.getOriginPrice(), true);
            views.price.setVisibility(View.VISIBLE);
            views.desc.setVisibility(View.GONE);
            adjustDescLayout();
        } else {
            views.desc.setText(appInfoData.getAppDesc());
        }
        component.interstitialView.updateDownloadProgress(appInfoData.getButtonText(), 0);
    }

    // Widens the description area and hides the spacer while the price is shown.
    private void adjustDescLayout() {
        View descLayout = component.interstitialView.findViewById(ResUtils.getResourceId("ksad_ad_desc_layout|id"));
        View space = component.interstitialView.findViewById(ResUtils.getResourceId("ksad_space|id"));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descLayout.getLayoutParams();
        params.weight = 2.68f;
        descLayout.setLayoutParams(params);
        space.setVisibility(View.GONE);
    }

    private void fillAppInfo(AdInfo adInfo) {
        if (AdInfoHelper.isAppAd(adInfo)) {
            appInfoData.setAppIconUrl(AdInfoHelper.getAppIconUrl(adInfo));
            appInfoData.setAppTitle(AdInfoHelper.getAppName(adInfo));
            CharSequence appDesc = AdInfoHelper.getAppDescription(adInfo, WidgetConstants.DESCRIPTION_LIMIT);
            if (TextUtils.isEmpty(appDesc)) {
                appDesc = AdInfoHelper.getDefaultAppDescription(adInfo);
            }
            appInfoData.setAppDesc(appDesc);
            appInfoData.setButtonText(AdInfoHelper.isAppInstalled(adInfo) ?
                    AdButtonText.getInstalledButtonText() :
                    AdButtonText.getDownloadButtonText());
        } else if (KwaiAdChecker.isProductAd(adInfo)) {
            AdProductInfo productInfo = AdInfoHelper.getProductInfo(adInfo);
            appInfoData.setAppIconUrl(productInfo.icon);
            appInfoData.setAppTitle(productInfo.name);
            appInfoData.setOriginPrice(productInfo.originPrice);
            appInfoData.setPrice(productInfo.price);
            appInfoData.setButtonText(AdButtonText.getProductButtonText());
        } else if (AdInfoHelper.useAdTitle(adInfo)) {
            appInfoData.setAppIconUrl(AdInfoHelper.getAdIconUrl(adInfo));
            if (!TextUtils.isEmpty(AdInfoHelper.getAdTitle(adInfo))) {
                appInfoData.setAppTitle(AdInfoHelper.getAdTitle(adInfo));
            } else if (!TextUtils.isEmpty(adInfo.advertiserInfo.adAuthorText)) {
                appInfoData.setAppTitle(adInfo.advertiserInfo.adAuthorText);
            } else {
                appInfoData.setAppTitle(getContext().getString(ResUtils.getResourceId("ksad_ad_default_username_normal|string")));
            }
            appInfoData.setAppDesc(AdInfoHelper.getAdDescription(adInfo));
            appInfoData.setButtonText(AdInfoHelper.getActionBarText(adInfo));
        } else {
            appInfoData.setAppIconUrl(AdInfoHelper.getAdIconUrl(adInfo));
            if (!TextUtils.isEmpty(AdInfoHelper.getAdSourceName(adInfo))) {
                appInfoData.setAppTitle(AdInfoHelper.getAdSourceName(adInfo));
            } else if (!TextUtils.isEmpty(adInfo.advertiserInfo.adAuthorText)) {
                appInfoData.setAppTitle(adInfo.advertiserInfo.adAuthorText);
            } else {
                appInfoData.setAppTitle(getContext().getString(ResUtils.getResourceId("ksad_ad_default_username_normal|string")));
            }
            appInfoData.setAppDesc(AdInfoHelper.getAdDescription(adInfo));
            appInfoData.setButtonText(AdInfoHelper.getActionBarText(adInfo));
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        component = (InterstitialComponent) getCallerContext();
        mAdTemplate = component.mAdTemplate;
        mAdInfo = AdTemplateHelper.getAdInfo(component.mAdTemplate);
        views.icon = component.interstitialView.findViewById(ResUtils.getResourceId("ksad_app_icon|id"));
        views.title = component.interstitialView.findViewById(ResUtils.getResourceId("ksad_app_title|id"));
        views.desc = component.interstitialView.findViewById(ResUtils.getResourceId("ksad_app_desc|id"));
        views.price = component.interstitialView.findViewById(ResUtils.getResourceId("ksad_product_price|id"));
        fillAppInfo(mAdInfo);
        bind(views, appInfoData, mAdInfo, mAdTemplate);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
    }

    static class AppInfoData {
        private String appIconUrl;
        private String appTitle;
        private CharSequence appDesc;
        private String originPrice;
        private String buttonText;
        private String price;

        public String getAppTitle() {
            return appTitle;
        }

        public void setAppDesc(CharSequence desc) {
            this.appDesc = desc;
        }

        public CharSequence getAppDesc() {
            return appDesc;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }
}
