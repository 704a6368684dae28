/*
 * Singleton that owns one floating magnet view and the activity content layout it lives in. The
 * layout is held by a WeakReference so a finished activity can be collected. show creates the view
 * lazily and adds it to the remembered layout if there is one. attachToLayout either moves an
 * existing view into a new layout or just remembers the layout, so show and attach work in either
 * order. removeFloatingView posts removal to the main looper and drops the view, so the next show
 * builds a new one.
 */
package com.special.partner.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.imuxuan.floatingview.EnFloatingView;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.utils.EnContext;

import java.lang.ref.WeakReference;

public class FloatingViewManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile FloatingViewManager instance = null;
    private WeakReference<FrameLayout> parentLayout;
    private FloatingMagnetView floatingView;
    /**
     * Applied to each view createFloatingView builds; setLayoutParams replaces it.
     */
    private ViewGroup.LayoutParams layoutParams = createDefaultLayoutParams();

    public static FloatingViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatingViewManager.class) {
                if (instance == null) {
                    instance = new FloatingViewManager();
                }
            }
        }
        return instance;
    }

    private FloatingViewManager() {
    }

    public FloatingViewManager removeFloatingView() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                if (FloatingViewManager.this.floatingView != null) {
                    // Removes it only while it is attached and its layout is still alive; the
                    // field is cleared either way.
                    if (ViewCompat.isAttachedToWindow(FloatingViewManager.this.floatingView) && FloatingViewManager.this.getParentLayout() != null) {
                        FloatingViewManager.this.getParentLayout().removeView(FloatingViewManager.this.floatingView);
                    }

                    FloatingViewManager.this.floatingView = null;
                }
            }
        });
        return this;
    }

    private void createFloatingView() {
        synchronized (this) {
            // The lock keeps concurrent show() calls to a single view.
            if (this.floatingView == null) {
                this.floatingView = new EnFloatingView(EnContext.get());
                this.floatingView.setLayoutParams(this.layoutParams);
                // With no layout remembered yet, the view is created unattached; a later
                // attachToLayout adds it.
                this.addToParent(this.floatingView);
            }
        }
    }

    public FloatingViewManager show() {
        this.createFloatingView();
        return this;
    }

    public FloatingViewManager attachToActivity(Activity activity) {
        return this.attachToLayout(this.findContentView(activity));
    }

    public FloatingViewManager attachToLayout(FrameLayout parentLayout) {


        if (parentLayout != null && this.floatingView != null) {
            // Same parent: nothing to do, since adding a View that already has a parent throws
            // IllegalStateException.
            if (this.floatingView.getParent() == parentLayout) {
                return this;
            }

            // A View can have only one parent, so it leaves the old layout first.
            if (this.floatingView.getParent() != null) {
                ((ViewGroup)this.floatingView.getParent()).removeView(this.floatingView);
            }

            this.parentLayout = new WeakReference<>(parentLayout);
            parentLayout.addView(this.floatingView);
            return this;
        }

        // Reached when either the layout or the view is null; only the layout is remembered, and a
        // null layout makes getParentLayout return null.
        this.parentLayout = new WeakReference<>(parentLayout);
        return this;

    }

    public FloatingViewManager detachFromActivity(Activity activity) {
        return this.detachFromLayout(this.findContentView(activity));
    }

    public FloatingViewManager detachFromLayout(FrameLayout parentLayout) {
        // Removes the view only while it is attached to a window.
        if (this.floatingView != null && parentLayout != null && ViewCompat.isAttachedToWindow(this.floatingView)) {
            parentLayout.removeView(this.floatingView);
        }

        // Clears the stored layout only if it is this one, so detaching an older activity keeps a
        // newer attachment.
        if (this.getParentLayout() == parentLayout) {
            this.parentLayout = null;
        }

        return this;
    }

    public FloatingMagnetView getFloatingView() {
        return this.floatingView;
    }

    public FloatingViewManager setFloatingView(FloatingMagnetView floatingView) {
        // Replaces the view without adding it to or removing it from any layout.
        this.floatingView = floatingView;
        return this;
    }

    public FloatingViewManager setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        // Also applied at once to an existing view.
        if (this.floatingView != null) {
            this.floatingView.setLayoutParams(layoutParams);
        }

        return this;
    }

    private void addToParent(View view) {
        if (this.getParentLayout() == null) {
            return;
        }

        this.getParentLayout().addView(view);
    }

    private FrameLayout getParentLayout() {
        // Null when never attached or when the layout has been garbage-collected.
        return this.parentLayout == null ? null : this.parentLayout.get();
    }

    private FrameLayout.LayoutParams createDefaultLayoutParams() {
        // The view is anchored bottom-start with a 13px start margin and no bottom margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = GravityCompat.START | Gravity.BOTTOM;
        params.setMargins(13, params.topMargin, params.rightMargin, 0);
        return params;
    }

    private FrameLayout findContentView(Activity activity) {


                   if (activity == null) {
                       return null;
                   }

                   FrameLayout parentLayout = null;
                   try {
                       // android.R.id.content is the FrameLayout that holds the activity's
                       // content; any exception is logged and null returned.
                       parentLayout =  activity.getWindow().getDecorView().findViewById(android.R.id.content);

                       return  parentLayout;
                   } catch (Exception e) {
                            e.printStackTrace();
                   }

        return parentLayout;

    }

}
