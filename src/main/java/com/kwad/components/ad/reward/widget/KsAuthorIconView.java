package com.kwad.components.ad.reward.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kwad.components.core.widget.WidgetConstants;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lemon.utils.ResUtils;

/** The advertiser's avatar, in a ring of the style's colour. */
public class KsAuthorIconView extends ImageView {
    public KsAuthorIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(AdTemplate adTemplate) {
        KSImageLoader.loadCircleIcon(this, adTemplate.adInfo.advertiserInfo.portraitUrl,
                getResources().getDrawable(ResUtils.getResourceId("ksad_ic_default_user_avatar|drawable")));
    }

    public void applyStyle(WidgetConstants style) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(2, style.textColor);
        setBackground(ring);
    }
}
