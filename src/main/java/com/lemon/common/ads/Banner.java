/*
 * Shows an ad banner as an overlay on the activity's content view, with a close button layered
 * over it. The constructor inflates a container and sizes it from the screen width. It places the
 * container by keyword gravity and adds it to the activity at once. loadAndShow loads the ad
 * through the reflected "loadAd" method and puts the ad view into that container. Closing the
 * banner by button or SDK callback detaches the ad view and sets mIsAutoRefresh as a cooldown
 * flag, which mAutoRefresh clears after refreshInterval. Until then a REFRESH request for a
 * detached banner waits by polling that flag.
 */
package com.lemon.common.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.c.e;
import com.lemon.api.LemonApi;
import com.lemon.main.LemonGlobal;
import com.lemon.utils.ALog;
import com.lemon.utils.AppUtils;
import com.lemon.utils.Reflection;
import com.lemon.utils.ViewUtils;

public class Banner {
    Context mContext;
    String mBannerId;
    Handler mBannerHandler;
    /**
     * Cooldown length in milliseconds used by startAutoRefresh, and the value getBannerInterval
     * returns.
     */
    long refreshInterval = 30 * 1000;
    long showInterval = 30 * 1000;
    /**
     * Volatile because loadAndShow polls it on the calling thread while mAutoRefresh clears it on
     * whatever thread LemonGlobal runs posted tasks on.
     */
    volatile boolean mIsAutoRefresh = false;

    /**
     * Created once per Banner and moved in and out of adContainer; it is never recreated, so
     * detaching and re-adding it reuses the same view.
     */
    ATBannerView mBannerView;

    public static RelativeLayout adContent;
    public FrameLayout adContainer;

    public ImageView mAdClose;

