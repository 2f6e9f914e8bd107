package com.kwad.components.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog of the ad network: it shows getLayoutId() and hands the view to bindViews.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Activity activity) {
        super(activity);
        mContext = activity;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(contentView);
        bindViews(contentView);
    }

    protected abstract void bindViews(View contentView);

    protected abstract int getLayoutId();
}
