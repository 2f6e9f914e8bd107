/*
 * Drives a card that offers a subscription to a live stream on the reward screen. createView
 * inflates the stub and collects the views, and onBind turns the ad template into a
 * LiveSubscribeInfo that fills the title, description, button text, avatar, logo and up to three
 * follower avatars. startAnimations, called after createView, begins a badge shake that restarts
 * itself after 500 ms and, 2 s later, slides the follower area by a dimen offset. badgeAnimator
 * and badgeShakeStarter are shared between startBadgeAnimation and onUnbind, which removes the
 * pending start and cancels the running shake. Taps on the follow button and on the card root go
 * to the RewardPresenter.
 */
package com.kwad.components.ad.reward.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.config.AdButtonText;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.model.LiveSubscribeInfo;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.OrientationUtil;
import com.kwad.sdk.utils.StringUtil;
import com.kwad.sdk.utils.UiThreadUtils;
import com.lemon.utils.ResUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LiveSubscribeCardPresenter extends BaseCard implements View.OnClickListener {

    private TextView badgeView;
    private ImageView logoView;
    private ImageView avatarView;
    private TextView titleView;
    private TextView descView;
    private TextView followButton;

    /**
     * Kept in insertion order, so the avatars go to icon1, icon2 and icon3 in turn.
     */
    private Set<ImageView> followerIconViews = new LinkedHashSet<>();
    private View followerArea;
    private TextView followerCountView;

    /**
     * Written by the shake runnable and cleared in onUnbind; the end listener restarts the shake
     * only while this field is non-null.
     */
    private Animator badgeAnimator;
    /**
     * Kept so onUnbind can remove the delayed start if it has not run yet.
     */
    private Runnable badgeShakeStarter;
    private RewardPresenter rewardCallback;

    public LiveSubscribeCardPresenter(RewardPresenter callback) {
        this.rewardCallback = callback;
    }

    private Animator createCountAreaAnimator(View view) {
        // With a single target value, ObjectAnimator starts from the view's current translationY
        // and eases out over 250 ms to the dimen offset.
        Interpolator interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1f);
        float translationY = view.getResources().getDimension(
                ResUtils.getResourceId("ksad_live_subscribe_card_count_area_trans_y|dimen"));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY", translationY).setDuration(250);
        animator.setInterpolator(interpolator);
        return animator;
    }

    // Swings the view back and forth around its bottom-left corner
    private Animator createShakeAnimator(View shakeView, long duration, float angle) {
        // Returns null when the badge view is missing, which the caller in startBadgeAnimation
        // does not check for.
        if (shakeView == null) {
            return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1f);
        shakeView.setPivotX(0);
        // The pivot reads the height at build time; before the first layout getHeight is 0, which
        // would put the pivot at the top-left instead.
        shakeView.setPivotY(shakeView.getHeight());
        // Animating alpha from 1 to 1 changes nothing visible and only holds the sequence still
        // for 100 ms before the swings.
        final ObjectAnimator pauseAnimator = ObjectAnimator.ofFloat(shakeView, "alpha", 1f, 1f).setDuration(100);

        final ObjectAnimator swingOut = ObjectAnimator.ofFloat(shakeView, "rotation", 0, angle)
                .setDuration(duration);
        final ObjectAnimator swingLeft = ObjectAnimator.ofFloat(shakeView, "rotation", angle, -angle)
                .setDuration(duration * 2);
        swingLeft.setInterpolator(interpolator);
        final ObjectAnimator swingRight = ObjectAnimator.ofFloat(shakeView, "rotation", -angle, angle)
                .setDuration(duration * 2);
        final ObjectAnimator swingLeftAgain = ObjectAnimator.ofFloat(shakeView, "rotation", angle, -angle)
                .setDuration(duration * 2);
        swingLeftAgain.setInterpolator(interpolator);
        final ObjectAnimator swingBack = ObjectAnimator.ofFloat(shakeView, "rotation", -angle, 0)
                .setDuration(duration);
        // With duration 100 and angle 8 the rotation runs 0→8→-8→8→-8→0, taking 100 + 100 + 200 +
        // 200 + 200 + 100 = 900 ms per cycle, including the pause.
        animatorSet.playSequentially(pauseAnimator, swingOut, swingLeft, swingRight, swingLeftAgain, swingBack);
        return animatorSet;
    }

    private void bindData(LiveSubscribeInfo info) {
        titleView.setText(info.getTitle());
        descView.setText(info.getDesc());
        followButton.setText(info.getFollowText());

        String avatarUrl = info.getAvatarUrl();
        // The default avatar drawable is the placeholder for the main avatar and for each follower
        // icon.
        Drawable avatarDrawable = avatarView.getResources().getDrawable(
                ResUtils.getResourceId("ksad_ic_default_user_avatar|drawable"));
        KSImageLoader.loadCircleIcon(avatarView, avatarUrl, avatarDrawable);

        String logoUrl = AdButtonText.getLogoUrl();
        // The logo is loaded only when a logo URL is configured; otherwise the layout's own image
        // stays.
        if (!StringUtil.isNullString(logoUrl)) {
            KSImageLoader.loadImage(logoView, logoUrl, info.getTemplate());
        }

        if (info.hasFollowers()) {
            followerArea.setVisibility(View.VISIBLE);
            String followerName = info.getFollowerName();
            // With an empty follower name the count text is left as the layout set it, while the
            // area is still shown.
            if (!TextUtils.isEmpty(followerName)) {
                String countInfo = String.format("%s已预约直播", followerName);
                followerCountView.setText(countInfo);
            }
            if (info.getFollowerAvatars() != null) {
                List<String> avatars = info.getFollowerAvatars();
                int followIndex = 0;
                // Icons are walked in insertion order against the avatar list: with two URLs,
                // icon1 and icon2 are made visible and loaded, icon3 is untouched, and URLs past
                // the third are ignored.
                for (ImageView followerIconView : followerIconViews) {
                    if (followIndex < avatars.size()) {
                        followerIconView.setVisibility(View.VISIBLE);
                        KSImageLoader.loadCircleIcon(followerIconView, avatars.get(followIndex), avatarDrawable);
                    }
                    followIndex++;
                }
            }
        } else {
            followerArea.setVisibility(View.GONE);
        }
    }

    private void initView() {
        if (rootView == null) {
            return;
        }
        badgeView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_badge|id"));
        logoView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_kwai_logo|id"));
        avatarView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_icon|id"));
        titleView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_name|id"));
        descView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_desc|id"));
        followButton = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_btn_follow|id"));
        followerArea = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_follower_area|id"));
        ImageView followIcon1 = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_follower_icon1|id"));
        ImageView followIcon2 = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_follower_icon2|id"));
        ImageView followIcon3 = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_follower_icon3|id"));
        // initView adds three icons to the set on each call.
        followerIconViews.add(followIcon1);
        followerIconViews.add(followIcon2);
        followerIconViews.add(followIcon3);
        followerCountView = rootView.findViewById(
                ResUtils.getResourceId("ksad_reward_live_subscribe_count|id"));

        // Only the root and the follow button get click listeners.
        rootView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    private void showFollowerAreaDelayed() {
        // The slide starts 2000 ms after the call on the UI thread.
        UiThreadUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                Animator animator = createCountAreaAnimator(followerArea);
                animator.start();
            }
        }, 2000);
    }

    @Override
    protected void onScreenChanged(boolean isVertical) {
        super.onScreenChanged(isVertical);
        Context context = rootView.getContext();
        if (!OrientationUtil.isPortrait(context)) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            lp.width = context.getResources().getDimensionPixelSize(
                    ResUtils.getResourceId("ksad_live_subscribe_card_width_horizontal|dimen"));
            rootView.setLayoutParams(lp);
        }
    }

    @Override
    protected void onBind(CardPayload payload) {
        super.onBind(payload);
        AdTemplate adTemplate = payload.getAdTemplate();
        // A null template binds nothing, so the views keep their layout content.
        if (adTemplate != null) {
            bindData(LiveSubscribeInfo.fromTemplate(adTemplate));
        }
    }

    public void createView(ViewGroup container) {
        super.inflateView(container,
                ResUtils.getResourceId("ksad_reward_live_subscribe_stub|id"),
                ResUtils.getResourceId("ksad_reward_live_subscribe_root|id"));
        initView();
    }

    public void startAnimations() {
        startBadgeAnimation();
        showFollowerAreaDelayed();
    }

    public void startBadgeAnimation() {
        // The animator is built inside the runnable, so the pivot uses the badge's height when the
        // runnable runs, not when this method is called.
        badgeShakeStarter = new Runnable() {
            @Override
            public void run() {
                badgeAnimator = createShakeAnimator(badgeView, 100, 8f);
                // Restart on end so the badge keeps shaking until unbound
                badgeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // onUnbind clears the field before cancelling, and cancel ends the
                        // animation, so this check stops a cancelled shake from starting again.
                        if (badgeAnimator != null) {
                            badgeAnimator.start();
                        }
                    }
                });
                badgeAnimator.start();
            }
        };
        // The first shake starts 500 ms after the call; calling again replaces badgeShakeStarter,
        // so onUnbind can remove only the most recent one.
        badgeView.postDelayed(badgeShakeStarter, 500);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(followButton)) {
            rewardCallback.handleClick(v.getContext(), 29, 1);
        } else if (v.equals(rootView)) {
            rewardCallback.handleClick(v.getContext(), 53, 2);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // A shake that has not started yet is dropped too
        if (badgeView != null) {
            badgeView.removeCallbacks(badgeShakeStarter);
        }
        if (badgeAnimator != null) {
            Animator animator = badgeAnimator;
            // The field must be nulled before cancel, because cancel calls onAnimationEnd, which
            // would otherwise start the shake again.
            badgeAnimator = null;
            animator.cancel();
        }
    }
}
