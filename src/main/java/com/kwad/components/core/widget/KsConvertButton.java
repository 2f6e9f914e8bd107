package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kwad.sdk.core.response.model.AdTemplate;

/** The button that converts: it shows the action the ad offers. */
public class KsConvertButton extends KSCornerButton {
    public KsConvertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(CharSequence actionText, AdTemplate adTemplate) {
        setText(actionText);
    }
}
