package com.kwad.components.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** One tag item, from the given layout, per tag of the app. */
public class KsAppTagsView extends LinearLayout {
    public KsAppTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppTags(List<String> tags, int tagLayoutId) {
        removeAllViews();
        for (String tag : tags) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(tagLayoutId, this, false);
            item.setText(tag);
            addView(item);
        }
    }
}
