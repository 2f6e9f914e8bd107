package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose image the loader rounds. */
public class KSCornerImageView extends ImageView {
    public KSCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
