package com.pribezo.love.livewallpaper;

/**
 * App-wide settings and the flags that MainActivity, the grids and DataSyncService share.
 */
public class AppConstants {
    public static String adMobAppId = "ca-app-pub-0000000000000000~0000000000";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000002";

    /**
     * Base URL of the wallpaper API. ApiClient reads it once, when it builds its client.
     */
    public static String apiBaseUrl = "http://api.example/app/love_wallpaper/";

    /**
     * Drawable names of the bundled wallpapers. MainActivity.onCreate resolves them into
     * imageResIds, which the Classics grid reads as localImages and the viewer as imageResources.
     */
    public static String[] imageNames = {"wallpaper_01", "wallpaper_02", "wallpaper_03", "wallpaper_04"};
    public static int[] imageResIds = new int[imageNames.length];
    public static int[] localImages = imageResIds;
    public static int[] imageResources = imageResIds;

    public static boolean syncing = false;
    public static boolean loadingImages = false;
    public static boolean rateDialogShown = false;
}
