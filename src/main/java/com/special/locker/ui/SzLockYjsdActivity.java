package com.special.locker.ui;

import app.splash.BaseLockActivity;

/** 锁屏页（由 LockScreenHelper.getLockActivityClass 按配置选用） */
public class SzLockYjsdActivity extends BaseLockActivity {
}
