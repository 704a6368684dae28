package com.special.connector.cpu;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The CPU-cooler module.
 */
public interface ICpuPovider extends IProvider {
    /** Opens the cooler page; source 100 = home, 15 = lock screen. */
    void open(Context context, int source);
}
