/*
 * Drives the online path end to end. A sync fills the database from the test API, the Online menu
 * shows three pictures, and a tap on the second opens OnlineImageViewPager at position 1. The test
 * then checks the status-bar colour from that picture and the system wallpaper set from it. It
 * also checks the live choice stored as a file that a started wallpaper shows, and a second live
 * pick while this app's wallpaper is active.
 */
package com.pribezo.love.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.pribezo.love.livewallpaper.menu.MainActivity;
import com.pribezo.love.livewallpaper.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineImageViewPagerTest {

    @Test
    public void onlineThumbnailShowsPictureColoursStatusBarAndSetsBothWallpapers() throws Exception {
        TestHost.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs DataSyncService and waits for its completion broadcast, so the Online grid has
        // records to show.
        TestHost.sync(main);
        main.onMenuItemClick(new MenuItem(R.drawable.ic_launcher, "Online"));
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = main.findViewById(R.id.gridview);
        // Waits until the Online grid's adapter is set and holds three pictures.
        TestHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final OnlineImageViewPager viewer = Robolectric.buildActivity(OnlineImageViewPager.class, intent).setup().get();
        // Entry 1 of the viewer's static list turns true once the shown picture has loaded, after
        // which the status bar can take its colour.
        TestHost.waitFor(() -> OnlineImageViewPager.imageLoaded.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(TestHost.statusColor(BitmapFactory.decodeFile("src/test/resources/pictures/online_b.png")),
                viewer.getWindow().getStatusBarColor());

        viewer.findViewById(R.id.btnSetSimple).performClick();
        TestHost.waitFor(() -> "Wallpaper Changed".equals(ShadowToast.getTextOfLatestToast()));
        // The system wallpaper is expected to be 400 pixels high.
        assertEquals(400, shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());

        viewer.findViewById(R.id.btnSet).performClick();
        TestHost.waitFor(viewer::isFinishing);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(viewer);
        // The default "Starndard" makes a missing Type fail as well as a bundled one.
        assertNotEquals("Starndard", prefs.getString("Type", "Starndard"));
        String file = prefs.getString("Selected", "");
        assertEquals(400, BitmapFactory.decodeFile(file).getHeight());
        // A wallpaper started now must show the stored file as its background.
        LiveWallpaperService running = TestHost.wallpaper();
        assertEquals(file, LiveWallpaperServiceTest.background(running).getSource());

        // A second pick while this app's wallpaper runs: the running wallpaper follows it.
        TestHost.wallpaperActive(viewer);
        viewer.viewPager.setCurrentItem(2);
        // The running wallpaper must follow the new file, whose name is the last segment of the
        // third picture's URL.
        viewer.findViewById(R.id.btnSet).performClick();
        TestHost.waitFor(() -> "Live Wallpaper background changed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LiveWallpaperServiceTest.background(running).getSource().endsWith("online_c.png"));
    }
}
