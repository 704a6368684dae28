/*
 * Tells a GridLayoutManager how many spans each position takes, based on the card's list-item
 * type. In a two-span grid, GRID cards sit two per row and every other card fills a whole row.
 */
package com.special.home.card.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.item.ListItemCard;

import java.util.List;

public class GridSpanSizeLookUp extends GridLayoutManager.SpanSizeLookup {
    /**
     * Held by reference; a later setItems on the adapter does not reach this lookup.
     */
    List<ListItemCard> items;

    public GridSpanSizeLookUp(List<ListItemCard> items) {
        this.items = items;
    }

    @Override
    public int getSpanSize(int position) {
        return computeSpanSize(position, this.items);
    }

    private int computeSpanSize(int position, List<ListItemCard> items) {
        // position must lie within the list, as there is no bounds or null check.
        ListItemCard item = items.get(position);
        // 类型4的item占一列, 其余占两列
        if (item.getListItemType() == MainListItemType.GRID) {
            return 1;
        } else {
            return 2;
        }
    }

}
