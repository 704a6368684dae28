package com.special.connector.clean;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The junk-clean module.
 */
public interface ICleanProvider extends IProvider {
    /** Junk found by the last scan, in bytes. */
    long getSize();

    void startClean(Context context);
}
