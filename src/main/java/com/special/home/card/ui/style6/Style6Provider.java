/*
 * Builds the style-6 card list when init runs on this instance: clean, boost, cooler and virus
 * cards as one group of normal rows, with no header card.
 */
package com.special.home.card.ui.style6;

import android.app.Activity;

import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.CoolerCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.VirusKillCard;
import com.special.home.card.ui.style.StyleProvider;

import java.util.List;

/**
 * Cards of the main page in style 6: a short list without a footer.
 */
public class Style6Provider extends StyleProvider {
    private static final Style6Provider INSTANCE = new Style6Provider();

    /**
     * Gives this style's own object; the list and activity it keeps are separate from those of the
     * other providers.
     */
    public static Style6Provider getInstance() {
        return INSTANCE;
    }

    @Override
    protected void buildCards(Activity activity, List<ListItemCard> cards) {
        // Same four-row TOP, CENTER, CENTER, BOTTOM pattern as style 2, but the clean card is
        // built with false and the virus card comes last.
        add(cards, new CleanCard(activity, false), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new BoostCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new CoolerCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new VirusKillCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
    }
}
