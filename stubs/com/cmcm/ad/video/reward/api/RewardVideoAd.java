// Stand-in for the cmcm ad SDK: a loaded reward video.
package com.cmcm.ad.video.reward.api;

public class RewardVideoAd {
    /** Ad type of the placeholder video. */
    public static final int TYPE_PLACEHOLDER = 1;

    private final String posId;

    public RewardVideoAd(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return TYPE_PLACEHOLDER;
    }

    /** The ad's price value, as a number string. */
    public String getExtra() {
        return "0";
    }
}
