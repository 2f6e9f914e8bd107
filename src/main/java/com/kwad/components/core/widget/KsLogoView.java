package com.kwad.components.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.components.ad.config.AdButtonText;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.StringUtil;
import com.lemon.utils.ResUtils;

/**
 * The ad mark: the network's logo (its placeholder until one is configured) and the word "广告".
 */
public class KsLogoView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;
    private LogoLoadFinishListener listener;

    /** The flag stays for callers that build a logo in code; this logo has one look. */
    public KsLogoView(Context context, boolean unused) {
        this(context, (AttributeSet) null);
    }

    public KsLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextSize(10);
        addView(textView);
    }

    public void setLogoLoadFinishListener(LogoLoadFinishListener listener) {
        this.listener = listener;
    }

    public void bindAdTemplate(AdTemplate adTemplate) {
        textView.setText("广告");
        String logoUrl = AdButtonText.getLogoUrl();
        logoView.setImageResource(ResUtils.getResourceId("ksad_ad_logo|drawable"));
        if (StringUtil.isNullString(logoUrl)) {
            notifyLoaded();
        } else {
            KSImageLoader.load(logoView, logoUrl, 0, this::notifyLoaded);
        }
    }

    public void bind(AdTemplate adTemplate) {
        bindAdTemplate(adTemplate);
    }

    private void notifyLoaded() {
        if (listener != null) {
            listener.onLogoLoadFinish();
        }
    }

    /** The logo image: the placeholder, or the configured logo once it is loaded. */
    public static Drawable getLogo(KsLogoView view) {
        return view.logoView.getDrawable();
    }

    public interface LogoLoadFinishListener {
        void onLogoLoadFinish();
    }
}
