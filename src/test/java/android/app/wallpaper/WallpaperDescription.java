package android.app.wallpaper;

/**
 * Host part: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
 * android-all lacks; without it WallpaperManager cannot load under the test host.
 */
public final class WallpaperDescription {
}
