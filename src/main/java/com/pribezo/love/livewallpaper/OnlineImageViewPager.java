/*
 * Shows the online pictures full size, one per page, and sets the shown one either as this app's
 * live-wallpaper background or as the system wallpaper. onCreate reads the picture records from
 * ImageDatabaseHelper into imageUrls and resets the static colorCodes and imageLoaded lists to one
 * black, not-loaded entry per record, so all three lists share one position index. The status bar
 * is recoloured when a page is selected, or when an "IMAGELOADED" broadcast reports that the shown
 * position has finished loading. Each button starts a WallpaperThread, which loads the bitmap off
 * the main thread and reports back on it.
 */
package com.pribezo.love.livewallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribezo.love.livewallpaper.util.ImageDatabaseHelper;
import com.pribezo.love.livewallpaper.util.ImageRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pager over the online pictures, in the Online grid's order. ImagePagerAdapter fills
 * colorCodes and imageLoaded by position and announces the shown page's load with "IMAGELOADED".
 */
public class OnlineImageViewPager extends Activity {

    public static List<String> colorCodes = new ArrayList<>();
    public static List<Boolean> imageLoaded = new ArrayList<>();
    /**
     * Index into the three lists; it starts at the tapped position and then follows page
     * selection.
     */
    public static int currentPosition;
    ViewPager viewPager;
    List<String> imageUrls = new ArrayList<>();

    private BroadcastReceiver imageLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other pages are ignored; an intent without "curPosition" yields -1,
            // which never equals a valid position.
            if (intent.getIntExtra("curPosition", -1) == currentPosition) {
                updateStatusBarColor();
            }
        }
    };

    void updateStatusBarColor() {
        // Until the shown page has loaded, the bar is left as it is rather than set to the
        // placeholder black; setStatusBarColor exists only from API 21.
        if (imageLoaded.get(currentPosition) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the status bar background, and
            // setStatusBarColor has no visible effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(colorCodes.get(currentPosition)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        ImageDatabaseHelper db = new ImageDatabaseHelper(this);
        // The lists are static and outlive earlier instances; without clearing, new entries would
        // land after old ones and positions would no longer match imageUrls.
        colorCodes.clear();
        imageLoaded.clear();
        for (ImageRecord record : db.getImages()) {
            imageUrls.add(record.getMainUrl());
            colorCodes.add("#FF000000");
            imageLoaded.add(false);
        }
        db.close();
        // The "id" extra is the tapped grid position, or 0 if absent.
        currentPosition = getIntent().getIntExtra("id", 0);
        // Registered before the adapter is attached, so a load broadcast sent by the adapter can
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(imageLoadedReceiver, new IntentFilter("IMAGELOADED"));
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        // Called before the listener is added, so this first jump does not run onPageSelected; the
        // first page's colour comes from the load broadcast instead.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateStatusBarColor();
            }
        });
        findViewById(R.id.btnSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true: stores the picture for the live wallpaper.
                new WallpaperThread(true).start();
            }
        });
        findViewById(R.id.btnSetSimple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false: sets the picture as the system wallpaper.
                new WallpaperThread(false).start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageLoadedReceiver);
    }

    /**
     * Loads the shown picture through the image loader's caches, then either stores it in a file
     * that LiveWallpaperService reads as "Selected", or sets it as the system wallpaper.
     */
    private class WallpaperThread extends Thread {
        private final boolean live;

        WallpaperThread(boolean live) {
            this.live = live;
        }

        @Override
        public void run() {
            boolean done;
            try {
                // Reads the page shown at press time; a later swipe does not change which picture
                // this thread uses.
                String url = imageUrls.get(viewPager.getCurrentItem());
                // loadImageSync blocks until the picture is available, which is why this runs on a
                // worker thread.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                if (live) {
                    // Named after the picture, so that "Selected" changes and a running wallpaper reloads.
                    File file = new File(getFilesDir(), Uri.parse(url).getLastPathSegment());
                    FileOutputStream out = new FileOutputStream(file);
                    // Written as JPEG at quality 95; this file is what the "Selected" preference
                    // points to.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();
                    // commit writes synchronously, so "Selected" and Type "Online" are stored
                    // before the UI step below opens the chooser or shows the reload toast.
                    PreferenceManager.getDefaultSharedPreferences(OnlineImageViewPager.this).edit()
                            .putString("Selected", file.getAbsolutePath())
                            .putString("Type", "Online")
                            .commit();
                } else {
                    WallpaperManager.getInstance(OnlineImageViewPager.this).setBitmap(bitmap);
                }
                done = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a failed load or write, ends in the failure toast.
                done = false;
            }
            // A final copy is needed because the Runnable can only capture final or effectively
            // final locals, and done is assigned in two branches.
            final boolean success = done;
            // Toasts and starting the chooser must run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!success) {
                        Toast.makeText(OnlineImageViewPager.this, "Loading Failed,try again", Toast.LENGTH_SHORT).show();
                    } else if (!live) {
                        Toast.makeText(OnlineImageViewPager.this, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the successful live path goes on, either to the chooser or to the
                        // reload toast.
                        openLiveWallpaperChooser();
                    }
                }
            });
        }
    }

    /**
     * As in ImageViewPager: the chooser with LiveWallpaperService preselected, unless this app's
     * wallpaper is already active, which then only reloads its background.
     */
    void openLiveWallpaperChooser() {
        // getWallpaperInfo is null when the current wallpaper is a static image, which takes the
        // chooser branch.
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        // This app's wallpaper is already running, so the stored "Selected" value is enough and
        // only a toast is shown.
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equalsIgnoreCase(getPackageName())) {
            Toast.makeText(this, "Live Wallpaper background changed", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class));
            // NEW_TASK with CLEAR_TASK starts the chooser in a fresh task, and finish closes this
            // viewer behind it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            finish();
        }
    }
}
