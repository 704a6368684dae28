// Stand-in for the floating-view library's FloatingMagnetView: a draggable frame that snaps to the nearer side.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Dragging moves the view inside its bounds; on release it slides to the left or right edge,
 * whichever is nearer. A touch that does not move is left to the children (their clicks work) or,
 * on the frame itself, is a click.
 */
public class FloatingMagnetView extends FrameLayout {
    private static final long SNAP_DURATION_MS = 250;

    private final int touchSlop;
    private WeakReference<Activity> activity;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * Takes the activity the view floats over: dragging and snapping are bounded by that activity's
     * content frame (android.R.id.content) instead of the view's direct parent.
     */
    public void ʻ(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedBeyondSlop(event)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedBeyondSlop(event)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(downX + event.getRawX() - downRawX, downY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    snapToNearerSide();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    snapToNearerSide();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent event) {
        animate().cancel();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop
                || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    private void moveTo(float x, float y) {
        View bounds = getBounds();
        if (bounds != null) {
            x = clamp(x, 0, bounds.getWidth() - getWidth());
            y = clamp(y, 0, bounds.getHeight() - getHeight());
        }
        setX(x);
        setY(y);
    }

    /**
     * Slides to x = 0 or to the right edge of the bounds, whichever the view's centre is nearer.
     */
    public void snapToNearerSide() {
        View bounds = getBounds();
        if (bounds == null) {
            return;
        }
        float centre = getX() + getWidth() / 2f;
        float target = centre < bounds.getWidth() / 2f ? 0 : Math.max(0, bounds.getWidth() - getWidth());
        animate().x(target).setDuration(SNAP_DURATION_MS).start();
    }

    private View getBounds() {
        Activity host = activity == null ? null : activity.get();
        if (host != null) {
            View content = host.findViewById(android.R.id.content);
            if (content != null && content == getParent()) {
                return content;
            }
        }
        return getParent() instanceof View ? (View) getParent() : null;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
