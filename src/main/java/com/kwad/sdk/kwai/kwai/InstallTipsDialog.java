/*
 * Shows one install-prompt dialog for an ad and records it in a single static slot.
 * showInstallTipsForCurrent takes the ad from CurrentTemplateHolder and hands off to
 * showInstallTips, which dismisses any recorded dialog that is still showing before it creates and
 * shows a new one. bindViews fills the message and two buttons from the ad info and passes button
 * taps to the caller's click listener. The overridden dismiss runs the caller's dismiss listener
 * and empties the static slot, which isInstallTipsShowing and dismissInstallTips read.
 */
package com.kwad.sdk.kwai.kwai;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.kwad.components.core.dialog.BaseDialog;
import com.kwad.sdk.core.download.DownloadHelper;
import com.kwad.sdk.core.report.AdReportManager;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.KwaiContextService;
import com.kwad.sdk.utils.AppUtils;
import com.lemon.utils.ResUtils;

public class InstallTipsDialog extends BaseDialog {
    /**
     * Set only after show() returns normally and cleared in dismiss, so until then it keeps a
     * reference to the dialog and its activity.
     */
    private static InstallTipsDialog currentDialog;
    private final AdTemplate mAdTemplate;
    private final DialogInterface.OnDismissListener dismissListener;
    private final DialogInterface.OnClickListener mOnClickListener;

    public InstallTipsDialog(Activity activity, AdTemplate adTemplate, DialogInterface.OnDismissListener onDismissListener,
                             DialogInterface.OnClickListener onClickListener) {
        super(activity);
        this.mAdTemplate = adTemplate;
        this.dismissListener = onDismissListener;
        this.mOnClickListener = onClickListener;
    }

    /**
     * Shows the install tips dialog for the current ad template
     */
    public static boolean showInstallTipsForCurrent(Activity activity, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnClickListener onClickListener) {
        // A null dismissListener is rejected here, although showInstallTips accepts null and
        // dismiss checks for it before calling.
        if (activity == null || activity.isFinishing() || dismissListener == null) {
            return false;
        }
        AdTemplate adTemplate = CurrentTemplateHolder.getInstance().getCurrentTemplate();
        if (adTemplate == null) {
            return false;
        }
        return showInstallTips(activity, adTemplate, dismissListener, onClickListener);
    }

    public static boolean showInstallTips(Activity activity, AdTemplate adTemplate, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnClickListener onClickListener) {
        if (activity == null || activity.isFinishing() || adTemplate == null) {
            return false;
        }
        // This goes through the overridden dismiss, so the previous dialog's dismiss listener
        // fires and the slot is emptied before the new dialog is built.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // If construction or show() throws, the failure is swallowed, the slot is not updated and
        // the caller gets false.
        try {
            InstallTipsDialog dialog = new InstallTipsDialog(activity, adTemplate, dismissListener, onClickListener);
            dialog.show();
            currentDialog = dialog;
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Whether the install tips dialog is currently showing
     */
    public static boolean isInstallTipsShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }

    public static boolean dismissInstallTips() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void bindViews(View contentView) {
        TextView contentTxt = contentView.findViewById(ResUtils.getResourceId("ksad_install_tips_content|id"));
        TextView cancel = contentView.findViewById(ResUtils.getResourceId("ksad_install_cancel|id"));
        TextView install = contentView.findViewById(ResUtils.getResourceId("ksad_install_tv|id"));
        AdInfo adInfo = AdTemplateHelper.getAdInfo(mAdTemplate);
        String description = InstallTextHelper.getInstallTips(adInfo);
        // An empty tips string falls back to the formatted string resource with the app name as
        // its argument; a non-empty one is shown as it is.
        contentTxt.setText(description.equals("") ? mContext.getString(ResUtils.getResourceId("ksad_install_tips|string"),
                AdInfoHelper.getAppName(adInfo)) : description);
        install.setText(InstallTextHelper.getInstallText());
        cancel.setText(InstallTextHelper.getCancelText());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before notifying means the dismiss listener runs before the click
                // listener receives BUTTON_NEGATIVE.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(InstallTipsDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Install does not dismiss the dialog itself; closing it is left to the click
                // listener.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(InstallTipsDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                boolean hasInstalled = AppUtils.isAppInstalled(ServiceProvider.get(KwaiContextService.class).getContext(), DownloadHelper.getPackageName(AdTemplateHelper.getAdInfo(mAdTemplate)));
                // The click is reported with the value 1 only when the ad's package is already
                // installed at the moment of the tap; otherwise nothing is reported.
                if (hasInstalled) {
                    AdReportManager.reportInstallClick(mAdTemplate, 1);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Only dismiss a dialog that has its owner activity; a finishing one still takes it down
        Activity owner = getOwnerActivity();
        if (owner == null) {
            return;
        }
        // The listener call and the slot reset happen only after a real dismiss; when the early
        // return is taken, neither runs and the slot still points at this dialog.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        currentDialog = null;
    }


    @Override
    protected int getLayoutId() {
        // The layout must contain the three text views that bindViews looks up by id.
        return ResUtils.getResourceId("ksad_install_dialog|layout");
    }
}
