package com.special.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. A screen that answers true to {@link #usesTransparentBar()} draws its
 * content under a transparent status bar; {@link #enterFullScreen(boolean)} hides the status bar (e.g. while a
 * full-screen ad shows) and {@link #exitFullScreen(boolean)} brings it back.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (usesTransparentBar()) {
            applyTransparentBar(getWindow());
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (usesTransparentBar()) {
            layoutBehindBar(true);
        }
    }

    /** Whether the screen draws under a transparent status bar; false unless a screen says so. */
    protected boolean usesTransparentBar() {
        return false;
    }

    /** Hides the status bar; with a transparent bar the content already lies under it and stays there. */
    protected void enterFullScreen(boolean transparentBar) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutBehindBar(transparentBar);
    }

    /** Shows the status bar again, transparent over the content when transparentBar is true. */
    protected void exitFullScreen(boolean transparentBar) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (transparentBar) {
            applyTransparentBar(window);
        }
        layoutBehindBar(transparentBar);
    }

    private static void applyTransparentBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    private void layoutBehindBar(boolean behind) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(behind ? flags | layout : flags & ~layout);
    }
}
