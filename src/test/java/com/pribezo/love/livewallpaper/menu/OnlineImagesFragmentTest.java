/*
 * Robolectric tests for OnlineImagesFragment hosted in MainActivity. openOnline reaches the
 * fragment through the activity's menu handler and then finds it by tag. The tests follow the
 * fragment's progress dialog and its grid adapter while the static flags
 * AppConstants.loadingImages and AppConstants.syncing change, and while sync results come in
 * through TestHost or as local broadcasts.
 */
package com.pribezo.love.livewallpaper.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.R;
import com.pribezo.love.livewallpaper.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineImagesFragmentTest {
    MainActivity main;

    @Before
    public void launch() {
        TestHost.reset();
        // Unlike MainActivityTest, nothing is idled here; openOnline's idle also runs the work the
        // launch posted.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    OnlineImagesFragment openOnline() {
        // Calls the drawer handler directly with a new MenuItem, skipping the drawer views; the
        // lookup below needs the fragment tagged "Online".
        main.onMenuItemClick(new MenuItem(R.drawable.ic_launcher, "Online"));
        shadowOf(Looper.getMainLooper()).idle();
        return (OnlineImagesFragment) main.getSupportFragmentManager().findFragmentByTag("Online");
    }

    @Test
    public void gridShowsTheTableAndReloadsWhenASyncCompletes() throws Exception {
        final OnlineImagesFragment online = openOnline();
        assertSame(online.progressDialog, ShadowDialog.getLatestDialog());
        // The progress dialog counts as finished once loadingImages is cleared; no sync has stored
        // rows yet, so the grid is empty.
        TestHost.waitFor(() -> !AppConstants.loadingImages);
        assertFalse(online.progressDialog.isShowing());
        assertEquals(0, online.gridView.getAdapter().getCount());

        TestHost.sync(main);
        TestHost.waitFor(() -> online.gridView.getAdapter().getCount() == 3);
        // Grid items are thumbnail URLs: the server's main path with "main" replaced by "thumb",
        // followed by the file name.
        assertEquals(TestHost.server().mainPath().replace("main", "thumb") + "online_a.png",
                online.gridView.getAdapter().getItem(0));
        final ImageView thumb = (ImageView) online.gridView.getAdapter().getView(0, null, online.gridView).findViewById(R.id.image);
        TestHost.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable
                && TestHost.near(((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0), 0xFF6A1B9A));

        // Two reloads at once while the grid shows the pictures: its list neither empties under it
        // nor lists a picture twice.
        for (int i = 0; i < 2; i++) {
            // Sends the completion result twice in a row, the same action and extras that a
            // finished sync reports.
            LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.pribezo.lovewallpaper.Result.Activity")
                    .putExtra("resultCode", Activity.RESULT_OK).putExtra("resultValue", "Completed"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Polls the count for 300 ms without pause, so any moment where the list is cleared before
        // a refill, or holds a picture twice, fails the test.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; ) {
            assertEquals(3, online.gridView.getAdapter().getCount());
        }
        // Lets background reloads finish before the last check that the count is still three.
        TestHost.run(500);
        assertEquals(3, online.gridView.getAdapter().getCount());
    }

    @Test
    public void gridWaitsWithToastWhileASyncRuns() {
        // Set before opening, so the fragment sees a sync in progress: it shows a toast, keeps the
        // dialog up and sets no adapter.
        AppConstants.syncing = true;
        OnlineImagesFragment online = openOnline();
        assertTrue(online.progressDialog.isShowing());
        assertEquals("Data is loading from server please wait", ShadowToast.getTextOfLatestToast());
        assertNull(online.gridView.getAdapter());
    }
}
