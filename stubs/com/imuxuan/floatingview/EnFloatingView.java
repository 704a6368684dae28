// Stand-in for the floating-view library's EnFloatingView: the default floating view, a plain round button.
package com.imuxuan.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class EnFloatingView extends FloatingMagnetView {
    private static final int SIZE_DP = 48;

    public EnFloatingView(Context context) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF3F7FE0"));
        View icon = new View(context);
        icon.setBackground(circle);
        int size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
        addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }
}
