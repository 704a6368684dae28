/*
 * An abstract subclass of MareriaProgressBar that forwards all three constructors unchanged and
 * adds no behavior of its own.
 */
package com.special.news.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class CmMareriaProgressBar extends MareriaProgressBar {

	public CmMareriaProgressBar(Context context) {
		super(context);
	}

	public CmMareriaProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmMareriaProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
