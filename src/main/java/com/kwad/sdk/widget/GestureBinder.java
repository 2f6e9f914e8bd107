package com.kwad.sdk.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Brings a tap on the view to onTap and a swipe across it to onSecondaryGesture. A null view is
 * left alone.
 */
public class GestureBinder {
    public GestureBinder(final View view, final GestureCallback callback) {
        if (view == null) {
            return;
        }
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                callback.onSecondaryGesture(view);
                return true;
            }
        });
        view.setOnClickListener(v -> callback.onTap(v));
        // A swipe ends with the fling, which takes the up event so that no click follows.
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }
}
