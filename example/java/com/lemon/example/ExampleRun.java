package com.lemon.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.components.ad.interstitial.appinfo.AppInfoPresenter;
import com.kwad.components.ad.interstitial.appinfo.InterstitialComponent;
import com.kwad.components.ad.interstitial.view.InterstitialNativeView;
import com.kwad.components.ad.reward.card.CardPayload;
import com.kwad.components.ad.reward.card.PlayableCard;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.kwai.kwai.InstallTipsDialog;
import com.kwad.sdk.service.ServiceProvider;
import com.lemon.api.LemonApi;
import com.lemon.common.ads.Banner;
import com.lemon.core.AdListener;
import com.lemon.utils.PreferencesUtils;
import com.lemon.utils.ResUtils;
import com.lemon.widget.PrivacyViewDialog;
import com.lemon.widget.RealNameDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Under Robolectric: shows the game's dialogs, hosts the ad network's part, then starts the example
 * game and calls each of LemonApi's jobs once, printing what the game and the host receive:
 * mvn test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // gameDialogs, hostAdNetwork, then run starts the SDK
public class ExampleRun {
    private static void say(String line) {
        System.out.println("[example] " + line);
    }

    /** Runs the main looper for the given time, letting the SDK's threads post to it. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sayLog(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                say("  " + tag + ": " + item.msg);
            }
        }
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>(type.isInstance(root) ? List.of(type.cast(root)) : List.of());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Taps the views of the dialog that show the given text. */
    private static void tap(Dialog dialog, String text) {
        views(dialog.getWindow().getDecorView(), TextView.class).stream().filter(view -> text.contentEquals(view.getText())).forEach(View::performClick);
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(ResUtils.getResourceId(id + "|id"))).getText().toString();
    }

    @Test
    public void gameDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResUtils.init(activity); // the SDK is not started yet
        PrivacyViewDialog privacy = new PrivacyViewDialog(activity, false, inited -> say("privacy: the game heard accept(" + inited + ")"));
        privacy.show();
        views(privacy.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
        tap(privacy, "同意");

        RealNameDialog realName = new RealNameDialog(activity, new RealNameDialog.RealNameBusinessListener() {
            public void doRegister(String idNum, String userName, RealNameDialog dialog) {
                say("real name: the game's doRegister heard " + userName + " " + idNum);
            }

            public void skip() {
                say("real name: skipped");
            }
        });
        realName.show();
        List<EditText> fields = views(realName.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("张三");
        fields.get(1).setText("110105199003071239");
        tap(realName, "提交");
    }

    @Test
    public void hostAdNetwork() {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProvider.init(host);
        final AdTemplate ad = new AdTemplate(); // one app ad, filled as the network's response; no icon
        ad.adInfo.isAppAd = true;
        ad.adInfo.appName = "天天消消乐";
        ad.adInfo.appPackageName = "com.example.match";
        ad.adInfo.appDescription = "三消闯关，每天都有新关卡";
        ad.adInfo.actionText = "立即下载";

        InterstitialNativeView interstitial = new InterstitialNativeView(host, new InterstitialNativeView.Options());
        host.setContentView(interstitial);
        interstitial.bindAdInfo(ad, ad.adInfo);
        interstitial.bindLogo(ad);
        InterstitialComponent component = new InterstitialComponent();
        component.mAdTemplate = ad;
        component.interstitialView = interstitial;
        AppInfoPresenter appInfo = new AppInfoPresenter();
        appInfo.create();
        appInfo.bind(host, component);
        say("interstitial: " + text(interstitial, "ksad_app_title") + " / " + text(interstitial, "ksad_app_desc")
                + " / [" + text(interstitial, "ksad_interstitial_download_btn") + "]");

        host.setContentView(ResUtils.getResourceId("ksad_reward_card_area|layout"));
        PlayableCard card = new PlayableCard();
        card.attachToContainer((ViewGroup) host.findViewById(android.R.id.content));
        card.setListener((PlayableCard.PlayableCardListener) Proxy.newProxyInstance(ExampleRun.class.getClassLoader(),
                new Class<?>[]{PlayableCard.PlayableCardListener.class}, (proxy, method, args) -> {
                    say("reward card: heard " + method.getName());
                    return null;
                }));
        card.bind(new CardPayload(ad));
        card.show();
        View root = card.getRootView();
        say("reward card: " + text(root, "ksad_reward_playable_name") + " / " + text(root, "ksad_reward_playable_desc")
                + " / [" + text(root, "ksad_reward_playable_install_try") + "] [" + text(root, "ksad_reward_playable_action") + "]");
        root.findViewById(ResUtils.getResourceId("ksad_reward_playable_action|id")).performClick(); // the user taps the action

        final PackageInfo app = new PackageInfo();
        app.packageName = ad.adInfo.appPackageName;
        InstallTipsDialog.showInstallTips(host, ad, dialog -> say("install tips: dismissed"), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) { // the host hands the app to the installer: Robolectric's here
                say("install tips: heard install");
                shadowOf(host.getPackageManager()).installPackage(app);
            }
        });
        View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        say("install tips: " + text(tips, "ksad_install_tips_content") + " [" + text(tips, "ksad_install_tv") + "]");
        tips.findViewById(ResUtils.getResourceId("ksad_install_tv|id")).performClick();
        sayLog("AdReport", "install click");
    }

    @Test
    public void run() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();
        say("1. init: channel=" + LemonApi.mToponInfo.mLemonChannel + " banner=" + LemonApi.mToponInfo.mTpBannerId
                + " video=" + LemonApi.mToponInfo.mTpVideoId + " bannerPos=" + LemonApi.mToponInfo.mLemonBannerPos);

        LemonApi.showSplashAds(activity, new AdListener.SplashScreenAdListener() {
            public void onAdClicked() {
                say("3. splash clicked");
            }

            public void onAdLoad() {
            }

            public void onAdShowEnd() {
                say("3. splash end");
            }

            public void onAdShowError(int errorCode, String errorMessage) {
                say("3. splash error " + errorCode + " " + errorMessage);
            }

            public void onAdShowStart() {
                say("3. splash start");
            }

            public void onSkippedAd() {
            }
        });
        run(4000);
        View close = activity.findViewById(activity.getResources().getIdentifier("bannerClose", "id", activity.getPackageName()));
        say("2. onCreate: banner added=" + (Banner.adContent.getParent() != null) + ", close button shown=" + (close.getVisibility() == View.VISIBLE));
        Banner.refreshBannerPos(activity, "TOP_RIGHT");
        say("4. banner moved to TOP_RIGHT: gravity=" + ((FrameLayout.LayoutParams) Banner.adContent.getLayoutParams()).gravity);


        LemonApi.showInterstitial();
        run(500);
        LemonApi.showFullScreen();
        run(500);
        say("5. interstitial and full screen:");
        sayLog("LemonSDK", "插屏展示");

        GameActivity.watchVideo();
        run(1000);
        LemonApi.showNativeRewarded("level-1");
        run(1000);
        LemonApi.mToponInfo.mTpVideoId = "";
        LemonApi.onCreate(activity, null);
        LemonApi.showNativeRewarded("level-2");
        run(1000);
        say("6, 7. the game received: " + GameActivity.RECEIVED);

        LemonApi.mInterStartTiming = 0;
        LemonApi.mInterShowCount = 2;
        LemonApi.mInterIntervalTime = 100;
        LemonApi.fetchTimeFull(activity);
        run(3000);
        say("8. timed full screen: fullShowCount=" + PreferencesUtils.getInt(activity, "fullShowCount", 0));

        game.pause().resume();
        say("9. onPause / onResume:");
        sayLog("UMeng", "session");
    }
}
