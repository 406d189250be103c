/*
 * Immutable pair of a drawable resource id and a title; the title also identifies the entry in
 * MainActivity.onMenuItemClick.
 */
package com.pribezo.love.livewallpaper.menu;

public class MenuItem {
    private int iconRes;
    private String title;

    public MenuItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
