package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook's ad SDK (Audience Network) interstitial. There is no ad network: a load
 * reports an error to the listener, no ad is ever loaded and showing shows nothing.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        if (listener != null)
            listener.onError(this, new AdError("No ad network for " + placementId));
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}
