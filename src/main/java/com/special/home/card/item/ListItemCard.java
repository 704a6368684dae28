/*
 * Serves as the shared base for every home-list card. It stores display data (title, subtitle,
 * icon, button text, UI style and item type) and list state (dirty, enabled, hidden,
 * subtitle-changed and rank) behind plain accessors. Subclasses fill the display data in their
 * constructors, recompute the subtitle in refresh, handle taps in onClick and return their func
 * type. onRefresh comes from RefreshCallback, and every subclass here except NoopCard sets dirty
 * from it.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

import com.special.common.newmain.annotation.MainFuncType;
import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.callback.RefreshCallback;

public abstract class ListItemCard implements RefreshCallback {
    private boolean dirty;
    private boolean enabled;
    /**
     * Subclasses reset this to false at the start of each subtitle computation and set it to true
     * when that computation reaches a highlighted case.
     */
    private boolean subtitleChanged;
    private boolean hidden = false;
    /**
     * Stays -1 until setRank is called.
     */
    private int rank = -1;

    /**
     * titleColor and buttonBackground are private and have getters but no setters in this class.
     */
    private int titleColor;

    private int buttonBackground;

    private int icon;
    private int uiStyle;
    private int listItemType;

    private String title;
    private String subtitle;
    private String buttonText;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isSubtitleChanged() {
        return subtitleChanged;
    }

    public void setSubtitleChanged(boolean subtitleChanged) {
        this.subtitleChanged = subtitleChanged;
    }

    @MainListItemType
    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(@MainListItemType int listItemType) {
        this.listItemType = listItemType;
    }

    @MainListItemUiStyle
    public int getUiStyle() {
        return uiStyle;
    }

    public void setUiStyle(@MainListItemUiStyle int uiStyle) {
        this.uiStyle = uiStyle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @MainFuncType
    public abstract int getFuncType();

    /**
     * Subclasses may override this. CleanCard's real mode calls this version, so for that mode it
     * reads false until setEnabled(true) is called.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public abstract void refresh();

    public abstract void onClick(Activity activity, View button);
}
