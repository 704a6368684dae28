/*
 * Builds a MareriaProgressBar in a Robolectric activity with a color and a stroke width attribute,
 * lays it out at a fixed 100 by 100 inside a 200 by 200 FrameLayout, and tracks whether its
 * MaterialProgressDrawable is running. The drawable must run while the bar is shown, stop when the
 * bar is gone, start again when it is visible, and stay stopped after stopSpinning even through a
 * new layout. It must run again after startSpinning and stop once the bar is removed from its
 * parent.
 */
package com.special.news.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.special.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MareriaProgressBarTest {

    /** The bar reads its attributes, spins while shown and stops when hidden or detached. */
    @Test
    public void spinsWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The values are given as strings and resolved by the attribute-set builder, so the
        // constructor reads them like inflated XML.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mlpb_progress_color, "#ff00ff00")
                .addAttribute(R.attr.mlpb_progress_stoke_width, "4dp")
                .build();
        MareriaProgressBar bar = new MareriaProgressBar(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar, new ViewGroup.LayoutParams(100, 100));
        activity.setContentView(root);
        // EXACTLY specs give the root 200 by 200 whatever its content, so layout does not depend
        // on the bar's own measuring.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 200);

        MaterialProgressDrawable drawable = (MaterialProgressDrawable) bar.getDrawable();
        // The bar is already spinning after being attached, shown and laid out, with no
        // startSpinning call.
        assertTrue(drawable.isRunning());
        // Draws into an offscreen bitmap to check that drawing with these attributes does not
        // throw.
        bar.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        bar.setVisibility(View.GONE);
        assertFalse(drawable.isRunning());
        bar.setVisibility(View.VISIBLE);
        assertTrue(drawable.isRunning());
        // a stopped bar stays stopped through a later layout pass
        bar.stopSpinning();
        bar.layout(0, 0, 50, 50);
        assertFalse(drawable.isRunning());
        bar.startSpinning();
        assertTrue(drawable.isRunning());
        // Detaching the bar from the window stops the drawable.
        root.removeView(bar);
        assertFalse(drawable.isRunning());
    }
}
