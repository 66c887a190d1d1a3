package com.facebook.ads;

/**
 * Stand-in for Facebook's ad SDK (Audience Network): the interstitial's listener, with its
 * callbacks under the names that the editing screen overrides.
 */
public interface InterstitialAdListener {

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);

    void onError(Ad ad, AdError error);
}
