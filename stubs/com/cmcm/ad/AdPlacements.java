// Stand-in for the cmcm ad SDK: placement ids.
package com.cmcm.ad;

public final class AdPlacements {
    private AdPlacements() {
    }

    public static final class RewardVideo {
        public static String getDefaultPosId() {
            return "1001";
        }

        public static String getFeaturePosId() {
            return "1002";
        }
    }

    public static final class PlaceIds {
        public static final String CLEAN_FAIL = "1101";
        public static final String CLEAN_RESULT = "1102";
        public static final String SPLASH = "1103";
    }

    public static final class Placement {
        public static final String FLOATING_AD = "1201";
        public static final String PRELOAD_PRIMARY = "1301";
        public static final String PRELOAD_SECONDARY = "1302";

        public static String interstitialPlacement() {
            return "1401";
        }
    }

    public static final class LockScreen {
        public static final String SLOT_1 = "1501";
        public static final String SLOT_2 = "1502";
        public static final String SLOT_3 = "1503";
        public static final String SLOT_4 = "1504";
    }

    public static final class Scene {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
    }
}
