/*
 * Contract for guides: attachActivity binds an activity and reports whether a guide is due, then
 * showGuide shows it.
 */
package com.special.home.permission;

import android.app.Activity;

public interface GuideLauncher {

    boolean attachActivity(Activity activity);

    void showGuide(Activity activity, int requestCode);
}
