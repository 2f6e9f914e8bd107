/*
 * Shows a card for a playable ad: logo, icon, app name, description, tags, and a pair of buttons
 * for trying the install and for the main action. attachToContainer attaches the layout and looks
 * up the views; bindData then fills them from a RewardCardInfo. Clicks and showing are passed on
 * to a PlayableCardListener. The stub id, root id and view lookup are protected, so a subclass can
 * supply its own layout.
 */
package com.kwad.components.ad.reward.card;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.model.RewardCardInfo;
import com.kwad.components.ad.widget.KsAppTagsView;
import com.kwad.components.core.widget.KSCornerButton;
import com.kwad.components.core.widget.KsConvertButton;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.lemon.utils.ResUtils;

public class PlayableCard extends BaseCard implements View.OnClickListener {
    protected PlayableCardListener listener;

    protected TextView descView;
    protected TextView desc2View;
    protected View dividerView;
    protected KSCornerButton installButton;
    protected KsConvertButton actionButton;
    protected ImageView iconView;
    protected TextView nameView;
    protected KsAppTagsView tagsView;
    protected KsLogoView logoView;

    /**
     * Layout for each tag item, set in the constructor and passed to setAppTags.
     */
    protected int tagLayoutId;
    /**
     * Passed to RewardCardInfo.create; the constructor turns it on.
     */
    protected boolean tagsEnabled;

    public PlayableCard() {
        tagLayoutId = ResUtils.getResourceId("ksad_reward_apk_info_card_tag_item|layout");
        tagsEnabled = true;
    }

    /**
     * Style 1 rounds every corner of both buttons and shows the divider, so they read as two
     * buttons. Style 2 rounds only the outer corners (the install button's left, the action
     * button's right) and hides the divider, so the two join into one shape. Other values leave
     * the corners as they were. Both buttons are redrawn either way.
     */
    private void applyButtonStyle(int type) {
        if ((installButton == null) || (actionButton == null)) {
            return;
        }

        if (type == 1) {
            installButton.getCornerConf().setAllCorner(true);
            actionButton.getCornerConf().setAllCorner(true);
            dividerView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            installButton.getCornerConf().setLeftTop(true).setLeftBottom(true).setRightBottom(false).setRightTop(false);
            actionButton.getCornerConf().setLeftTop(false).setLeftBottom(false).setRightBottom(true).setRightTop(true);
            dividerView.setVisibility(View.GONE);
        }
        installButton.postInvalidate();
        actionButton.postInvalidate();
    }

    public void setListener(PlayableCardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindData(CardPayload payload) {
        super.bindData(payload);
        RewardCardInfo info = RewardCardInfo.create(payload, tagsEnabled);
        bindInfo(info);
    }

    protected void bindInfo(RewardCardInfo info) {
        // A null installButton means the views were never bound, so nothing is filled in.
        if ((info == null) || (installButton == null))
            return;

        applyButtonStyle(info.getButtonStyle());

        logoView.bindAdTemplate(info.getAdTemplate());
        nameView.setText(info.getTitle());

        descView.setText(info.getDesc());
        // When a second description view exists, an empty description hides both views. Hidden
        // tags move the description into the second view; otherwise only the first view shows. For
        // example, a non-empty description with tags hidden leaves descView GONE and desc2View
        // VISIBLE.
        if (desc2View != null) {
            desc2View.setText(info.getDesc());

            int textVisibility = View.VISIBLE;
            int desc2Visibility = View.GONE;
            if (TextUtils.isEmpty(info.getDesc())) {
                textVisibility = View.GONE;
                desc2Visibility = View.GONE;
            } else if (info.shouldHideTags()) {
                desc2Visibility = View.VISIBLE;
                textVisibility = View.GONE;
            }

            descView.setVisibility(textVisibility);
            desc2View.setVisibility(desc2Visibility);
        } else {
            descView.setVisibility(TextUtils.isEmpty(info.getDesc()) ? View.GONE : View.VISIBLE);
        }

        if (tagsView != null) {
            // Tags are set even when the view is hidden, so it always holds the current list.
            tagsView.setAppTags(info.getTags(), tagLayoutId);
            tagsView.setVisibility(info.shouldHideTags() ? View.GONE : View.VISIBLE);
        }
        actionButton.bind(info.getConvertData(), info.getAdTemplate());

        // The app icon is loaded with a corner radius of 12.
        KSImageLoader.loadAppIcon(iconView, info.getIconUrl(), info.getAdTemplate(), 12);
    }

    /**
     * Listeners are set only when the base class produced a root. In that case the layout must
     * contain the install and action buttons.
     */
    public void attachToContainer(ViewGroup container) {
        super.attachLayout(container, getStubId(), getRootId());
        bindViews(rootView);
        if (rootView != null) {
            rootView.setOnClickListener(this);
            installButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
        }
    }

    protected void bindViews(ViewGroup root) {
        if (root == null) {
            return;
        }
        logoView = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_logo|id"));
        iconView = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_icon|id"));
        nameView = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_name|id"));
        tagsView = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_tags|id"));
        descView = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_desc|id"));
        desc2View = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_desc2|id"));

        installButton = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_install_try|id"));
        actionButton = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_action|id"));
        dividerView = root.findViewById(ResUtils.getResourceId("ksad_reward_playable_middle_divider|id"));
    }

    protected int getStubId() {
        return ResUtils.getResourceId("ksad_reward_playable_card_stub|id");
    }

    protected int getRootId() {
        return ResUtils.getResourceId("ksad_reward_playable_card_root|id");
    }

    @Override
    public void onClick(View v) {
        if (v.equals(installButton)) {
            if (listener != null) {
                listener.onInstallClick(v);
            }
        } else if (v.equals(actionButton)) {
            if (listener != null) {
                listener.onActionClick(v);
            }
        } else if (v.equals(rootView)) {
            if (listener != null) {
                listener.onCardClick(v);
            }
        }
    }

    /**
     * onShow runs after the root is made visible, and only when a root exists.
     */
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);

            if (listener != null) {
                listener.onShow(rootView);
            }
        }
    }

    public interface PlayableCardListener {
        void onInstallClick(View view);

        void onActionClick(View view);

        void onCardClick(View view);

        void onShow(View view);
    }

}
