package com.special.ov;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;
import com.special.home.R;
import com.special.utils.LogUtil;

/**
 * The "display over other apps" permission, and the app's floating window that needs it.
 */
public class OverlayPermission {

    private static final String TAG = "OverlayPermission";

    private static TextView overlayView;

    private OverlayPermission() {
    }

    /** True when the app may draw over other apps (always before Android 6). */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /** Shows the floating window, if the permission is granted and it is not shown yet. */
    public static void show() {
        Context context = BaseApplication.getContext();
        if (overlayView != null || !checkPermission(context)) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        TextView view = new TextView(context);
        view.setText(R.string.ov_overlay_shown);
        view.setTextColor(ContextCompat.getColor(context, R.color.ov_overlay_text));
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.ov_overlay_background));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            windowManager.addView(view, params);
            overlayView = view;
        } catch (RuntimeException e) {
            // the window manager refuses the window when the permission was taken back meanwhile
            LogUtil.warn(TAG, "overlay refused: " + e.getMessage());
        }
    }

    /** Removes the floating window when it is shown. */
    public static void hide() {
        if (overlayView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) BaseApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(overlayView);
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "overlay already gone");
        }
        overlayView = null;
    }
}
