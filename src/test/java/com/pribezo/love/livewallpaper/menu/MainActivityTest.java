/*
 * Robolectric tests that drive MainActivity through its drawer rows, dialogs and back key, and
 * read the results off Robolectric shadows: started activities and services, the latest alert
 * dialog, fragments in the container and default preferences. Each test starts from
 * TestHost.reset() and a fully set-up activity. The helpers press a row or a button and then idle
 * the main looper, so any work those handlers post has run before the asserts.
 * AppConstants.rateDialogShown and ShadowAlertDialog are static and outlive a single activity, so
 * tests that build a second activity clear them first.
 */
package com.pribezo.love.livewallpaper.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.R;
import com.pribezo.love.livewallpaper.TestHost;
import com.pribezo.love.livewallpaper.util.DataSyncService;
import com.pribezo.love.livewallpaper.util.PreferenceHelper;
import com.pribezo.moreappslibrary.moreApps.MoreApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built fresh for each test by launch; tests that need another instance build their own.
     */
    MainActivity activity;

    @Before
    public void launch() {
        // Runs before the build, so the activity's creation sees the reset state rather than what
        // an earlier test left.
        TestHost.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs only tasks that are due now; delayed ones, such as the rate prompt, stay
        // queued until a test advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds each row fresh with getView and clicks every row whose name text equals the title; an
     * unknown title clicks nothing. These rows are never attached to the ListView, so a click only
     * acts through a listener that the adapter set on the row itself.
     */
    void pick(String title) {
        ListView drawer = activity.findViewById(R.id.list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (((TextView) row.findViewById(R.id.name)).getText().equals(title)) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the press so the button's handler, and anything it posts, has run before the
     * caller asserts.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Nothing is drawn in these tests, so computeScroll is called by hand to step the drawer's
     * settle; 20 steps of 50 ms give it one second of clock.
     */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void launchShowsToolbarDrawerAndClassicsGrid() throws Exception {
        // The title is read from the action bar's custom view, so that view must be a TextView.
        assertEquals("Love Wallpaper", ((TextView) activity.getSupportActionBar().getCustomView()).getText());
        ListView drawer = activity.findViewById(R.id.list);
        assertEquals(5, drawer.getAdapter().getCount());
        assertEquals("More Apps", ((MenuItem) drawer.getAdapter().getItem(4)).getTitle());
        GridView grid = activity.findViewById(R.id.gridview);
        // The start screen is the local grid: one cell for each entry in AppConstants.imageNames.
        assertEquals(AppConstants.imageNames.length, grid.getAdapter().getCount());
        assertEquals(R.drawable.wallpaper_01, AppConstants.localImages[0]);
        final ImageView thumb = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
        // The thumbnail loads asynchronously, so this polls until it holds a bitmap whose first
        // pixel passes the green check; the instanceof check guards the cast.
        TestHost.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable
                && Color.green(((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0)) < 60);
        // The -1 default makes the assert fail when the activity never stored the width.
        assertEquals(WallpaperManager.getInstance(activity).getDesiredMinimumWidth(),
                PreferenceHelper.getPreference(activity, "desiredWidth", -1));
        // getNextStartedService takes the oldest queued start, so DataSyncService has to be the
        // first service the launch starts.
        assertEquals(DataSyncService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerSectionsSwapGridOnlyWhenChangedAndClose() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // With animate set to false the drawer opens at once, so drawerOpen is already true on the
        // next line.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerOpen);
        pick("Online");
        // The close that picking a row starts only finishes after settle has stepped it.
        settle(drawer);
        assertFalse(activity.drawerOpen);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OnlineImagesFragment);
        Object online = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        pick("Online");
        // Picking the section that is already shown keeps the same fragment and adds no second
        // back-stack entry.
        assertSame(online, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        pick("Classics");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LocalImagesFragment);
        // Returning to Classics leaves the back stack empty, not one entry deeper.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        drawer.openDrawer(GravityCompat.START, false);
        // Clears earlier dialogs so the null check below sees only dialogs shown by this back
        // press.
        ShadowAlertDialog.reset();
        // While the drawer is open, back closes it and asks nothing.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(activity.drawerOpen);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        pick("Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.pribezo.love.livewallpaper"));
    }

    @Test
    public void rateUsOpensMarketWhenHandledElseStorePage() {
        pick("Rate Us");
        // No app can resolve the market URI yet, so Rate Us falls back to the web store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.pribezo.love.livewallpaper"),
                shadowOf(activity).getNextStartedActivity().getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pribezo.love.livewallpaper"));
        ResolveInfo store = new ResolveInfo();
        store.isDefault = true;
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        // Registers a handler for exactly this intent, so the next pick finds something that
        // resolves the market URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        pick("Rate Us");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsOpensMoreAppsScreen() {
        pick("More Apps");
        assertEquals(MoreApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptAfterFourSecondsRateStoresReviewed() {
        // Four seconds of clock is enough for the rate prompt that the launch scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(dialog).getTitle());
        // The flag is static, which is why the second half of the test clears it before building
        // another activity.
        assertTrue(AppConstants.rateDialogShown);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.pribezo.love.livewallpaper",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The positive button records the review in default preferences as well as opening the
        // store page.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isReviewed", false));

        ShadowAlertDialog.reset();
        AppConstants.rateDialogShown = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The flag is cleared, so only the stored isReviewed value can keep the prompt away.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratePromptLaterLeavesReviewUnsetAndSkipsWhilePaused() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // contains() is used, so even a stored false value would fail this check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("isReviewed"));

        ShadowAlertDialog.reset();
        AppConstants.rateDialogShown = false;
        // Paused straight after setup; with the flag cleared and no review stored, the paused
        // state alone has to keep the prompt from showing.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksToCloseWithNativeAdYesFinishesNoStays() {
        // This second activity is only created, never resumed, yet back already asks with this
        // message.
        Robolectric.buildActivity(MainActivity.class).create().get().onBackPressed();
        assertEquals("Are you sure, you want to close this app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close", shadowOf(dialog).getTitle());
        // The native ad has to be bound already, so it must have loaded and reached the dialog
        // during launch, before back was pressed.
        UnifiedNativeAdView ad = dialog.findViewById(R.id.ad_view);
        assertNotNull(ad.getNativeAd());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // No keeps the activity running and leaves paused false.
        assertFalse(activity.paused);
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
