package com.special.common.guide;

import android.app.Activity;
import android.widget.Toast;

import com.special.common.prefs.BasePrefs;
import com.special.home.R;

/**
 * Shows the usage hint of a scene once: the first time a scene asks for it, a hint appears
 * on the page. Pausing or closing the page takes a showing hint away.
 */
public final class GuideManager {
    private static final String KEY_PREFIX = "guide_shown_";
    private static final GuideManager INSTANCE = new GuideManager();

    private Toast current;

    private GuideManager() {
    }

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public void showGuide(Activity activity, int scene) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BasePrefs prefs = new BasePrefs();
        String key = KEY_PREFIX + scene;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        prefs.putBoolean(key, true);
        cancel();
        current = Toast.makeText(activity, R.string.common_guide_hint, Toast.LENGTH_LONG);
        current.show();
    }

    public void pause() {
        cancel();
    }

    public void destroy() {
        cancel();
    }

    private void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
