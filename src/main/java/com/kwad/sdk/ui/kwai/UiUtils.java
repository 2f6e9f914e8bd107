package com.kwad.sdk.ui.kwai;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class UiUtils {
    public static int dip2px(Context context, float dp) {
        return com.kwad.sdk.base.kwai.ViewUtils.dip2px(context, dp);
    }

    /** The text followed by the logo, sized to the text's height. */
    public static void setTextWithLogo(TextView textView, String text, Drawable logo) {
        int height = (int) textView.getTextSize();
        Drawable drawable = logo.getConstantState().newDrawable().mutate();
        drawable.setBounds(0, 0, height * drawable.getIntrinsicWidth() / Math.max(1, drawable.getIntrinsicHeight()), height);
        SpannableString span = new SpannableString(text + " ");
        span.setSpan(new ImageSpan(drawable), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
