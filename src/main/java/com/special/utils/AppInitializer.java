package com.special.utils;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the shared libraries the parts need before they run (the utility library's application).
 */
public class AppInitializer {

    private static volatile boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            Utils.init((Application) app);
            initialized = true;
            LogUtil.d("AppInitializer", "utilities set up");
        }
    }
}