    /**
     * Builds and attaches the whole layout immediately, so the container is on screen before any
     * ad loads; the ad view itself is only added by loadAndShow.
     */
    public Banner(Context context, String bannerId) {
        this.mContext = context;
        this.mBannerId = bannerId;
        this.mBannerView = new ATBannerView(context);
        this.mBannerView.setPlacementId(bannerId);
        LayoutInflater inflater = LayoutInflater.from(context);
        // adContent is static, so a second Banner replaces the view that the static
        // refreshBannerPos reaches. Each Banner's listeners keep to its own close button.
        Banner.adContent = (RelativeLayout) inflater.inflate(ViewUtils.getLayoutResId(context, "banner_normal"), null);
        adContainer = Banner.adContent.findViewById(ViewUtils.getIdResId(context, "bannerContent"));
        mAdClose = Banner.adContent.findViewById(ViewUtils.getIdResId(context, "bannerClose"));
        // The context must be an Activity; the cast here throws ClassCastException otherwise.
        final FrameLayout root = ((Activity) context).findViewById(android.R.id.content);
        mAdClose.setVisibility(View.GONE);
        // The button removes only the ad view, leaving the empty container attached so a later
        // loadAndShow can refill it.
        mAdClose.setOnClickListener(v -> {
            mAdClose.setVisibility(View.GONE);
            if (mBannerView != null && mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            startAutoRefresh();
        });
        int adWidth;
        // Landscape gives 40% of the screen width and portrait gives 80%, so the banner stays the
        // same absolute size only while the orientation is unchanged.
        if (AppUtils.isScreenLand(context)) {
            adWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.4d);
        } else {
            adWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8d);
        }
        // A fixed aspect of about 6.67:1; for a 1080 px portrait screen, width is 864 and height
        // is 864 / 6.6666665 = 129.6, truncated to 129.
        final int adHeight = (int) (adWidth / 6.6666665f);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(adWidth, adHeight));

        // Starts at the configured position; refreshBannerPos can move it later without rebuilding
        // the Banner.
        adContent.setLayoutParams(buildBannerPos(context, LemonApi.mToponInfo.mLemonBannerPos));

        root.addView(Banner.adContent);

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ALog.e("Banner加载成功");
                e.a(context.getApplicationContext()).a(mBannerId);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                e.a(context.getApplicationContext()).a(mBannerId);
                // Keeps the close button hidden when nothing is showing, since it becomes visible
                // only in onBannerShow or onBannerAutoRefreshed.
                mAdClose.setVisibility(View.GONE);
                ALog.e("Banner加载失败：  " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                ALog.e("展示banner ==> ");
                mAdClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // An SDK-side close takes the same path as the close button: detach the ad view
                // and start the cooldown.
                mAdClose.setVisibility(View.GONE);
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                startAutoRefresh();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                mAdClose.setVisibility(View.VISIBLE);
                ALog.e("Banner自动刷新成功：" + entity.getAdNetworkType());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                mAdClose.setVisibility(View.GONE);
                ALog.e("Banner自动刷新失败：" + adError.getFullErrorInfo());
            }
        });
    }

    /**
     * Because adContent is static, this moves only the container of the most recently built
     * Banner; it is a no-op on layout before any Banner exists.
     */
    public static void refreshBannerPos(Context context, String pos) {
        if (adContent != null) {
            adContent.setLayoutParams(buildBannerPos(context, pos));
        }
        // The position is stored too, and picked up by the constructor of a later Banner when it
        // builds the layout.
        LemonApi.mToponInfo.mLemonBannerPos = pos;
    }

    /**
     * Recomputes the size with the same formula as the constructor, so repositioning also resizes
     * the container to the current orientation.
     */
    private static ViewGroup.LayoutParams buildBannerPos(Context context, String bannerPos) {
        int adWidth;
        if (AppUtils.isScreenLand(context)) {
            adWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.4d);
        } else {
            adWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8d);
        }
        final int adHeight = (int) (adWidth / 6.6666665f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
        if (bannerPos != null) {
            // Keywords are matched by substring, so a value like "TOP_RIGHT" sets both Gravity.TOP
            // and Gravity.RIGHT. A null or unmatched position leaves gravity unspecified.
            if (bannerPos.contains("TOP")) {
                // FrameLayout.LayoutParams starts with UNSPECIFIED_GRAVITY (-1). ORing into -1
                // would set every bit, so the first matching keyword assigns and later ones OR in.
                if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                    params.gravity = Gravity.TOP;
                } else {
                    params.gravity |= Gravity.TOP;
                }
            }
            // Gravity.CENTER already holds both axes, so combining it with TOP or BOTTOM
            // mixes vertical bits rather than replacing them.
            if (bannerPos.contains("CENTER")) {
                if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                    params.gravity = Gravity.CENTER;
                } else {
                    params.gravity |= Gravity.CENTER;
                }
            }
            // The keywords are checked in a fixed order (TOP, CENTER, RIGHT, BOTTOM) whatever
            // their order in the string, and LEFT has no branch, so "TOP_LEFT" yields only
            // Gravity.TOP.
            if (bannerPos.contains("RIGHT")) {
                if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                    params.gravity = Gravity.RIGHT;
                } else {
                    params.gravity |= Gravity.RIGHT;
                }
            }
            if (bannerPos.contains("BOTTOM")) {
                if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                    params.gravity = Gravity.BOTTOM;
                } else {
                    params.gravity |= Gravity.BOTTOM;
                }
            }
        }
        return params;
    }

    /**
     * Only REFRESH is tested in loadAndShow; any other value, CLOSE included, takes the re-attach
     * path without waiting for the cooldown.
     */
    public enum BannerStatus {
        REFRESH, CLOSE
    }

    /**
     * An attached banner given REFRESH is reloaded in place on the calling thread. Otherwise the
     * ad view is detached if needed, reloaded and added to adContainer on the UI thread, and a
     * REFRESH waits first while the cooldown is active.
     */
    public void loadAndShow(BannerStatus status) {
        if (mBannerView != null && mBannerView.getParent() != null && status == BannerStatus.REFRESH) {
            Reflection.invokeInstanceMethod(mBannerView, "loadAd", new Class[]{int.class}, new Object[]{0});
        } else {
            if (status == BannerStatus.REFRESH && mIsAutoRefresh) {
                // Sleeps the calling thread in one-second steps, so after a close the wait can
                // last up to refreshInterval (30 s).
                while (mIsAutoRefresh) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop goes on until mIsAutoRefresh
                        // becomes false.
                        e.printStackTrace();
                    }
                }
            }
            ((Activity) this.mContext).runOnUiThread(() -> {
                // A View may have only one parent and addView throws IllegalStateException
                // otherwise, so the ad view is detached before it is added to adContainer.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                Reflection.invokeInstanceMethod(mBannerView, "loadAd", new Class[]{int.class}, new Object[]{0});
                adContainer.addView(mBannerView);
            });
        }

    }

    /**
     * Each call drops the mAutoRefresh still pending and posts it again, so the flag clears
     * refreshInterval after the last close.
     */
    public void startAutoRefresh() {
        mIsAutoRefresh = true;
        LemonGlobal.removeCallbacks(mAutoRefresh);
        LemonGlobal.postDelayed(mAutoRefresh, refreshInterval);
    }

    /**
     * Only clears the cooldown flag and does not load anything. The same instance must be passed
     * to removeCallbacks and postDelayed so that a pending run can be cancelled.
     */
    public Runnable mAutoRefresh = new Runnable() {
        @Override
        public void run() {
            mIsAutoRefresh = false;
        }
    };

    /**
     * Returns refreshInterval, which is 30000 ms unless a caller changes the field.
     */
    public long getBannerInterval() {
        e.a(this.mContext.getApplicationContext()).a(mBannerId);
        return refreshInterval;
    }
}
