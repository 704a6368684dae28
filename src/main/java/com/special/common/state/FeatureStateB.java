package com.special.common.state;

/**
 * Home-session state of the commerce ad (see {@link com.special.common.config.CommerceSwitch}):
 * once the home screen has given up on it, it stays unavailable until {@link #reset()}.
 */
public final class FeatureStateB {
    public static final FeatureStateB INSTANCE = new FeatureStateB();

    private boolean commerceAvailable = true;

    private FeatureStateB() {
    }

    public synchronized boolean isCommerceAvailable() {
        return commerceAvailable;
    }

    public synchronized void setCommerceAvailable(boolean available) {
        commerceAvailable = available;
    }

    public synchronized void reset() {
        commerceAvailable = true;
    }
}
