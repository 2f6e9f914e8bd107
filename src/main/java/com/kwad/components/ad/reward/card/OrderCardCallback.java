package com.kwad.components.ad.reward.card;

public interface OrderCardCallback {
    void onBuy();

    void onIconClick();

    void onTextAreaClick();
}
