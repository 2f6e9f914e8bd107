package com.kwad.components.ad.reward.listener;

public interface RewardActionListener {
    void onPlayAgainClick();

    void onExitClick();
}
