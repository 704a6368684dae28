// Stand-in for the cmcm ad SDK: placement id of the clean card.
package com.cmcm.ad.placements;

public final class AdPlacements {
    public static final String CLEAN_CARD = "1601";

    private AdPlacements() {
    }
}
