/*
 * Hands back whatever string decrypt is given, without change.
 */
package com.special.locker;

/** 锁屏模块字符串：原文已隐藏，原样返回 */
public class LockerStrings {

    public static String decrypt(String value) {
        return value;
    }
}
