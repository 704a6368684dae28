package app.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the lock-screen pages. {@link #notifyState(Context, int)} tells which scene the lock screen
 * is prepared for; the locker service reads that state.
 */
public class BaseLockActivity extends Activity {
    /** Whether a lock-screen scene is prepared and may show. */
    public static boolean canShow;
    /** The scene the lock screen is prepared for, 0 when none. */
    public static byte pendingCode;

    public static void notifyState(Context context, int scene) {
        pendingCode = (byte) scene;
        canShow = scene > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }
}
