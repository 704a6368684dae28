/*
 * Builds the style-4 card list when init runs on this instance: clean, boost, cooler, network
 * measure and Wi-Fi cards, all normal rows in one group from TOP to BOTTOM.
 */
package com.special.home.card.ui.style4;

import android.app.Activity;

import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.CoolerCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.NetMeasureCard;
import com.special.home.card.item.WifiAccelerateCard;
import com.special.home.card.ui.style.StyleProvider;

import java.util.List;

/**
 * Cards of the main page in style 4: clean, boost, cooler, network speed and Wi-Fi.
 */
public class Style4Provider extends StyleProvider {
    /**
     * A singleton of its own, so the activity and card list kept here are separate from those of
     * the base and the other styles.
     */
    private static final Style4Provider INSTANCE = new Style4Provider();

    public static Style4Provider getInstance() {
        return INSTANCE;
    }

    @Override
    protected void buildCards(Activity activity, List<ListItemCard> cards) {
        add(cards, new CleanCard(activity, false), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new BoostCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new CoolerCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        // Rows between the first and the last take CENTER; a card added after the Wi-Fi card would
        // need the BOTTOM mark moved to it.
        add(cards, new NetMeasureCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new WifiAccelerateCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
    }
}
