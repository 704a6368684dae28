/*
 * Builds the style-3 card list for init: five normal cards in one group, the first TOP, the last
 * BOTTOM and the three between them CENTER, with no header card.
 */
package com.special.home.card.ui.style3;

import android.app.Activity;

import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.item.AccountCard;
import com.special.home.card.item.AppManagerCard;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.VirusKillCard;
import com.special.home.card.ui.style.StyleProvider;

import java.util.List;

/**
 * Cards of the main page in style 3: clean, boost, security, app manager and account.
 */
public class Style3Provider extends StyleProvider {
    private static final Style3Provider INSTANCE = new Style3Provider();

    /**
     * Use this in place of StyleProvider.getInstance, which returns a separate object that builds
     * the style-1 list.
     */
    public static Style3Provider getInstance() {
        return INSTANCE;
    }

    @Override
    protected void buildCards(Activity activity, List<ListItemCard> cards) {
        // Replaces the base list entirely, so none of the style-1 header, Wi-Fi, power save or
        // weather cards is added.
        add(cards, new CleanCard(activity, false), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new BoostCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new VirusKillCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new AppManagerCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new AccountCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
    }
}
