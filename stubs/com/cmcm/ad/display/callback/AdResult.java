// Stand-in for the cmcm ad SDK: a loaded full-screen ad, shown once.
package com.cmcm.ad.display.callback;

public class AdResult {
    private final String posId;
    private boolean used;

    public AdResult(String posId) {
        this.posId = posId;
    }

    /** Marks the ad as shown; false when it was shown before. */
    public boolean use() {
        if (used) {
            return false;
        }
        used = true;
        return true;
    }
}
