package com.special.common.screen;

/**
 * The screen state under the name the ad and locker code import; see
 * {@link com.special.common.device.ScreenState}.
 */
public final class ScreenState extends com.special.common.device.ScreenState {
    private ScreenState() {
    }
}
