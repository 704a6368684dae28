package com.special.connector.locker;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The lock-screen module, offered through the router.
 */
public interface ILockerProvider extends IProvider {
    boolean isLockerEnabled();

    byte getLockerType();
}
