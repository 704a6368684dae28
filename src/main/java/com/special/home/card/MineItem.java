/*
 * Plain holder for one list entry: a normal icon, an icon for the selected state, a title, a
 * selection flag and an integer type. Setters store values exactly as given, with no checks, so
 * null drawables or titles pass through unchanged.
 */
package com.special.home.card;

import android.graphics.drawable.Drawable;

public class MineItem {

    private Drawable icon;
    private boolean selected;
    /**
     * Kept alongside icon; nothing in this class chooses between the two based on selected, so
     * that choice is left to the caller.
     */
    private Drawable selectedIcon;
    private String title;
    private int type;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
