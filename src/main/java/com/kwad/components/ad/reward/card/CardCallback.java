package com.kwad.components.ad.reward.card;

/** What the reward page hands a card to hear from it. */
public interface CardCallback {
}
