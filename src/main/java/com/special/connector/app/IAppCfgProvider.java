package com.special.connector.app;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Configuration of the app flavour: its name, the permission guide's title, and the end of the
 * first-launch funnel.
 */
public interface IAppCfgProvider extends IProvider {
    String getAppName(Context context);

    String getPermissionGuideTitle(Activity activity);

    /** Goes on with the first launch once the live wallpaper is set. */
    void continueLaunch(Activity activity, boolean wallpaperSet);
}
