package com.special.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Short messages and page launches for the cards and the home screen.
 */
public class CardLauncher {

    private static final String TAG = "CardLauncher";

    private CardLauncher() {
    }

    /** Shows the text briefly (a toast). */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the target: a router path ("/group/page") through the router, else a link (http, https,
     * market ...) in the app that handles it.
     */
    public static void launch(Context context, String target) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.warn(TAG, "nothing to launch");
            return;
        }
        if (target.startsWith("/")) {
            ARouter.getInstance().build(target).navigation();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.warn(TAG, "no app opens " + target);
        }
    }
}
