package com.special.connector.boost;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The phone-boost (memory) module.
 */
public interface IBoostProvider extends IProvider {
    /** Time of the last boost, 0 when it never ran. */
    long getLastBoostTime();

    /** Memory the last scan found freeable, in bytes. */
    long getCleanableSize();

    int getProcessCount();

    /** Opens the boost page; source 100 = home card, 15 = lock screen. */
    void startBoost(Context context, int source);

    Status getStatus();

    /** The device's load as the boost module last read it. */
    interface Status {
        /** Two values; [1] is the temperature in degrees Celsius. */
        float[] getLoads(boolean refresh);
    }
}
