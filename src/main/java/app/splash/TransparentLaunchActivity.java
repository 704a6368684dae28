package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Invisible activity that brings a scene page up from the background. It stays under the scene and
 * leaves when the user comes back to it or when the scene is dismissed.
 */
public class TransparentLaunchActivity extends Activity {
    public static final String EXTRA_TARGET = "app.splash.extra.TARGET";

    private static WeakReference<TransparentLaunchActivity> current;
    private boolean resumedOnce;

    public static void launch(Context context, Intent target) {
        Intent intent = new Intent(context, TransparentLaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TARGET, target);
        context.startActivity(intent);
    }

    /** The scene is gone: the holder under it leaves too. */
    public static void onSceneDismissed() {
        TransparentLaunchActivity activity = current == null ? null : current.get();
        current = null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET);
        if (target == null) {
            finish();
            return;
        }
        current = new WeakReference<>(this);
        startActivity(target);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            finish();
        }
        resumedOnce = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current != null && current.get() == this) {
            current = null;
        }
    }
}
