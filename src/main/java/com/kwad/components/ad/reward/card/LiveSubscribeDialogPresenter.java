/*
 * Builds the content view for a live-subscription dialog and turns its taps into dialog results.
 * The constructor picks one of two layouts by whether the ad info is live-origin, and initViews
 * binds the same ids in either one, hiding the close button in the origin layout. bindData fills
 * the avatar, a title with two coloured ranges, the content texts and the video detail text from
 * LiveDialogContract.DialogData. Close and continue both dismiss the dialog and call onContinue,
 * deny dismisses and calls onDeny(false), and the video detail text calls onAction without
 * dismissing.
 */
package com.kwad.components.ad.reward.card;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.LiveDialogContract;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lemon.utils.ResUtils;

public class LiveSubscribeDialogPresenter extends BaseEndCard implements View.OnClickListener {

    /**
     * Inflated with attachToRoot false, so the view is not added to the container here and is
     * handed out through getRootView.
     */
    private ViewGroup rootView;
    private DialogFragment dialog;
    private LiveDialogContract.Listener listener;

    private TextView titleView;
    private ImageView avatarView;
    private TextView videoDetailView;

    private View closeButton;
    private TextView contentTxtView;
    private TextView contentView;
    private View continueButton;
    private View denyButton;

    public LiveSubscribeDialogPresenter(
            DialogFragment dialogFragment, AdTemplate adTemplate,
            LayoutInflater inflater, ViewGroup container, LiveDialogContract.Listener listener) {
        this.dialog = dialogFragment;
        this.listener = listener;
        if (AdInfoHelper.isLiveOrigin(AdTemplateHelper.getAdInfo(adTemplate))) {
            rootView = (ViewGroup) inflater.inflate(
                    ResUtils.getResourceId("ksad_live_origin_dialog|layout"), container, false);
            initViews(true);
        } else {
            rootView = (ViewGroup) inflater.inflate(
                    ResUtils.getResourceId("ksad_live_subscribe_dialog|layout"), container, false);
            initViews(false);
        }
    }

    /**
     * Both layouts must contain every id looked up here, because each found view is dereferenced
     * below.
     */
    private void initViews(boolean isOrigin) {
        closeButton = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_btn_close|id"));
        titleView = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_title|id"));
        avatarView = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_icon|id"));
        contentTxtView = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_content_txt|id"));
        contentView = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_content|id"));
        continueButton = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_btn_continue|id"));
        denyButton = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_btn_deny|id"));
        videoDetailView = rootView.findViewById(
                ResUtils.getResourceId("ksad_live_subscribe_dialog_vide_detail|id"));

        if (isOrigin) {
            // The hidden close button still gets a listener, but it cannot be tapped while it is
            // gone.
            closeButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        videoDetailView.setOnClickListener(this);
    }

    public void bindData(LiveDialogContract.DialogData dialogData) {
        String url = dialogData.getAvatarUrl();
        Drawable drawable = rootView.getContext().getResources().getDrawable(
                ResUtils.getResourceId("ksad_ic_default_user_avatar|drawable"));
        // The default avatar drawable stands in until the URL loads, or stays if the load fails.
        KSImageLoader.loadCircleIcon(avatarView, url, drawable);

        CharSequence titleText = dialogData.getTitle();
        // For "ABCDEFGH" (length 8) the spans cover "CD" (2..4) and "GH" (6..8). A title shorter
        // than 4 characters gets what of them it has, as setSpan needs end ≤ length.
        if (titleView != null && titleText != null) {
            // Highlight characters 2..4 and the last two characters of the title
            SpannableString title = new SpannableString(titleText);
            int startIndex = 2;
            int endIndex = 4;
            // The highlight colour is read through getRootView(), which returns the same inflated
            // view as rootView.
            int color = getRootView().getResources().getColor(ResUtils.getResourceId("ksad_reward_main_color|color"));
            ForegroundColorSpan middleSpan = new ForegroundColorSpan(color);
            title.setSpan(middleSpan, Math.min(startIndex, titleText.length()),
                    Math.min(endIndex, titleText.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            int totalLength = titleText.length();
            ForegroundColorSpan tailSpan = new ForegroundColorSpan(color);
            // startIndex doubles as the tail length here, so the tail highlight is the last 2
            // characters, or all of a shorter title.
            title.setSpan(tailSpan, Math.max(totalLength - startIndex, 0), totalLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(title);
        }
        // Content and content text are set even when the title is null or no title view was found.
        contentView.setText(dialogData.getContent());
        contentTxtView.setText(dialogData.getContentTxt());
        videoDetailView.setText(String.format("%s", dialogData.videoDetailText));
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            // The dialog is dismissed before the listener check, so it closes even when no
            // listener was given.
            dialog.dismiss();
            if (listener == null) {
                return;
            }
            listener.onContinue();
        } else if (v.equals(continueButton)) {
            dialog.dismiss();
            if (listener == null) {
                return;
            }
            listener.onContinue();
        } else if (v.equals(denyButton)) {
            dialog.dismiss();
            if (listener != null) {
                listener.onDeny(false);
            }
        } else if (v.equals(videoDetailView)) {
            if (listener != null) {
                // This tap does not dismiss, so the dialog stays open after the action is
                // reported.
                listener.onAction(131, 2);
            }
        }
    }
}
