/*
 * Builds the style-2 card list when init runs on this instance: four normal cards in one group
 * from TOP to BOTTOM, with no header card.
 */
package com.special.home.card.ui.style2;

import android.app.Activity;

import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.CoolerCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.WallpaperCard;
import com.special.home.card.ui.style.StyleProvider;

import java.util.List;

/**
 * Cards of the main page in style 2: the wallpaper style, with the fake-clean card and the wallpaper card.
 */
public class Style2Provider extends StyleProvider {
    private static final Style2Provider INSTANCE = new Style2Provider();

    /**
     * Hides the base getInstance; calling it through StyleProvider returns the base object, whose
     * list is built by the style-1 code.
     */
    public static Style2Provider getInstance() {
        return INSTANCE;
    }

    @Override
    protected void buildCards(Activity activity, List<ListItemCard> cards) {
        // The true flag sets this clean card apart from the one built with false in styles 1, 3, 4
        // and 6.
        add(cards, new CleanCard(activity, true), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new BoostCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new CoolerCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new WallpaperCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
    }
}
