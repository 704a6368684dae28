package com.special.home.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Header body that draws its content scaled: setScale(min, offsetY, max) keeps the range and shows
 * the content at its largest scale, moved down by offsetY pixels.
 */
public class MainPageAutoScaleLayout extends RelativeLayout {
    private float minScale = 1f;
    private float maxScale = 1f;

    public MainPageAutoScaleLayout(Context context) {
        super(context);
    }

    public MainPageAutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float minScale, float offsetY, float maxScale) {
        this.minScale = minScale;
        this.maxScale = Math.max(minScale, maxScale);
        setScaleX(this.maxScale);
        setScaleY(this.maxScale);
        setTranslationY(offsetY);
    }
}
