package com.special.home.card.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Background of a main-list card row: 1 top, 2 centre, 3 bottom.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MainListItemUiStyle {
    int TOP = 1;
    int CENTER = 2;
    int BOTTOM = 3;
}
