package com.special.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour and height.
 */
public class StatusBarUtil {

    private static final int DEFAULT_HEIGHT_DP = 24;

    protected StatusBarUtil() {
    }

    /**
     * Paints the status bar with the colour resource. With an opaque colour the root keeps its content
     * clear of the bar; with a transparent one the root's content shows through the bar.
     */
    public static void setStatusBarColor(Activity activity, ViewGroup root, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (root != null) {
            root.setFitsSystemWindows(Color.alpha(color) != 0);
            root.requestApplyInsets();
        }
    }

    /** Height of the status bar in pixels (the system's dimension, or 24dp when it has none). */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = resources.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return Math.round(DEFAULT_HEIGHT_DP * resources.getDisplayMetrics().density);
    }
}
