/*
 * Builds a dialog body for a reward ad from an inflated layout and routes its clicks to a
 * listener. The constructor inflates the layout without attaching it and wires the clicks,
 * bindCardData then fills the icon, the texts and an optional detail line, and getContentView
 * hands the unattached root to the caller. Close, deny and continue each dismiss the dialog before
 * telling the listener. Taps on the icon, title, description and detail only report an item click
 * and leave the dialog open.
 */
package com.kwad.components.ad.reward.card;

import android.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardDialogHelper;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lemon.utils.ResUtils;

public class JinniuDialogPresenter extends BaseEndCard implements View.OnClickListener {

    private KSCornerImageView iconView;
    private TextView descView;
    private TextView playTimeTipsView;
    private TextView titleView;
    private TextView detailView;
    private View closeButton;
    private View denyButton;
    private View continueButton;

    private AdTemplate adTemplate;
    private RewardDialogHelper.DialogListener listener;
    private ViewGroup rootView;
    private DialogFragment dialog;

    /**
     * The layout is inflated with attachToRoot false, so viewGroup only supplies layout params and
     * nothing shows until the caller adds getContentView to a hierarchy.
     */
    public JinniuDialogPresenter(
            DialogFragment dialogFragment,
            AdTemplate adTemplate,
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            RewardDialogHelper.DialogListener dialogListener
    ) {
        this.dialog = dialogFragment;
        this.adTemplate = adTemplate;
        listener = dialogListener;
        rootView = (ViewGroup) layoutInflater
                .inflate(ResUtils.getResourceId("ksad_reward_jinniu_dialog|layout"), viewGroup, false);
        initView();
    }

    /**
     * Each id must exist in the layout, because the click listeners below are set without null
     * checks. The play-time tips view is the one looked-up view that gets no listener.
     */
    private void initView() {
        iconView = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_icon|id"));
        titleView = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_title|id"));
        descView = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_desc|id"));
        playTimeTipsView = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_play_time_tips|id"));
        detailView = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_detail|id"));
        closeButton = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_btn_close|id"));
        denyButton = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_btn_deny|id"));
        continueButton = rootView.findViewById(ResUtils.getResourceId("ksad_reward_jinniu_dialog_btn_continue|id"));

        closeButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        descView.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    public void bindCardData(RewardDialogHelper.DialogData dialogData) {
        KSImageLoader.loadAppIcon(iconView, dialogData.getIconUrl(), adTemplate, 4);
        titleView.setText(dialogData.getTitle());
        descView.setText(dialogData.getDescription());
        playTimeTipsView.setText(dialogData.getPlayTimeTips());
        // When this check fails, the detail view keeps whatever text the layout gave it. A brand
        // name "Acme" is shown as "Acme >".
        if (AdInfoHelper.shouldShowDetail(adTemplate)) {
            detailView.setText(String.format("%s >", AdInfoHelper.getBrandName(AdTemplateHelper.getAdInfo(adTemplate))));
        }
    }

    @Override
    public ViewGroup getContentView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The close button ends the same way as continue: the dialog is dismissed first, then
        // onContinue runs if a listener is set.
        if (view.equals(closeButton)) {
            dialog.dismiss();
            if (listener == null) {
                return;
            }
            listener.onContinue();
        } else if (view.equals(denyButton)) {
            dialog.dismiss();
            if (listener != null) {
                // Deny always passes false.
                listener.onDeny(false);
            }
        } else if (view.equals(continueButton)) {
            dialog.dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        } else if (view.equals(iconView)) {
            // Item taps pass a code per view (127 icon, 128 title, 129 description, 131 detail)
            // with 2 as the second argument, and they do not dismiss the dialog.
            if (listener != null) {
                listener.onItemClick(127, 2);
            }
        } else if (view.equals(titleView)) {
            if (listener != null) {
                listener.onItemClick(128, 2);
            }
        } else if (view.equals(descView)) {
            if (listener != null) {
                listener.onItemClick(129, 2);
            }
        } else if (view.equals(detailView) && listener != null) {
            listener.onItemClick(131, 2);
        }
    }
}
