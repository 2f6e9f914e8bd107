package com.kwad.sdk.widget;

import android.view.View;

/**
 * GestureCallback under the names of a click: a tap is the primary click, a secondary gesture the
 * secondary one.
 */
public interface ViewClickListener extends GestureCallback {
    void onPrimaryClick(View view);

    void onSecondaryClick(View view);

    @Override
    default void onTap(View view) {
        onPrimaryClick(view);
    }

    @Override
    default void onSecondaryGesture(View view) {
        onSecondaryClick(view);
    }
}
