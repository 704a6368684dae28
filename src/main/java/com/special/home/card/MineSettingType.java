/*
 * Annotation type holding two int constants, 0 and 1, that separate NORMAL_SETTING from
 * BOTTOM_SETTING.
 */
package com.special.home.card;

public @interface MineSettingType {
    int NORMAL_SETTING = 0;
    int BOTTOM_SETTING = 1;
}
