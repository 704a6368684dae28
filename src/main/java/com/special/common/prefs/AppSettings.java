package com.special.common.prefs;

/**
 * The common settings under the name the cards and the locker import; see
 * {@link com.special.common.settings.AppSettings}.
 */
public final class AppSettings extends com.special.common.settings.AppSettings {
    private AppSettings() {
    }
}
