package com.kwad.components.ad.reward.card;

import com.kwad.sdk.core.response.model.AdTemplate;

/** What the reward page binds a card to. */
public class CardPayload {
    private final AdTemplate adTemplate;

    public CardPayload(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
