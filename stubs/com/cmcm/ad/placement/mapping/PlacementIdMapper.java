// Stand-in for the cmcm ad SDK: maps a placement id to the id to load (the stand-in has no remapping).
package com.cmcm.ad.placement.mapping;

public final class PlacementIdMapper {
    private PlacementIdMapper() {
    }

    public static String resolve(String placementId) {
        return placementId;
    }
}
