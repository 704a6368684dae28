package com.special.home.card.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Row kind of a main-list card: 1 normal, 2 footer, 3 header, 4 half-width grid item.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MainListItemType {
    int NORMAL = 1;
    int FOOTER = 2;
    int HEADER = 3;
    int GRID = 4;
}
