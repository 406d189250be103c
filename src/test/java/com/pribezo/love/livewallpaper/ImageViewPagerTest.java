/*
 * Exercises ImageViewPager the way a user reaches it: a tap on a thumbnail in MainActivity's
 * Classics grid, on a host whose wallpaper service reports a 720x1280 desired size. The tests
 * check the status-bar colour for the shown page and a swiped-to page. They also check the live
 * button's stored choice, chooser and ad counter, the one-time dialog for one manufacturer, the
 * scaled system wallpaper and its failure without size hints, and the centred result of
 * cropToScreen.
 */
package com.pribezo.love.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.pribezo.love.livewallpaper.menu.MainActivity;
import com.pribezo.love.livewallpaper.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerTest {
    ImageViewPager viewer;

    /** Launches the app, as a device with a 720x1280 desired wallpaper, and taps a Classics thumbnail. */
    ImageViewPager open(int position) throws Exception {
        // Clears static flags and singletons left by an earlier test, so each launch starts from
        // the same state.
        TestHost.reset();
        // Set before MainActivity starts, so any size the app reads comes from these hints; the
        // scaling test expects exactly 720x1280.
        TestHost.wallpaperHints(720, 1280);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work that MainActivity posted during setup finish before the grid is used.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.gridview);
        // Position 1 is the second bundled wallpaper, wallpaper_02, which the assertions below
        // expect.
        grid.performItemClick(null, position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final ImageViewPager v = Robolectric.buildActivity(ImageViewPager.class, intent).setup().get();
        // viewPager may still be null right after setup; waitFor idles the main looper until it is
        // set.
        TestHost.waitFor(() -> v.viewPager != null);
        return v;
    }

    /**
     * Expected colour for a bundled wallpaper: TestHost.statusColor takes the decoded drawable's
     * top-left pixel.
     */
    static int statusColor(int resId) {
        return TestHost.statusColor(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
    }

    @Before
    public void setUp() throws Exception {
        viewer = open(1);
    }

    @Test
    public void opensAtTappedWallpaperAndColoursStatusBarFromIt() {
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(statusColor(R.drawable.wallpaper_02), viewer.getWindow().getStatusBarColor());
        // No idling follows, so selecting page 2 must recolour the bar at once, to wallpaper_03's
        // colour.
        viewer.viewPager.setCurrentItem(2);
        assertEquals(statusColor(R.drawable.wallpaper_03), viewer.getWindow().getStatusBarColor());
    }

    @Test
    public void setLiveStoresSelectionOpensChooserAndRequestsAdEverySecondPress() {
        viewer.findViewById(R.id.btnSet).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(viewer);
        // The live choice is stored as the drawable id in decimal, with type "Starndard", the same
        // pair LiveWallpaperServiceTest stores to get a bundled background.
        assertEquals(String.valueOf(R.drawable.wallpaper_02), prefs.getString("Selected", ""));
        assertEquals("Starndard", prefs.getString("Type", ""));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(viewer, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The viewer closes itself once the chooser has started.
        assertTrue(viewer.isFinishing());
        // Worked counter: it defaults to 1, one press makes it 2, and showInterstitialAd brings it
        // back to 1.
        assertEquals(2, PreferenceHelper.getPreference(viewer, "interstitialAd", 1));
        viewer.showInterstitialAd();
        assertEquals(1, PreferenceHelper.getPreference(viewer, "interstitialAd", 1));
    }

    @Test
    public void setLiveOnXiaomiAsksOnceThenToastsWhenAlreadyActive() throws Exception {
        String manufacturer = Build.MANUFACTURER;
        // MANUFACTURER is a static field; the finally block restores it so later tests in the same
        // JVM do not see this value.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            // With this app's wallpaper already active, the press ends in the reload toast instead
            // of the chooser.
            TestHost.wallpaperActive(viewer);
            viewer.findViewById(R.id.btnSet).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Accepting the dialog stores "xiomi" as true and goes on to store the choice; idling
            // lets the posted work run.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(viewer);
            assertTrue(prefs.getBoolean("xiomi", false));
            assertEquals(String.valueOf(R.drawable.wallpaper_02), prefs.getString("Selected", ""));
            assertEquals("Live Wallpaper background changed", ShadowToast.getTextOfLatestToast());
            // Clears the recorded dialog, so the null below proves the second press showed none.
            ShadowAlertDialog.reset();
            viewer.findViewById(R.id.btnSet).performClick();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    @Test
    public void setWallpaperCropsToScreenScalesToDesiredSizeAndSetsIt() throws Exception {
        viewer.findViewById(R.id.btnSetSimple).performClick();
        // The button stays disabled while the wallpaper is prepared and is enabled again when the
        // work ends, which the wait uses as its signal.
        assertFalse(viewer.findViewById(R.id.btnSetSimple).isEnabled());
        TestHost.waitFor(() -> viewer.findViewById(R.id.btnSetSimple).isEnabled());
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
        Bitmap set = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The 720x1280 size comes from the hints given in open.
        assertEquals(720, set.getWidth());
        assertEquals(1280, set.getHeight());

        // No desired size saved, as a launcher that gives no hint: nothing to scale to.
        PreferenceHelper.putPreference(viewer, "desiredWidth", 0);
        // With both stored sizes at zero, the press ends in the failure toast, and the button is
        // still re-enabled.
        PreferenceHelper.putPreference(viewer, "desiredHeight", 0);
        viewer.findViewById(R.id.btnSetSimple).performClick();
        TestHost.waitFor(() -> viewer.findViewById(R.id.btnSetSimple).isEnabled());
        assertEquals("Loading Failed,try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropToScreenKeepsTheCentredScreenArea() {
        int w = viewer.getResources().getDisplayMetrics().widthPixels;
        int h = viewer.getResources().getDisplayMetrics().heightPixels;
        // Runs once with extra width and once with extra height, so both crop directions are
        // checked.
        for (boolean wide : new boolean[]{true, false}) {
            // Three bands, the middle one exactly the screen's size after scaling.
            int bandW = wide ? w / 2 : 0, bandH = wide ? 0 : h / 2;
            // Worked: with w at 480, bandW is 240 and the source is 960 wide, blue from x 240 to
            // 720, so a centred screen-sized crop is all blue.
            Bitmap src = Bitmap.createBitmap(w + 2 * bandW, h + 2 * bandH, Bitmap.Config.ARGB_8888);
            src.eraseColor(Color.RED);
            Paint blue = new Paint();
            blue.setColor(Color.BLUE);
            new Canvas(src).drawRect(bandW, bandH, bandW + w, bandH + h, blue);
            // The method is called by name through reflection, so renaming it breaks this test
            // only at run time.
            Bitmap out = ReflectionHelpers.callInstanceMethod(viewer, "cropToScreen",
                    ReflectionHelpers.ClassParameter.from(Bitmap.class, src));
            assertEquals(w, out.getWidth());
            assertEquals(h, out.getHeight());
            // These pixels sit one in from two opposite corners, where any red band left in the
            // result would show.
            assertEquals(Color.BLUE, out.getPixel(1, 1));
            assertEquals(Color.BLUE, out.getPixel(w - 2, h - 2));
        }
    }
}
