package com.lemon.common.ads;

import static com.lemon.api.LemonTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.lemon.api.LemonApi;
import com.lemon.api.LemonTests;
import com.lemon.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void closingTakesTheBannerOffAndHoldsTheRefresh() throws Exception {
        GameActivity activity = LemonTests.startGame().get();
        Banner banner = new Banner(activity, "example-banner");
        banner.loadAndShow(Banner.BannerStatus.REFRESH);
        run(200);
        banner.mAdClose.performClick();
        assertNull(banner.mBannerView.getParent());
        assertEquals(View.GONE, banner.mAdClose.getVisibility());
        assertTrue(banner.mIsAutoRefresh);
        run(banner.refreshInterval + 100);
        assertFalse(banner.mIsAutoRefresh);
    }

    @Test
    public void refreshBannerPosMovesItByItsKeywords() {
        GameActivity activity = LemonTests.startGame().get();
        Banner.refreshBannerPos(activity, "TOP_RIGHT");
        assertEquals("TOP_RIGHT", LemonApi.mToponInfo.mLemonBannerPos);

        new Banner(activity, "example-banner");
        String[] positions = {"TOP", "BOTTOM", "CENTER", "RIGHT", "TOP_RIGHT", "BOTTOM_CENTER", "LEFT"};
        int[] gravities = {48, 80, 17, 5, 53, 81, -1};
        for (int i = 0; i < positions.length; i++) {
            Banner.refreshBannerPos(activity, positions[i]);
            assertEquals(positions[i], gravities[i], ((FrameLayout.LayoutParams) Banner.adContent.getLayoutParams()).gravity);
        }
    }
}
