package com.kwad.components.ad.reward.card;

import android.view.ViewGroup;
import android.view.ViewStub;

/**
 * A card of the reward page. The page inflates it, binds it to the ad, reaches its root view,
 * tells it the screen's orientation and unbinds it; the cards override the hooks these call.
 */
public class BaseCard {
    protected ViewGroup rootView;

    /**
     * Inflates the ViewStub viewStubId in parent, once, and takes the view inflatedRootId as the
     * root.
     */
    protected void attachLayout(ViewGroup parent, int viewStubId, int inflatedRootId) {
        ViewStub stub = parent.findViewById(viewStubId);
        if (stub != null) {
            stub.inflate();
        }
        rootView = parent.findViewById(inflatedRootId);
    }

    protected void inflateView(ViewGroup parent, int viewStubId, int inflatedRootId) {
        attachLayout(parent, viewStubId, inflatedRootId);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void bind(CardPayload payload) {
        bindData(payload);
    }

    protected void bindData(CardPayload payload) {
        onBind(payload);
    }

    protected void onBind(CardPayload payload) {
    }

    public void notifyScreenChanged(boolean isVertical) {
        onScreenChanged(isVertical);
    }

    protected void onScreenChanged(boolean isVertical) {
    }

    public void onUnbind() {
    }
}
