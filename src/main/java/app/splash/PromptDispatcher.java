package app.splash;

import android.content.Context;
import android.content.Intent;

/**
 * Brings up the guide page of a cleaning feature: the clean card in the mode of that feature.
 */
public class PromptDispatcher {

    public static void dispatchGuide(Context context, int cleaningType) {
        Intent card = new Intent(context, CleanCardActivity.class);
        card.putExtra(CleanCardActivity.EXTRA_SCENE, toCardMode(cleaningType));
        TransparentLaunchActivity.launch(context, card);
    }

    /**
     * Card modes: 1 speed up, 2 junk, 3 cool down, 4 junk by type, 5 power saving; the cleaning
     * types are those of the clean-fail prompt (101, 102 junk, 103 boost, 104 cool, 105 battery).
     */
    static int toCardMode(int cleaningType) {
        switch (cleaningType) {
            case 101:
            case 102:
                return 2;
            case 104:
                return 3;
            case 105:
                return 5;
            case 106:
            case 107:
                return 4;
            case 103:
            default:
                return 1;
        }
    }
}
