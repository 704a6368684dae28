// Stand-in for the cmcm ad SDK: preload placement ids and the fallback address (none in the stand-in).
package com.cmcm.ad.placement;

public final class AdPlacements {
    public static final String FALLBACK_URL = "";
    public static final String PRELOAD_PRIMARY = com.cmcm.ad.AdPlacements.Placement.PRELOAD_PRIMARY;
    public static final String PRELOAD_SECONDARY = com.cmcm.ad.AdPlacements.Placement.PRELOAD_SECONDARY;

    private AdPlacements() {
    }
}
