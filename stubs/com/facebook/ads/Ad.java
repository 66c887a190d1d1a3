package com.facebook.ads;

/**
 * Stand-in for Facebook's ad SDK (Audience Network): an ad that a listener hears about.
 */
public interface Ad {
}
