/*
 * Static helpers for the screen: orientation and pixel height from the context's resources, the
 * interactive state from PowerManager, and a shared random-number helper.
 */
package com.special.assistant.schedule;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;

import java.util.Random;

/**
 * Screen state and size helpers of the assistant part.
 */
public class DeviceScreenUtils {
    private static final Random RANDOM = new Random();

    /**
     * @return a random number from min to max, both included
     */
    public static int randomInRange(int min, int max) {
        // An empty or reversed range gives min; for example, (5, 3) returns 5.
        if (max <= min) {
            return min;
        }
        // The bound of nextInt is exclusive, so adding 1 includes max: (2, 4) gives 2 +
        // nextInt(3), which is one of 2, 3 or 4.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If there is no PowerManager, the screen counts as off.
        return powerManager != null && powerManager.isInteractive();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
