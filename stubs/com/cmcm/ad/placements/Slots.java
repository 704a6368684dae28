// Stand-in for the cmcm ad SDK: the two assistant slots (the same ids that are preloaded).
package com.cmcm.ad.placements;

public final class Slots {
    public static final String PRIMARY_ID = com.cmcm.ad.AdPlacements.Placement.PRELOAD_PRIMARY;
    public static final String FALLBACK_ID = com.cmcm.ad.AdPlacements.Placement.PRELOAD_SECONDARY;

    private Slots() {
    }
}
