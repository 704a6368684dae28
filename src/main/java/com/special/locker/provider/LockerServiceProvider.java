/*
 * Exposes lock-screen state to other modules under the ARouter route /locker/service by reading
 * two static fields of BaseLockActivity on each call. init does nothing, so no setup is needed
 * before use.
 */
package com.special.locker.provider;

import app.splash.BaseLockActivity;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.locker.ILockerProvider;

/**
 * 锁屏模块 ARouter Provider（暴露给其他模块使用）
 */
@Route(path = "/locker/service")
public class LockerServiceProvider implements ILockerProvider {

    @Override
    public boolean isLockerEnabled() {
        return BaseLockActivity.canShow;
    }

    @Override
    public byte getLockerType() {
        return BaseLockActivity.pendingCode;
    }

    @Override
    public void init(Context context) {
    }
}
