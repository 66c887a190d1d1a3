package com.facebook.ads;

/**
 * Stand-in for Facebook's ad SDK (Audience Network): why an ad did not load.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
