// Stand-in for the floating-view library's FloatingView: one floating view kept on the current activity's content frame.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.imuxuan.floatingview.utils.EnContext;

import java.lang.ref.WeakReference;

/**
 * The view moves with the activity: attach(activity) puts it into that activity's
 * android.R.id.content frame, detach(activity) takes it out. The frame is held weakly.
 */
public class FloatingView {
    private static volatile FloatingView instance;

    private FloatingMagnetView view;
    private WeakReference<FrameLayout> container;
    private ViewGroup.LayoutParams layoutParams = defaultLayoutParams();

    private FloatingView() {
    }

    public static FloatingView get() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView();
                }
            }
        }
        return instance;
    }

    /**
     * Uses {@code view} in place of the default view.
     */
    public FloatingView customView(FloatingMagnetView view) {
        this.view = view;
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        this.layoutParams = params;
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Builds the default view if none was given and puts it into the attached frame, if any.
     */
    public FloatingView add() {
        synchronized (this) {
            if (view == null) {
                view = new EnFloatingView(EnContext.get());
            }
            view.setLayoutParams(layoutParams);
            FrameLayout frame = getContainer();
            if (frame != null && view.getParent() == null) {
                frame.addView(view);
            }
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FloatingView attach(Activity activity) {
        return attach(findContentView(activity));
    }

    public FloatingView attach(FrameLayout frame) {
        if (frame == null) {
            return this;
        }
        if (view != null && view.getParent() != frame) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
        container = new WeakReference<>(frame);
        return this;
    }

    public FloatingView detach(Activity activity) {
        return detach(findContentView(activity));
    }

    public FloatingView detach(FrameLayout frame) {
        if (frame == null) {
            return this;
        }
        if (view != null && view.getParent() == frame) {
            frame.removeView(view);
        }
        if (getContainer() == frame) {
            container = null;
        }
        return this;
    }

    /**
     * Takes the view out of its frame on the main thread and forgets it.
     */
    public FloatingView remove() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    view = null;
                }
            }
        });
        return this;
    }

    private FrameLayout getContainer() {
        return container == null ? null : container.get();
    }

    private static FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private static FrameLayout.LayoutParams defaultLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        return params;
    }
}
