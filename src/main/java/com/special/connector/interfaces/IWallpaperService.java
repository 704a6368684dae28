/*
 * Router-fetched contract to start the wallpaper module, ask whether it is supported, and set the
 * wallpaper from a context.
 */
package com.special.connector.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The wallpaper module.
 */
public interface IWallpaperService extends IProvider {
    void start();

    boolean isSupported();

    void setWallpaper(Context context);
}
