package com.special.common.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.special.common.settings.AppSettings;

/**
 * Opens the system page that sets the app's live wallpaper and takes its answer, which the
 * host activity hands over in {@link #onActivityResult(int, int, Intent)}.
 */
public class WallpaperLauncher {
    private static final String TAG = "WallpaperLauncher";
    /** Request code of the set-wallpaper page; the home screen resumes its launch on it. */
    public static final int REQUEST_SET_WALLPAPER = 200;

    /** Told whether the wallpaper was set when the set-wallpaper page closes. */
    public interface WallpaperCallback {
        void onWallpaperResult(boolean applied);
    }

    private WallpaperCallback callback;

    public WallpaperLauncher() {
    }

    public void launch(Activity activity, WallpaperCallback callback, byte source) {
        this.callback = callback;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, LiveWallpaperService.class));
        Log.d(TAG, "set wallpaper, source " + source);
        try {
            activity.startActivityForResult(intent, REQUEST_SET_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no set-wallpaper page", e);
            finish(false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SET_WALLPAPER) {
            return;
        }
        boolean applied = resultCode == Activity.RESULT_OK;
        if (applied) {
            AppSettings.getInstance().setWallpaperConfigured(true);
        }
        finish(applied);
    }

    private void finish(boolean applied) {
        WallpaperCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onWallpaperResult(applied);
        }
    }
}
