package com.kwad.components.ad.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A price, followed by the original price struck through.
 */
public class KsPriceView extends TextView {
    private final Config config = new Config();

    public KsPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config.priceTextSize = (int) getTextSize();
        config.originPriceTextSize = (int) getTextSize() * 2 / 3;
        config.originPriceColor = 0xFF9C9C9C;
    }

    public Config getConfig() {
        return config;
    }

    public void setPrice(String price, String originPrice) {
        setPrice(price, originPrice, true);
    }

    /** The original price shows only where asked and where it differs from the price. */
    public void setPrice(String price, String originPrice, boolean showOriginPrice) {
        SpannableStringBuilder text = new SpannableStringBuilder("¥" + price);
        text.setSpan(new AbsoluteSizeSpan(config.priceTextSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showOriginPrice && !TextUtils.isEmpty(originPrice) && !originPrice.equals(price)) {
            int start = text.length() + 1;
            text.append(" ¥").append(originPrice);
            text.setSpan(new AbsoluteSizeSpan(config.originPriceTextSize), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(config.originPriceColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StrikethroughSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    public static class Config {
        int priceTextSize;
        int originPriceTextSize;
        int originPriceColor;

        public Config setPriceTextSize(int px) {
            priceTextSize = px;
            return this;
        }

        public Config setOriginPriceTextSize(int px) {
            originPriceTextSize = px;
            return this;
        }

        public Config setOriginPriceColor(int color) {
            originPriceColor = color;
            return this;
        }
    }
}
