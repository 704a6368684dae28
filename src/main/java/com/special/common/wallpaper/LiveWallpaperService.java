/*
 * Serves a live wallpaper that fills its surface with one fixed colour. It draws when the surface
 * is created and again each time it becomes visible. Each non-preview engine adds itself to a
 * process-wide counter on create and removes itself on destroy, and isRunning reads that counter.
 */
package com.special.common.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's live wallpaper: a plain colour fill.
 */
public class LiveWallpaperService extends WallpaperService {
    private static final int WALLPAPER_COLOR = Color.rgb(0x1E, 0x3A, 0x5F);
    /** Wallpaper engines (not previews) alive now; the system runs them in the app's process. */
    private static final AtomicInteger liveEngines = new AtomicInteger();

    /** Whether the system runs this wallpaper now as the device's wallpaper. */
    public static boolean isRunning(Context context) {
        // The context is not used; the answer is true only while at least one counted engine
        // exists in this process.
        return liveEngines.get() > 0;
    }

    @Override
    public Engine onCreateEngine() {
        return new FillEngine();
    }

    private class FillEngine extends Engine {
        /**
         * Lets an engine decrement only if it incremented, and at most once.
         */
        private boolean counted;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Preview engines are not counted, so a preview alone never makes isRunning true.
            if (!isPreview()) {
                counted = true;
                liveEngines.incrementAndGet();
            }
        }

        @Override
        public void onDestroy() {
            if (counted) {
                // Cleared first, so a second onDestroy cannot push the count below the number of
                // live engines.
                counted = false;
                liveEngines.decrementAndGet();
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hidden engines skip drawing; the fill is repainted when the engine is shown again.
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // lockCanvas can return null, for example when the surface is not valid; then
                // nothing is drawn or posted.
                if (canvas != null) {
                    canvas.drawColor(WALLPAPER_COLOR);
                }
            } finally {
                // Posting in finally releases a locked canvas even if drawColor throws.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
