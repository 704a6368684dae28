/*
 * Builds the ordered card list of the main page and the two-column grid adapter that shows it.
 * init stores the activity, replaces the list and, when the activity is not null, fills the list
 * through buildCards, which each style subclass overrides. getCards and createAdapter read that
 * list and activity, so init has to run first. Each subclass holds its own singleton, so each
 * style keeps its own activity and list.
 */
package com.special.home.card.ui.style;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.special.common.style.AppStyleUtil;
import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.item.BoostCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.CoolerCard;
import com.special.home.card.item.ExposureReportCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.PowerSaveCard;
import com.special.home.card.item.VirusKillCard;
import com.special.home.card.item.WeatherCard;
import com.special.home.card.item.WifiAccelerateCard;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.GridSpanSizeLookUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the main page in style 1 (the default). The style providers are the one place the
 * cards of card/item are built; each style chooses its own set.
 */
public class StyleProvider {
    /**
     * Instance of this base style only; a subclass's getInstance returns its own object, not this
     * one.
     */
    private static final StyleProvider INSTANCE = new StyleProvider();

    private Activity activity;
    private List<ListItemCard> cards = new ArrayList<>();

    protected StyleProvider() {
    }

    public static StyleProvider getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // A new list on each call, so a list taken earlier from getCards keeps the old cards; with
        // a null activity the list stays empty.
        cards = new ArrayList<>();
        if (activity != null) {
            buildCards(activity, cards);
        }
    }

    /** Header with the two Wi-Fi buttons, the real clean card first, then the others; the clean style adds weather. */
    protected void buildCards(Activity activity, List<ListItemCard> cards) {
        // The header gets ui style 0, which matches none of TOP, CENTER or BOTTOM; the normal rows
        // then form groups from TOP to BOTTOM, clean through virus kill and then Wi-Fi through
        // power save.
        add(cards, new ExposureReportCard(), MainListItemType.HEADER, 0);
        add(cards, new CleanCard(activity, false), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new BoostCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new CoolerCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.CENTER);
        add(cards, new VirusKillCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
        add(cards, new WifiAccelerateCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.TOP);
        add(cards, new PowerSaveCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
        if (AppStyleUtil.isCleanStyle()) {
            add(cards, new WeatherCard(activity), MainListItemType.NORMAL, MainListItemUiStyle.BOTTOM);
        }
    }

    /**
     * Type and background style are set before the card is added, and the order of calls is the
     * order of the rows on screen.
     */
    protected static void add(List<ListItemCard> cards, ListItemCard card, int type, int uiStyle) {
        card.setListItemType(type);
        card.setUiStyle(uiStyle);
        cards.add(card);
    }

    public List<ListItemCard> getCards() {
        return cards;
    }

    /** Two columns: grid cards (type 4) take one, every other row takes both. */
    public BaseAdapter createAdapter(List<ListItemCard> cards, RecyclerView list) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // The lookup and the adapter get the same list, so span sizes are read at the positions
        // the adapter binds; no card built in this file is of GRID type.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(cards));
        list.setLayoutManager(layoutManager);
        return new BaseAdapter(activity, cards);
    }
}
