/*
 * Checks that TadaButton runs its animator only while attached to a window, and puts its scale and
 * rotation back to rest when detached. The test attaches the button under a FrameLayout that is an
 * activity's content view. It then sets a mid-animation transform by hand, detaches the button and
 * reads the view again.
 */
package com.special.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TadaButtonTest {

    @Test
    public void repeatsTadaWhileAttachedAndRestoresTransformWhenDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The button is built before it has a parent, so the animator is expected to start only
        // once addView attaches it.
        TadaButton button = new TadaButton(activity);

        parent.addView(button);
        assertTrue(button.getAnimator().isRunning());
        assertEquals(ValueAnimator.INFINITE, shadowOf(button.getAnimator()).getActualRepeatCount());
        // a frame of the tada
        button.setScaleX(1.1f);
        button.setScaleY(1.1f);
        button.setRotation(3f);

        parent.removeView(button);
        // Advancing the main looper by 100 ms runs any work the detach posted before the transform
        // is read back.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(button.getAnimator().isRunning());
        assertEquals(1f, button.getScaleX(), 0.001f);
        assertEquals(1f, button.getScaleY(), 0.001f);
        assertEquals(0f, button.getRotation(), 0.001f);
    }
}
