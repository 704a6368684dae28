/*
 * Builds a one-second "tada" ObjectAnimator for any view by joining three keyframe tracks (scale
 * X, scale Y and rotation) on one animator. The scale keyframes come from a helper that returns a
 * fresh array on each call. Nothing is started or kept here, so each call returns a separate
 * animator that the caller owns.
 */
package com.special.common.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Ready-made view animations.
 */
public final class ViewAnimators {
    /**
     * Total run time in milliseconds; keyframe fractions map onto it, so fraction 0.1 falls at 100
     * ms.
     */
    private static final long TADA_DURATION = 1000L;

    private ViewAnimators() {
    }

    /**
     * "Tada": the view shrinks a little, then grows while it shakes left and right, and settles.
     * The caller starts it.
     */
    public static ObjectAnimator tada(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, tadaScale());
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, tadaScale());
        // Rotation holds -3 degrees while the scale dips (0.1 to 0.2), alternates between +3 and
        // -3 each tenth up to 0.9, then returns to 0, so the view ends unrotated.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f),
                Keyframe.ofFloat(.2f, -3f),
                Keyframe.ofFloat(.3f, 3f),
                Keyframe.ofFloat(.4f, -3f),
                Keyframe.ofFloat(.5f, 3f),
                Keyframe.ofFloat(.6f, -3f),
                Keyframe.ofFloat(.7f, 3f),
                Keyframe.ofFloat(.8f, -3f),
                Keyframe.ofFloat(.9f, 3f),
                Keyframe.ofFloat(1f, 0f));
        // All three holders share one animator and one duration, which keeps the shake and the
        // swell in step.
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation)
                .setDuration(TADA_DURATION);
    }

    /** Shrinks to 0.9, holds 1.1 while the view shakes, settles at 1. */
    private static Keyframe[] tadaScale() {
        // Fractions 0.3 and 0.9 both hold 1.1, so the size stays fixed from 300 ms to 900 ms while
        // the rotation shakes.
        return new Keyframe[]{
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)};
    }
}
