package com.kwad.components.ad.reward.card;

import static com.kwad.KwadTests.appAd;
import static com.kwad.KwadTests.id;
import static com.kwad.KwadTests.plainAd;
import static com.kwad.KwadTests.productAd;
import static com.kwad.KwadTests.recorder;
import static com.kwad.KwadTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.KwadTests;
import com.kwad.components.ad.reward.LiveDialogContract;
import com.kwad.components.ad.reward.RewardDialogHelper;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.listener.RewardActionListener;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.core.report.ReportItem;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.widget.KSRatingBar;
import com.lemon.api.LemonTests;
import com.lemon.utils.ResUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardCardsTest {
    private Activity activity;
    private ViewGroup area;
    private final List<String> calls = new ArrayList<>();
    private final RewardPresenter presenter = new RewardPresenter() {
        public void reportAndHandleClick(Context context, int itemType, int clickType, int sceneType, boolean fromTouch, ReportItem item) {
            calls.add("reportAndHandleClick " + itemType + " " + clickType + " " + item);
        }

        public void handleClick(Context context, int itemType, int clickType) {
            calls.add("handleClick " + itemType + " " + clickType);
        }

        public void onAdClick(Context context, int itemType, int clickType) {
            calls.add("onAdClick " + itemType + " " + clickType);
        }

        public void onEndCardAction() {
            calls.add("onEndCardAction");
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = KwadTests.start();
        activity.setContentView(ResUtils.getResourceId("ksad_reward_card_area|layout"));
        area = activity.findViewById(android.R.id.content);
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(id(id))).getText().toString();
    }

    private void click(View root, String... ids) {
        for (String id : ids) {
            root.findViewById(id(id)).performClick();
        }
    }

    /** Inflates a card's layout into a container in the card area. */
    private ViewGroup container(String layout) {
        FrameLayout container = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(ResUtils.getResourceId(layout + "|layout"), container);
        area.addView(container);
        return container;
    }

    private DialogFragment shownDialog() {
        DialogFragment fragment = new DialogFragment();
        fragment.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void playAgainDialogReachesItsListener() {
        PlayAgainDialog dialog = new PlayAgainDialog(LayoutInflater.from(activity), area);
        dialog.setListener(recorder(RewardActionListener.class, calls));
        click(dialog.getRootView(), "ksad_play_again_btn_action", "ksad_play_again_btn_exit");
        assertEquals(Arrays.asList("onPlayAgainClick", "onExitClick"), calls);
    }

    @Test
    public void playAgainEndCardShowsBindsAndClicks() {
        FrameLayout videoFrame = new FrameLayout(activity);
        DetailVideoView video = new DetailVideoView(activity, null);
        videoFrame.addView(video, new FrameLayout.LayoutParams(-1, -1, 17));
        AdTemplate template = appAd(null);
        PlayAgainEndCard card = new PlayAgainEndCard(template, presenter, (ViewStub) area.findViewById(id("ksad_play_again_end_card_stub")), video);
        card.show();
        ViewGroup root = card.getRootView();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(1, LemonTests.logs("AdReport", "action 164 scene 205").size());

        card.bind(new CardPayload(template));
        assertEquals(Arrays.asList("天天消消乐", "100万次下载", "好玩的消除游戏", "立即下载"), Arrays.asList(text(root, "ksad_play_again_end_title"),
                text(root, "ksad_play_again_end_count"), text(root, "ksad_play_again_end_desc"), text(root, "ksad_play_again_end_btn_download")));
        KSRatingBar rating = root.findViewById(id("ksad_play_again_end_score"));
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(4.5f, rating.getRating(), 0.01f);

        card.notifyScreenChanged(true);
        View cardView = root.findViewById(id("ksad_play_again_end_card"));
        assertEquals(Color.WHITE, ((ColorDrawable) cardView.getBackground()).getColor());
        assertEquals(49, ((FrameLayout.LayoutParams) video.getLayoutParams()).gravity);
        card.restoreLayerType();
        assertEquals(17, ((FrameLayout.LayoutParams) video.getLayoutParams()).gravity);
        card.applyLayoutMode(false);
        assertEquals(activity.getColor(ResUtils.getResourceId("ksad_play_again_horizontal_bg|color")), ((ColorDrawable) cardView.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) root.findViewById(id("ksad_play_again_end_title"))).getCurrentTextColor());

        click(root, "ksad_play_again_end_btn_action", "ksad_play_again_end_card", "ksad_play_again_end_btn_download");
        assertEquals(Arrays.asList("onEndCardAction", "handleClick 2 2", "handleClick 2 1"), calls);
        assertEquals(1, LemonTests.logs("AdReport", "action 164 com").size());
        card.hide();
        assertEquals(View.GONE, root.getVisibility());

        ViewGroup container = container("ksad_play_again_end_card");
        PlayAgainEndCard plain = new PlayAgainEndCard(plainAd(), presenter, container, video);
        plain.show();
        plain.bind(new CardPayload(plainAd()));
        assertEquals(View.GONE, container.findViewById(id("ksad_play_again_end_score")).getVisibility());
        assertEquals("查看详情", text(container, "ksad_play_again_end_btn_download"));
    }

    @Test
    public void playableCardBindsItsAppAndButtons() {
        PlayableCard card = new PlayableCard();
        card.attachToContainer(area);
        card.setListener(recorder(PlayableCard.PlayableCardListener.class, calls));
        AdTemplate template = appAd(null);
        template.adInfo.cardButtonStyle = 2;
        card.bind(new CardPayload(template));
        ViewGroup root = card.getRootView();
        assertEquals("天天消消乐", text(root, "ksad_reward_playable_name"));
        assertEquals(template.adInfo.appDescription, text(root, "ksad_reward_playable_desc"));
        assertEquals(View.GONE, root.findViewById(id("ksad_reward_playable_desc2")).getVisibility());
        ViewGroup tags = root.findViewById(id("ksad_reward_playable_tags"));
        assertEquals("益智", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("立即下载", text(root, "ksad_reward_playable_action"));
        assertEquals(View.GONE, root.findViewById(id("ksad_reward_playable_middle_divider")).getVisibility());
        assertNotNull(KsLogoView.getLogo(root.findViewById(id("ksad_reward_playable_logo"))));

        click(root, "ksad_reward_playable_install_try", "ksad_reward_playable_action", "ksad_reward_playable_card_root");
        card.show();
        assertEquals(Arrays.asList("onInstallClick view", "onActionClick view", "onCardClick view", "onShow view"), calls);

        template.adInfo.appTags.clear();
        template.adInfo.cardButtonStyle = 1;
        card.bind(new CardPayload(template));
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(id("ksad_reward_playable_desc2")).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(id("ksad_reward_playable_middle_divider")).getVisibility());
        assertTrue(root.findViewById(id("ksad_reward_playable_middle_divider")).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void liveEndPageShowsTheStatsAndCountdown() {
        LiveEndPageCard card = new LiveEndPageCard(presenter);
        card.inflateView(area);
        AdTemplate template = appAd(null);
        card.bind(new CardPayload(template));
        ViewGroup root = card.getRootView();
        assertEquals("天天消消乐", text(root, "ksad_author_name_txt"));

        AdLiveEndResultData.AdLivePushEndInfo info = new AdLiveEndResultData.AdLivePushEndInfo();
        info.mDisplayLikeUserCount = "1.2万";
        info.mDisplayWatchingUserCount = "3.4万";
        info.mLiveDuration = 3723000;
        presenter.mAdTemplate = template;
        presenter.needStayForReward = true;
        card.bindLiveInfo(presenter, info, 12500);
        assertEquals(Arrays.asList("1.2万", "3.4万", "01:02:03", "再停留17秒，即可获得奖励"), Arrays.asList(text(root, "ksad_live_end_detail_like_person_count"),
                text(root, "ksad_live_end_detail_watch_person_count"), text(root, "ksad_live_end_detail_watch_time"), text(root, "ksad_live_end_bottom_title")));
        card.showCountdown(9);
        assertEquals("再停留9秒，即可获得奖励", text(root, "ksad_live_end_bottom_title"));
        presenter.needStayForReward = false;
        card.showCountdown(8);
        assertEquals("已获得奖励", text(root, "ksad_live_end_bottom_title"));
        card.bindLiveInfo(presenter, info, 0);
        assertEquals("内容很精彩，不要错过哦", text(root, "ksad_live_end_bottom_title"));

        click(root, "ksad_live_end_bottom_action_btn", "ksad_live_end_bottom_des_btn");
        assertEquals(Arrays.asList("reportAndHandleClick 38 1 ReportItem{itemType=24}", "reportAndHandleClick 37 1 ReportItem{itemType=24}"), calls);
    }

    @Test
    public void liveOriginCardBindsByStyleAndPinsInLandscape() throws Exception {
        AdTemplate template = plainAd();
        template.adInfo.liveStyle = 8;
        LiveOriginCardPresenter shop = new LiveOriginCardPresenter(presenter);
        shop.createViewForStyle(area, 8);
        shop.bind(new CardPayload(template));
        ViewGroup root = shop.getRootView();
        assertEquals(Arrays.asList("新店开业", "全场五折", "查看详情"), Arrays.asList(text(root, "kwad_actionbar_title"),
                text(root, "kwad_actionbar_des_text"), text(root, "ksad_live_actionbar_btn")));
        assertEquals(View.VISIBLE, root.findViewById(id("ksad_reward_live_kwai_logo")).getVisibility());
        click(root, "ksad_live_actionbar_btn", "ksad_live_author_icon", "kwad_actionbar_des_text", "kwad_actionbar_title", "ksad_reward_origin_live_root");
        assertEquals(Arrays.asList("handleClick 29 1", "handleClick 30 1", "handleClick 32 1", "handleClick 31 1", "handleClick 53 2"), calls);

        setUp();
        template.adInfo.liveStyle = 1;
        LiveOriginCardPresenter base = new LiveOriginCardPresenter(presenter);
        base.createViewForStyle(area, 1);
        base.bind(new CardPayload(template));
        shadowOf(Looper.getMainLooper()).idle();
        root = base.getRootView();
        assertEquals(View.GONE, root.findViewById(id("ksad_reward_live_kwai_logo")).getVisibility());
        Spanned desc = (Spanned) ((TextView) root.findViewById(id("kwad_actionbar_des_text"))).getText();
        assertEquals("全场五折 ", desc.toString());
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);

        RuntimeEnvironment.setQualifiers("land");
        base.notifyScreenChanged(false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        assertEquals(activity.getResources().getDimensionPixelSize(ResUtils.getResourceId("ksad_live_subscribe_card_width_horizontal|dimen")), params.width);
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT, params.gravity);
    }

    @Test
    public void liveSubscribeCardShowsFollowersInOrderAndAnimates() throws Exception {
        LiveSubscribeCardPresenter card = new LiveSubscribeCardPresenter(presenter);
        card.createView(area);
        AdTemplate template = appAd(null);
        template.adInfo.liveFollowerName = "小明";
        template.adInfo.liveFollowerAvatars = Arrays.asList(KwadTests.imageUrl(activity), KwadTests.imageUrl(activity));
        card.bind(new CardPayload(template));
        ViewGroup root = card.getRootView();
        assertEquals(Arrays.asList("消消乐官方", "好玩的消除游戏", "立即下载", "小明已预约直播"), Arrays.asList(text(root, "ksad_reward_live_subscribe_name"),
                text(root, "ksad_reward_live_subscribe_desc"), text(root, "ksad_reward_live_subscribe_btn_follow"), text(root, "ksad_reward_live_subscribe_count")));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(
                root.findViewById(id("ksad_reward_live_subscribe_follower_icon1")).getVisibility(),
                root.findViewById(id("ksad_reward_live_subscribe_follower_icon2")).getVisibility(),
                root.findViewById(id("ksad_reward_live_subscribe_follower_icon3")).getVisibility()));
        assertNotNull(((ImageView) root.findViewById(id("ksad_reward_live_subscribe_kwai_logo"))).getDrawable());

        // Under Robolectric an animation ends on its first frame, and the badge restarts on its
        // end; frames wait until the badge is stopped, which leaves no restart behind.
        ShadowChoreographer.setPaused(true);
        card.startAnimations();
        run(2100);
        int running = AnimationHandler.getAnimationCount();
        card.onUnbind();
        assertEquals(running - 1, AnimationHandler.getAnimationCount());
        ShadowChoreographer.setPaused(false);
        run(100);
        float transY = activity.getResources().getDimension(ResUtils.getResourceId("ksad_live_subscribe_card_count_area_trans_y|dimen"));
        assertEquals(transY, root.findViewById(id("ksad_reward_live_subscribe_follower_area")).getTranslationY(), 0.5f);

        click(root, "ksad_reward_live_subscribe_btn_follow", "ksad_reward_live_subscribe_root");
        assertEquals(Arrays.asList("handleClick 29 1", "handleClick 53 2"), calls);
    }

    @Test
    public void liveSubscribeDialogPicksItsLayoutAndAnswers() {
        LiveDialogContract.Listener listener = recorder(LiveDialogContract.Listener.class, calls);
        AdTemplate origin = plainAd();
        origin.adInfo.liveOrigin = true;
        LiveSubscribeDialogPresenter originDialog = new LiveSubscribeDialogPresenter(shownDialog(), origin, LayoutInflater.from(activity), area, listener);
        assertEquals(View.GONE, originDialog.getRootView().findViewById(id("ksad_live_subscribe_dialog_btn_close")).getVisibility());

        DialogFragment fragment = shownDialog();
        LiveSubscribeDialogPresenter dialog = new LiveSubscribeDialogPresenter(fragment, plainAd(), LayoutInflater.from(activity), area, listener);
        dialog.bindData(new LiveDialogContract.DialogData(null, "主播正在直播中", "预约直播", "开播提醒", "查看视频详情"));
        ViewGroup root = dialog.getRootView();
        assertEquals(Arrays.asList("主播正在直播中", "预约直播", "开播提醒", "查看视频详情"), Arrays.asList(text(root, "ksad_live_subscribe_dialog_title"),
                text(root, "ksad_live_subscribe_dialog_content"), text(root, "ksad_live_subscribe_dialog_content_txt"), text(root, "ksad_live_subscribe_dialog_vide_detail")));
        Spanned title = (Spanned) ((TextView) root.findViewById(id("ksad_live_subscribe_dialog_title"))).getText();
        assertEquals(2, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
        dialog.bindData(new LiveDialogContract.DialogData(null, "直播", "预约直播", "开播提醒", "查看视频详情"));
        assertEquals("直播", text(root, "ksad_live_subscribe_dialog_title"));

        click(root, "ksad_live_subscribe_dialog_vide_detail", "ksad_live_subscribe_dialog_btn_close");
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
        new LiveSubscribeDialogPresenter(shownDialog(), plainAd(), LayoutInflater.from(activity), area, listener).onClick(root.findViewById(id("ksad_live_subscribe_dialog_btn_deny")));
        click(originDialog.getRootView(), "ksad_live_subscribe_dialog_btn_continue", "ksad_live_subscribe_dialog_btn_deny");
        assertEquals(Arrays.asList("onAction 131 2", "onContinue", "onContinue", "onDeny false"), calls);
    }

    @Test
    public void jinniuDialogBindsAndAnswers() {
        DialogFragment fragment = shownDialog();
        AdTemplate template = productAd(null);
        JinniuDialogPresenter dialog = new JinniuDialogPresenter(fragment, template, LayoutInflater.from(activity), area,
                recorder(RewardDialogHelper.DialogListener.class, calls));
        dialog.bindCardData(new RewardDialogHelper.DialogData(null, "跑步鞋", "透气轻便", "再看5秒可得奖励"));
        ViewGroup root = dialog.getContentView();
        assertEquals(Arrays.asList("跑步鞋", "透气轻便", "再看5秒可得奖励", "运动旗舰店 >"), Arrays.asList(text(root, "ksad_reward_jinniu_dialog_title"),
                text(root, "ksad_reward_jinniu_dialog_desc"), text(root, "ksad_reward_jinniu_dialog_play_time_tips"), text(root, "ksad_reward_jinniu_dialog_detail")));
        click(root, "ksad_reward_jinniu_dialog_icon", "ksad_reward_jinniu_dialog_title", "ksad_reward_jinniu_dialog_desc",
                "ksad_reward_jinniu_dialog_detail", "ksad_reward_jinniu_dialog_btn_deny");
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
        assertEquals(Arrays.asList("onItemClick 127 2", "onItemClick 128 2", "onItemClick 129 2", "onItemClick 131 2", "onDeny false"), calls);
    }

    @Test
    public void jinniuEndCardFillsTheProductThenGrowsAndSweeps() {
        ViewGroup container = container("ksad_reward_jinniu_end_card");
        KsLogoView logo = new KsLogoView(activity, false);
        container.addView(logo);
        JinniuEndCardPresenter card = new JinniuEndCardPresenter(presenter, container, logo, null);
        AdTemplate template = productAd(null);
        template.adInfo.adProductInfo.name = "";
        card.bind(new CardPayload(template));
        ViewGroup root = card.getRootView();
        assertEquals(Arrays.asList("夏季新品", "透气轻便", "¥199 ¥299", "已售1万", "¥20", "店铺券：", "运动旗舰店"), Arrays.asList(
                text(root, "ksad_reward_jinniu_title"), text(root, "ksad_reward_jinniu_desc"), text(root, "ksad_reward_jinniu_price"),
                text(root, "ksad_reward_jinniu_right_label"), text(root, "ksad_reward_jinniu_coupon"),
                text(root, "ksad_reward_jinniu_coupon_prefix"), text(root, "ksad_reward_jinniu_btn_buy")));
        assertEquals(View.VISIBLE, root.findViewById(id("ksad_reward_jinniu_coupon_layout")).getVisibility());

        run(3600);
        assertEquals(activity.getResources().getDimensionPixelSize(ResUtils.getResourceId("ksad_reward_jinniu_card_height_full|dimen")), root.getLayoutParams().height);
        run(1900);
        assertTrue(root.findViewById(id("ksad_reward_jinniu_light_sweep")).getTranslationX() > 0);

        click(root, "ksad_reward_jinniu_root", "ksad_reward_jinniu_btn_buy");
        assertEquals(Arrays.asList("onAdClick 118 2", "onAdClick 1 1"), calls);

        template.adInfo.adProductInfo.volume = null;
        template.adInfo.adProductInfo.couponList.clear();
        ViewGroup other = container("ksad_reward_jinniu_end_card");
        new JinniuEndCardPresenter(presenter, other, null, null).bind(new CardPayload(template));
        assertEquals(View.GONE, other.findViewById(id("ksad_reward_jinniu_right_label")).getVisibility());
        assertEquals(View.GONE, other.findViewById(id("ksad_reward_jinniu_coupon_layout")).getVisibility());
    }

    @Test
    public void jinniuPriceCardBindsItsStubAndClicks() {
        AdTemplate template = productAd(null);
        presenter.mAdTemplate = template;
        JinniuPriceCardPresenter card = new JinniuPriceCardPresenter(presenter, (ViewStub) area.findViewById(id("ksad_reward_jinniu_price_card_stub")));
        card.bind(new CardPayload(template));
        ViewGroup root = card.getContentView();
        assertNotNull(root);
        assertEquals(Arrays.asList("跑步鞋", "透气轻便", "¥199 ¥299", "¥20"), Arrays.asList(text(root, "ksad_reward_jinniu_title"),
                text(root, "ksad_reward_jinniu_desc"), text(root, "ksad_reward_jinniu_price"), text(root, "ksad_reward_jinniu_coupon")));

        root.performClick();
        click(root, "ksad_reward_jinniu_price_btn_primary", "ksad_reward_jinniu_price_btn_secondary");
        KwadTests.swipe(root.findViewById(id("ksad_reward_jinniu_price_btn_primary")));
        template.adInfo.secondaryClickEnabled = true;
        KwadTests.swipe(root.findViewById(id("ksad_reward_jinniu_price_btn_primary")));
        KwadTests.swipe(root);
        assertEquals(Arrays.asList("onAdClick 2 2", "onAdClick 38 1", "onAdClick 37 1", "onAdClick 153 1", "onAdClick 153 2"), calls);
        card.hide();
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void orderCardBuildsItsCouponsOnALaterTurn() {
        ViewGroup container = container("ksad_reward_order_card");
        OrderCardPresenter card = new OrderCardPresenter(container, recorder(OrderCardCallback.class, calls));
        card.setCouponListener(() -> calls.add("onCouponsReady"));
        card.bind(new CardPayload(productAd(null)));
        ViewGroup root = card.getRootView();
        assertNotNull(((ImageView) root.findViewById(id("ksad_reward_order_kwai_logo"))).getDrawable());
        assertEquals(Arrays.asList("跑步鞋", "¥199 ¥299", "立即购买"), Arrays.asList(text(root, "ksad_reward_order_title"),
                text(root, "ksad_reward_order_price"), text(root, "ksad_reward_order_btn_buy")));
        ViewGroup coupons = root.findViewById(id("ksad_reward_order_coupon_list"));
        assertEquals(0, coupons.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("满299减40", ((TextView) coupons.getChildAt(1)).getText().toString());
        assertEquals(List.of("onCouponsReady"), calls);

        click(root, "ksad_reward_order_btn_buy", "ksad_reward_order_icon", "ksad_reward_order_text_area");
        assertEquals(Arrays.asList("onCouponsReady", "onBuy", "onIconClick", "onTextAreaClick"), calls);

        AdTemplate noCoupons = productAd(null);
        noCoupons.adInfo.adProductInfo.couponList.clear();
        OrderCardPresenter other = new OrderCardPresenter(container("ksad_reward_order_card"), null);
        other.setCouponListener(() -> calls.add("ready at once"));
        other.bind(new CardPayload(noCoupons));
        assertEquals("ready at once", calls.get(calls.size() - 1));
        assertEquals(View.GONE, other.getRootView().findViewById(id("ksad_reward_order_coupon_list")).getVisibility());
    }
}
