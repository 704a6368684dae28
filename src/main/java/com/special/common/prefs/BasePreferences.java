package com.special.common.prefs;

/**
 * Name under which the home settings extend the common store; same store as {@link BasePrefs}.
 */
public class BasePreferences extends BasePrefs {
}
