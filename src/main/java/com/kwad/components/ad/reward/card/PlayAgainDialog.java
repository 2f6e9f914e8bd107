/*
 * Builds a dialog view that offers to play the ad again or exit, and forwards the choice to a
 * RewardActionListener. The layout is inflated in the constructor without being attached, so the
 * caller must add getRootView to a parent itself.
 */
package com.kwad.components.ad.reward.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.listener.RewardActionListener;
import com.kwad.components.core.widget.KsStyledTextButton;
import com.lemon.utils.ResUtils;

public class PlayAgainDialog extends BaseEndCard implements View.OnClickListener {

    private ViewGroup rootView;
    private KsStyledTextButton actionButton;
    private View exitView;

    private RewardActionListener listener;

    public PlayAgainDialog(LayoutInflater inflater, ViewGroup parent) {
        int defaultLayout = ResUtils.getResourceId("ksad_play_again_dialog|layout");
        // With attachToRoot false, the parent only supplies layout parameters.
        rootView = (ViewGroup) inflater.inflate(defaultLayout, parent, false);
        initView();
    }

    private void initView() {
        actionButton = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_btn_action|id"));
        exitView = rootView.findViewById(ResUtils.getResourceId("ksad_play_again_btn_exit|id"));

        actionButton.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    public void setListener(RewardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener is called are dropped.
        if (listener == null) {
            return;
        }

        if (v.equals(actionButton)) {
            listener.onPlayAgainClick();
        } else if (v.equals(exitView)) {
            listener.onExitClick();
        }
    }
}
