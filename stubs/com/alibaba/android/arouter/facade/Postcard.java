// Stand-in for the router library's Postcard: a path plus the extras and flags of one navigation.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Uses the context given to {@link ARouter#init}. Gives the fragment or provider of the route,
     * null for an activity route (it is started) and for an unknown path.
     */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this, -1);
    }

    /**
     * Starts the route's activity from {@code activity} for a result with {@code requestCode}.
     */
    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }
}
