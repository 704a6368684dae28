/*
 * Builds the style-5 card list when init runs on this instance: five normal rows in one group,
 * with the clean card built with true as in style 2.
 */
package com.special.home.card.ui.style5;

import android.app.Activity;

import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.PhotoCard;
import com.special.home.card.item.PowerSaveCard;
import com.special.home.card.item.PrivacySecurityCard;
import com.special.home.card.ui.style.StyleProvider;

import java.util.List;

/**
 * Cards of the main page in style 5: the fake-clean card with boost, power, photo and privacy.
 */
public class Style5Provider extends StyleProvider {
    private static final Style5Provider INSTANCE = new Style5Provider();

    /**
     * Returns the style-5 object; StyleProvider.getInstance would give the base object and the
     * style-1 list instead.
     */
    public static Style5Provider getInstance() {
        return INSTANCE;
    }

    @Override
    protected void buildCards(Activity activity, List<ListItemCard> cards) {
        // Only the first row is TOP and only the last is BOTTOM, so the five cards share one
        // background group.
        add(cards, new CleanCard(activity, true), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new BoostCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new PowerSaveCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new PhotoCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new PrivacySecurityCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
    }
}
