package com.pribezo.love.livewallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

/**
 * Crops and scales a bitmap to the wallpaper manager's desired minimum size.
 */
public class WallpaperScaler {

    public Bitmap scaleToWallpaper(Bitmap bitmap, WallpaperManager wallpaperManager) {
        return ImageScaler.applyScale(bitmap, wallpaperManager.getDesiredMinimumWidth(),
                wallpaperManager.getDesiredMinimumHeight(), ImageScaler.ScaleMode.CROP);
    }
}
