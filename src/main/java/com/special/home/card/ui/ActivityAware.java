/*
 * Abstract base that stores an Activity for subclasses, set with setContext and read with
 * getContext.
 */
package com.special.home.card.ui;

import android.app.Activity;

public abstract class ActivityAware {
    private Activity context;

    public void setContext(Activity context){this.context = context;}

    public Activity getContext(){return context;}

}
