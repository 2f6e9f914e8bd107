package com.kwad.sdk.widget;

import android.view.View;

public interface GestureCallback {
    void onTap(View view);

    void onSecondaryGesture(View view);
}
