package com.special.common.config;

/**
 * The common settings under the name the home screen imports; see
 * {@link com.special.common.settings.AppSettings}.
 */
public final class AppSettings extends com.special.common.settings.AppSettings {
    private AppSettings() {
    }
}
