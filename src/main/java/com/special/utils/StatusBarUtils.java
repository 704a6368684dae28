package com.special.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * {@link StatusBarUtil} under the name other screens use; {@code apply} is its setStatusBarColor.
 */
public class StatusBarUtils extends StatusBarUtil {

    private StatusBarUtils() {
    }

    public static void apply(Activity activity, ViewGroup root, int colorRes) {
        setStatusBarColor(activity, root, colorRes);
    }
}
