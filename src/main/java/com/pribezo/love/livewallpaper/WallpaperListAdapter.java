package com.pribezo.love.livewallpaper;

import android.content.Context;

/**
 * The bundled wallpapers by position. Each item is the wallpaper's drawable resource id.
 */
public class WallpaperListAdapter {

    public WallpaperListAdapter(Context context) {
    }

    public int getCount() {
        return AppConstants.imageResources.length;
    }

    public Object getItem(int position) {
        return AppConstants.imageResources[position];
    }
}
