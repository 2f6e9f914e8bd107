/*
 * Shows the card that appears after a live stream ad has ended. The card holds the author's icon
 * and name, the stream's like count, watch count and length, and a bottom line. That line either
 * counts down the seconds left before the reward or shows a fixed message. inflateView must run
 * first, because it attaches the layout and looks up every view that bindData, bindLiveInfo and
 * showCountdown write to. Clicks on both bottom buttons go back to the presenter held from
 * construction, each with a report item built here.
 */
package com.kwad.components.ad.reward.card;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.report.ReportItem;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lemon.utils.ResUtils;

public class LiveEndPageCard extends BaseCard implements View.OnClickListener {
    /**
     * Supplies needStayForReward, which picks the bottom text, and handles the clicks from both
     * buttons.
     */
    private RewardPresenter presenter;

    private ImageView avatarView;
    private TextView authorNameView;
    private TextView watchCountView;
    private TextView durationView;
    private TextView likeCountView;
    private TextView descButton;
    private TextView actionButton;
    private TextView bottomTitleView;

    public LiveEndPageCard(RewardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs the rootView that attachLayout sets in inflateView; with no root, every view field
     * stays null.
     */
    private void initView() {
        if (rootView == null) {
            return;
        }
        avatarView = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_page_author_icon|id"));
        authorNameView = rootView.findViewById(ResUtils.getResourceId("ksad_author_name_txt|id"));
        watchCountView = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_detail_watch_person_count|id"));
        likeCountView = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_detail_like_person_count|id"));
        durationView = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_detail_watch_time|id"));
        bottomTitleView = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_bottom_title|id"));
        actionButton = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_bottom_action_btn|id"));
        descButton = rootView.findViewById(ResUtils.getResourceId("ksad_live_end_bottom_des_btn|id"));
        actionButton.setOnClickListener(this);
        descButton.setOnClickListener(this);
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds, each part subtracting what the
     * larger parts used. For 3,725,000 ms: hours 1, minutes 62 − 60 = 2, seconds 3725 − 3600 − 120
     * = 5, giving "01:02:05". For 125,000 ms hours is 0, so the short form "02:05" is used. Hours
     * are not capped, so 100 hours prints as three digits.
     */
    public static String formatDuration(long duration) {
        long hours = duration / (60 * 60 * 1000);
        long minutes = duration / (60 * 1000) - hours * 60;
        long seconds = duration / 1000 - hours * 3600 - minutes * 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Does nothing before the bottom title exists or for a count of zero or below, so the previous
     * text stays. The count follows a three-character prefix. The first colour span covers
     * characters 3 to 6, so for a count of 5 it covers the digit and the two characters after it.
     * The second span colours the last two characters.
     */
    public void showCountdown(int countdownSecond) {
        if (bottomTitleView != null && countdownSecond > 0) {
            if (presenter.needStayForReward) {
                String text = String.format("再停留%s秒，即可获得奖励", countdownSecond);

                SpannableString titleSpan = new SpannableString(text);
                int textColor = getRootView().getResources().getColor(ResUtils.getResourceId("ksad_reward_main_color|color"));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                titleSpan.setSpan(foregroundColorSpan, 3, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // A new span object is needed, because setting the same object again would move
                // the first span rather than add a second one.
                foregroundColorSpan = new ForegroundColorSpan(textColor);
                titleSpan.setSpan(foregroundColorSpan, text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                bottomTitleView.setText(titleSpan);
            } else {
                bottomTitleView.setText("已获得奖励");
            }
        }
    }

    /**
     * Uses the presenter passed in, not the field. Like and watch counts are shown as already
     * formatted strings; the stream length goes through formatDuration.
     */
    public void bindLiveInfo(RewardPresenter presenter, AdLiveEndResultData.AdLivePushEndInfo endInfo, long showDuration) {
        likeCountView.setText(endInfo.mDisplayLikeUserCount);
        durationView.setText(formatDuration(endInfo.mLiveDuration));
        watchCountView.setText(endInfo.mDisplayWatchingUserCount);
        if (presenter.needStayForReward) {
            long rewardDuration = AdInfoHelper.getRewardTime(
                    AdTemplateHelper.getAdInfo(presenter.mAdTemplate));
            // Seconds left are the reward time minus the time already shown, clamped at zero and
            // truncated. For example, 30,000 and 12,500 give 17,500 / 1000 = 17.
            int countdownSecond = (int) (Math.max(rewardDuration - showDuration, 0) / 1000);
            String text = String.format("再停留%s秒，即可获得奖励", countdownSecond);
            SpannableString titleSpan = new SpannableString(text);
            int textColor = getRootView().getResources().getColor(ResUtils.getResourceId("ksad_reward_main_color|color"));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
            titleSpan.setSpan(foregroundColorSpan, 3, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(textColor);
            titleSpan.setSpan(foregroundColorSpan, text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            bottomTitleView.setText(titleSpan);
        } else {
            // Without a stay requirement, a fixed prompt replaces the countdown.
            bottomTitleView.setText("内容很精彩，不要错过哦");
        }
    }

    @Override
    protected void bindData(CardPayload payload) {
        super.bindData(payload);
        AdTemplate adTemplate = payload.getAdTemplate();
        bindAuthor(adTemplate);
    }

    public void inflateView(ViewGroup parent) {
        int stubId = ResUtils.getResourceId( "ksad_reward_origin_live_end_page_stub|id");
        int rootId = ResUtils.getResourceId( "ksad_live_end_page_layout_root|id");
        // Hands both ids to the base class, then looks up the child views under the root it sets.
        super.attachLayout(parent, stubId, rootId);
        initView();
    }

    private void bindAuthor(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        Resources resources = avatarView.getResources();
        int defaultDrawableId = ResUtils.getResourceId("ksad_ic_default_user_avatar|drawable");
        // The icon and name come from the app fields of the ad info; a default avatar drawable is
        // passed to the circle loader as its placeholder.
        Drawable placeholder = resources.getDrawable(defaultDrawableId);
        KSImageLoader.loadCircleIcon(
                avatarView, AdInfoHelper.getAppIconUrl(adInfo), placeholder);
        authorNameView.setText(AdInfoHelper.getAppName(adInfo));
    }

    @Override
    public void onClick(View v) {
        // Both buttons send the same item type and differ only in the code passed to
        // reportAndHandleClick. Clicks on any other view are ignored.
        ReportItem reportItem = new ReportItem();
        reportItem.setItemType(24);
        if (v.equals(actionButton)) {
            presenter.reportAndHandleClick(v.getContext(), 38, 1, 0, false, reportItem);
        } else if (v.equals(descButton)) {
            presenter.reportAndHandleClick(v.getContext(), 37, 1, 0, false, reportItem);
        }
    }
}
