package com.kwad.sdk.kwai.kwai;

import static com.kwad.KwadTests.appAd;
import static com.kwad.KwadTests.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.kwad.KwadTests;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lemon.api.LemonTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallTipsDialogTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();
    private final DialogInterface.OnDismissListener onDismiss = dialog -> heard.add("dismissed");
    private final DialogInterface.OnClickListener onClick = (dialog, which) -> heard.add("button " + which);

    @Before
    public void setUp() throws Exception {
        activity = KwadTests.start();
    }

    private TextView view(String id) {
        return ShadowDialog.getLatestDialog().findViewById(id(id));
    }

    @Test
    public void tipsShowOneAtATimeAndCancelDismisses() {
        assertTrue(InstallTipsDialog.showInstallTips(activity, appAd(null), onDismiss, onClick));
        assertEquals("天天消消乐 已下载完成，是否立即安装？", view("ksad_install_tips_content").getText().toString());
        assertEquals("立即安装", view("ksad_install_tv").getText().toString());

        AdTemplate own = appAd(null);
        own.adInfo.installTips = "安装后即可领取奖励";
        assertTrue(InstallTipsDialog.showInstallTips(activity, own, onDismiss, onClick));
        assertEquals(List.of("dismissed"), heard);
        assertEquals("安装后即可领取奖励", view("ksad_install_tips_content").getText().toString());

        view("ksad_install_cancel").performClick();
        assertFalse(InstallTipsDialog.isInstallTipsShowing());
        assertEquals(Arrays.asList("dismissed", "dismissed", "button " + DialogInterface.BUTTON_NEGATIVE), heard);
    }

    @Test
    public void installReportsTheClickOnlyForAnInstalledApp() {
        InstallTipsDialog.showInstallTips(activity, appAd(null), onDismiss, onClick);
        view("ksad_install_tv").performClick();
        assertEquals(List.of("button " + DialogInterface.BUTTON_POSITIVE), heard);
        assertTrue(LemonTests.logs("AdReport", "install click").isEmpty());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.match";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        view("ksad_install_tv").performClick();
        assertEquals(1, LemonTests.logs("AdReport", "install click 1").size());
        assertTrue(InstallTipsDialog.isInstallTipsShowing());
        assertTrue(InstallTipsDialog.dismissInstallTips());
        assertFalse(InstallTipsDialog.dismissInstallTips());
    }

    @Test
    public void tipsForTheCurrentAdShowOnlyWhileTheActivityLivesAndGoWithIt() {
        CurrentTemplateHolder.getInstance().setCurrentTemplate(null);
        assertFalse(InstallTipsDialog.showInstallTipsForCurrent(activity, onDismiss, onClick));
        CurrentTemplateHolder.getInstance().setCurrentTemplate(appAd(null));
        assertTrue(InstallTipsDialog.showInstallTipsForCurrent(activity, onDismiss, onClick));
        InstallTipsDialog shown = (InstallTipsDialog) ShadowDialog.getLatestDialog();

        activity.finish();
        assertFalse(InstallTipsDialog.showInstallTips(activity, appAd(null), onDismiss, onClick));
        assertTrue(InstallTipsDialog.dismissInstallTips());
        assertFalse(shown.isShowing());
        assertFalse(InstallTipsDialog.isInstallTipsShowing());
        assertEquals(List.of("dismissed"), heard);
    }
}
