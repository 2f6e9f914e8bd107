package com.kwad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kwad.components.ad.config.AdButtonText;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.lemon.utils.ResUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host's start of the ad network's part, and the ads the tests show. */
public class KwadTests {
    /** An Activity that starts this part as the README says, with ServiceProvider.init alone. */
    public static Activity start() throws Exception {
        Field resContext = ResUtils.class.getDeclaredField("mContext");
        resContext.setAccessible(true);
        resContext.set(null, null);
        AdButtonText.logoUrl = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProvider.init(activity);
        return activity;
    }

    public static int id(String name) {
        return ResUtils.getResourceId(name + "|id");
    }

    /** An image on disk, as a file URL: the app icon placeholder's PNG. */
    public static String imageUrl(Activity activity) throws Exception {
        File file = File.createTempFile("icon", ".png");
        try (InputStream in = activity.getResources().openRawResource(ResUtils.getResourceId("ksad_default_app_icon|drawable"));
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file.toURI().toString();
    }

    /** Waits for the image loader's thread, then runs the main looper. */
    public static void awaitImages() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A swipe across the view: the secondary gesture. */
    public static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 10, 0));
    }

    /** A listener of the given interface that records each call as "method arg...". */
    public static <T> T recorder(Class<T> type, final List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg instanceof View ? "view" : arg);
            }
            calls.add(call.toString());
            return null;
        }));
    }

    public static AdTemplate appAd(String iconUrl) {
        AdTemplate template = new AdTemplate();
        AdInfo info = template.adInfo;
        info.isAppAd = true;
        info.appName = "天天消消乐";
        info.appPackageName = "com.example.match";
        info.appIconUrl = iconUrl;
        info.appDescription = "三消闯关，轻松休闲，每天都有新关卡等你来挑战，还有好友排行榜与限时活动";
        info.appScore = 4.5f;
        info.appDownloadCountDesc = "100万次下载";
        info.appTags = new ArrayList<>(Arrays.asList("休闲", "益智"));
        info.adDescription = "好玩的消除游戏";
        info.adSourceName = "天天工作室";
        info.rewardTimeMillis = 30_000;
        info.advertiserInfo.adAuthorText = "消消乐官方";
        return template;
    }

    public static AdTemplate productAd(String iconUrl) {
        AdTemplate template = new AdTemplate();
        AdInfo info = template.adInfo;
        info.adTitle = "夏季新品";
        info.adDescription = "透气轻便";
        info.brandName = "运动旗舰店";
        AdProductInfo product = new AdProductInfo();
        product.icon = iconUrl;
        product.name = "跑步鞋";
        product.price = "199";
        product.originPrice = "299";
        product.volume = "已售1万";
        CouponInfo coupon = new CouponInfo();
        coupon.displayName = "满199减20";
        coupon.displayValue = "20";
        coupon.displayTitle = "店铺券";
        CouponInfo second = new CouponInfo();
        second.displayName = "满299减40";
        product.couponList.add(coupon);
        product.couponList.add(second);
        info.adProductInfo = product;
        return template;
    }

    public static AdTemplate plainAd() {
        AdTemplate template = new AdTemplate();
        AdInfo info = template.adInfo;
        info.adTitle = "新店开业";
        info.adDescription = "全场五折";
        info.adSourceName = "城市咖啡";
        info.advertiserInfo.adAuthorText = "城市咖啡官方";
        return template;
    }
}
