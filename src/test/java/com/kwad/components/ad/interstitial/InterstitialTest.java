package com.kwad.components.ad.interstitial;

import static com.kwad.KwadTests.appAd;
import static com.kwad.KwadTests.awaitImages;
import static com.kwad.KwadTests.id;
import static com.kwad.KwadTests.plainAd;
import static com.kwad.KwadTests.productAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.KwadTests;
import com.kwad.components.ad.config.AdButtonText;
import com.kwad.components.ad.interstitial.appinfo.AppInfoPresenter;
import com.kwad.components.ad.interstitial.appinfo.InterstitialComponent;
import com.kwad.components.ad.interstitial.view.InterstitialNativeView;
import com.kwad.components.ad.interstitial.view.InterstitialViewListener;
import com.kwad.components.core.page.widget.TextProgressBar;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.AdVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private Activity activity;
    private String icon;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = KwadTests.start();
        icon = KwadTests.imageUrl(activity);
    }

    private InterstitialNativeView view(int mode, AdTemplate template) {
        InterstitialNativeView.Options options = new InterstitialNativeView.Options();
        options.setMode(mode);
        options.setCountDownEnabled(true);
        InterstitialNativeView view = new InterstitialNativeView(activity, options);
        activity.setContentView(view);
        view.setAdTemplate(template);
        view.setViewListener(KwadTests.recorder(InterstitialViewListener.class, calls));
        view.bindAdInfo(template, template.adInfo);
        view.bindLogo(template);
        return view;
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(id(id))).getText().toString();
    }

    @Test
    public void bindAdInfoFillsEachKindOfAd() throws Exception {
        AdButtonText.logoUrl = icon;
        InterstitialNativeView app = view(0, appAd(icon));
        assertEquals("天天消消乐", text(app, "ksad_interstitial_name"));
        assertEquals("好玩的消除游戏", text(app, "ksad_interstitial_desc"));
        assertEquals("立即下载", text(app, "ksad_app_download_btn"));
        ImageView logo = app.findViewById(id("ksad_interstitial_logo"));
        Drawable placeholder = logo.getDrawable();
        assertNotNull(placeholder);
        awaitImages();
        assertNotSame(placeholder, logo.getDrawable());
        assertEquals(48, KsLogoView.getLogo(app.findViewById(id("ksad_ad_interstitial_logo"))).getIntrinsicHeight());
        AdButtonText.logoUrl = null;

        InterstitialNativeView product = view(0, productAd(icon));
        assertEquals("跑步鞋", text(product, "ksad_interstitial_name"));
        assertEquals(View.GONE, product.findViewById(id("ksad_interstitial_desc")).getVisibility());
        assertEquals("去购买", text(product, "ksad_app_download_btn"));
        assertEquals(16, KsLogoView.getLogo(product.findViewById(id("ksad_ad_interstitial_logo"))).getIntrinsicHeight());

        AdTemplate circle = plainAd();
        circle.adInfo.circleIconUrl = icon;
        circle.adInfo.circleTitle = "跑友圈";
        circle.adInfo.primaryCircleAction = true;
        assertEquals("跑友圈", text(view(0, circle), "ksad_interstitial_name"));
        assertEquals("加入圈子", text(view(0, circle), "ksad_app_download_btn"));
        circle.adInfo.primaryCircleAction = false;
        assertEquals("查看圈子", text(view(0, circle), "ksad_app_download_btn"));

        InterstitialNativeView plain = view(0, plainAd());
        assertEquals("城市咖啡", text(plain, "ksad_interstitial_name"));
        assertEquals("查看详情", text(plain, "ksad_app_download_btn"));
    }

    @Test
    public void tapsReachTheirCallbacks() {
        InterstitialNativeView view = view(0, plainAd());
        String[] ids = {"ksad_app_download_btn", "ksad_interstitial_play_end", "ksad_interstitial_download_btn",
                "ksad_ad_download_container", "ksad_interstitial_native_video_container", "ksad_video_first_frame_container",
                "ksad_app_icon", "ksad_app_title", "ksad_app_desc", "ksad_interstitial_logo", "ksad_interstitial_name",
                "ksad_interstitial_desc", "ksad_interstitial_close_outer"};
        for (String id : ids) {
            view.findViewById(id(id)).performClick();
        }
        view.performClick();
        List<String> heard = new ArrayList<>();
        for (String call : calls) {
            if (!call.startsWith("set")) {
                heard.add(call);
            }
        }
        assertEquals(Arrays.asList("onAppDownloadBtnClick view", "onPlayEndClick view", "onDownloadBtnClick view",
                "onDownloadContainerClick view", "onVideoContainerClick view", "onFirstFrameClick view",
                "onAppIconClick view", "onAppTitleClick view", "onAppDescClick view", "onLogoClick view",
                "onNameClick view", "onDescClick view", "onRootClick view"), heard);
        assertTrue(calls.contains("setTapClick true"));

        calls.clear();
        InterstitialNativeView closeAll = view(1, plainAd());
        closeAll.findViewById(id("ksad_interstitial_close_outer")).performClick();
        assertTrue(calls.contains("onCloseOuterClick"));
    }

    @Test
    public void secondaryGesturesCountOnlyWhereTheAdAllowsThem() {
        AdTemplate template = plainAd();
        InterstitialNativeView view = view(0, template);
        KwadTests.swipe(view.findViewById(id("ksad_app_icon")));
        assertTrue(calls.isEmpty());
        template.adInfo.secondaryClickEnabled = true;
        KwadTests.swipe(view.findViewById(id("ksad_app_icon")));
        assertEquals(Arrays.asList("setTapClick false", "setClickContainer view",
                "onAppIconClick view"), calls);
    }

    @Test
    public void theViewsPartsDoWhatTheySay() throws Exception {
        InterstitialNativeView view = view(0, plainAd());
        ImageView mute = view.findViewById(id("ksad_interstitial_mute"));
        mute.performClick();
        ColorStateList muted = ((GradientDrawable) mute.getDrawable().getCurrent()).getColor();
        mute.performClick();
        assertNotEquals(muted, ((GradientDrawable) mute.getDrawable().getCurrent()).getColor());
        assertEquals(Arrays.asList("onMuteChanged true", "onMuteChanged false"), calls);

        TextView countDown = view.findViewById(id("ksad_interstitial_count_down"));
        view.setCountDownText("5");
        assertEquals(View.VISIBLE, countDown.getVisibility());
        view.hideCountDown();
        view.setCountDownText("4");
        assertEquals(View.GONE, countDown.getVisibility());

        view.setPlayableTimer(true, 5);
        assertEquals("5秒后进入试玩页", text(view, "ksad_interstitial_playable_timer"));

        view.showPlayEnd();
        assertEquals(View.VISIBLE, view.findViewById(id("ksad_interstitial_play_end")).getVisibility());
        assertEquals(View.GONE, view.findViewById(id("ksad_interstitial_playing")).getVisibility());
        view.hidePlayEnd();
        assertEquals(View.GONE, view.findViewById(id("ksad_interstitial_tail_frame")).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(id("ksad_interstitial_playing")).getVisibility());

        view.updateDownloadProgress("50%", 50);
        assertEquals("50%", text(view, "ksad_interstitial_download_btn"));
        assertEquals("50%", text(view, "ksad_app_download_btn"));

        AdVideoView video = new AdVideoView(activity);
        view.addVideoView(1.78f, video);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) video.getLayoutParams();
        assertSame(view.findViewById(id("ksad_interstitial_native_video_container")), video.getParent());
        assertEquals(Arrays.asList(-1, -1, Gravity.CENTER), Arrays.asList(params.width, params.height, params.gravity));

        view.loadFirstFrame(icon, plainAd());
        awaitImages();
        assertTrue(((ImageView) view.findViewById(id("ksad_video_first_frame_container"))).getDrawable() instanceof BitmapDrawable);

        view.adjustLayoutSize();
        int px40 = Math.round(40 * activity.getResources().getDisplayMetrics().density);
        assertEquals(px40, view.findViewById(id("ksad_interstitial_logo")).getLayoutParams().width);
    }

    private AppInfoPresenter bindAppInfo(AdTemplate template) {
        InterstitialComponent component = new InterstitialComponent();
        component.mAdTemplate = template;
        component.interstitialView = view(0, template);
        AppInfoPresenter presenter = new AppInfoPresenter();
        presenter.create();
        presenter.bind(activity, component);
        return presenter;
    }

    @Test
    public void appInfoFillsAnAppAdInstalledOrNot() {
        AdTemplate template = appAd(icon);
        bindAppInfo(template);
        View root = activity.findViewById(android.R.id.content);
        assertEquals("天天消消乐", text(root, "ksad_app_title"));
        assertEquals(template.adInfo.appDescription.substring(0, 30) + "...", text(root, "ksad_app_desc"));
        assertEquals("立即下载", text(root, "ksad_interstitial_download_btn"));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.match";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        template.adInfo.appDescription = null;
        bindAppInfo(template).unbind();
        root = activity.findViewById(android.R.id.content);
        assertEquals("好玩的消除游戏", text(root, "ksad_app_desc"));
        assertEquals("立即打开", text(root, "ksad_app_download_btn"));
    }

    @Test
    public void appInfoShowsAProductsPrice() {
        bindAppInfo(productAd(icon));
        View root = activity.findViewById(android.R.id.content);
        assertEquals("跑步鞋", text(root, "ksad_app_title"));
        assertEquals("¥199 ¥299", text(root, "ksad_product_price"));
        assertEquals(View.VISIBLE, root.findViewById(id("ksad_product_price")).getVisibility());
        assertEquals(View.GONE, root.findViewById(id("ksad_app_desc")).getVisibility());
        assertEquals(View.GONE, root.findViewById(id("ksad_space")).getVisibility());
        assertEquals(2.68f, ((LinearLayout.LayoutParams) root.findViewById(id("ksad_ad_desc_layout")).getLayoutParams()).weight, 0.001f);
        assertEquals("去购买", text(root, "ksad_interstitial_download_btn"));
    }

    @Test
    public void appInfoTitleFallsBackToTheAdvertiserThenTheDefault() {
        AdTemplate template = plainAd();
        template.adInfo.actionText = "去看看";
        bindAppInfo(template);
        assertEquals("城市咖啡", text(activity.findViewById(android.R.id.content), "ksad_app_title"));

        template.adInfo.useAdTitle = true;
        bindAppInfo(template);
        View root = activity.findViewById(android.R.id.content);
        assertEquals("新店开业", text(root, "ksad_app_title"));
        assertEquals("全场五折", text(root, "ksad_app_desc"));
        assertEquals("去看看", text(root, "ksad_interstitial_download_btn"));

        template.adInfo.adTitle = null;
        bindAppInfo(template);
        assertEquals("城市咖啡官方", text(activity.findViewById(android.R.id.content), "ksad_app_title"));
        template.adInfo.advertiserInfo.adAuthorText = "";
        bindAppInfo(template);
        assertEquals("广告", text(activity.findViewById(android.R.id.content), "ksad_app_title"));
    }

    @Test
    public void imageLoaderShowsThePlaceholderThenTheImage() throws Exception {
        ImageView view = new ImageView(activity);
        Drawable placeholder = activity.getDrawable(android.R.drawable.ic_menu_gallery);
        KSImageLoader.loadCircleIcon(view, icon, placeholder);
        assertSame(placeholder, view.getDrawable());
        awaitImages();
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        KSImageLoader.loadImage(view, "file:///no/such/image.png", plainAd());
        awaitImages();
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
