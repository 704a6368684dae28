/*
 * Process-wide entry point that creates a fresh CleanPermissionGuide for every request.
 * attachGuide only reports whether a guide is due. showGuideAndTrack attaches and shows a guide,
 * then keeps a weak reference to it in a list.
 */
package com.special.home.permission;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionGuideManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PermissionGuideManager instance;
    /**
     * Weak references, so this list does not keep shown guides, or the activities they hold,
     * alive.
     */
    private List<WeakReference<GuideLauncher>> guides;

    private PermissionGuideManager() {
        guides = new ArrayList<WeakReference<GuideLauncher>>();
    }

    public static PermissionGuideManager getInstance() {
        if (instance == null) {
            synchronized (PermissionGuideManager.class) {
                if (instance == null) {
                    instance = new PermissionGuideManager();
                }
            }
        }
        return instance;
    }

    public void showGuideFromActivity(Activity activity, Intent intent, int scene, int requestCode) {
        showGuideAndTrack(activity, intent, scene, requestCode);
    }

    /**
     * Throwaway guide that checks missing permissions against this activity without showing
     * anything.
     */
    public boolean attachGuide(Activity activity, int scene) {
        return new CleanPermissionGuide(scene).attachActivity(activity);
    }

    // 显示引导页
    public void showGuideAndTrack(Activity activity, Intent intent, int scene, int requestCode) {
        GuideLauncher guide = new CleanPermissionGuide(scene);
        // Only guides that found something to show are shown and tracked.
        if (guide.attachActivity(activity)) {
            guide.showGuide(activity, requestCode);
            // 保存引导的弱引用
            WeakReference<GuideLauncher> weakGuide = new WeakReference<>(guide);
            guides.add(weakGuide);
        }
    }
}
