package com.kwad.components.ad.reward.card;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.video.DetailVideoView;
import com.kwad.sdk.core.response.model.AdTemplate;

/** How end cards slide in. */
public class EndCardAnimators {
    private static final long DURATION = 300;

    /** In portrait the card rises from below the screen's bottom. */
    public static Animator createPortraitAnimator(AdTemplate adTemplate, ViewGroup cardView, DetailVideoView videoView) {
        return ObjectAnimator.ofFloat(cardView, "translationY", cardView.getHeight(), 0).setDuration(DURATION);
    }

    /** In landscape the card comes in from the right, from its negative right margin to 0. */
    public static Animator createLandscapeAnimator(AdTemplate adTemplate, DetailVideoView videoView, final View endCard) {
        if (!(endCard.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) endCard.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, 0).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            params.rightMargin = (Integer) animation.getAnimatedValue();
            endCard.setLayoutParams(params);
        });
        return animator;
    }
}
