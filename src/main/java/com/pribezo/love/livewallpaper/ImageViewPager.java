/*
 * Shows the bundled wallpaper images in a swipeable pager and applies the chosen one either as
 * this app's live wallpaper or as a static system wallpaper. onCreate reads the starting index and
 * starts ImageLoadThread, which builds one ImageView per image and then posts to pagerHandler;
 * that handler attaches the pager on the main thread and keeps the status bar tinted to the
 * visible image. The first button saves the selection to default SharedPreferences and opens the
 * system live-wallpaper picker when another wallpaper is active. The second crops and sets a
 * bitmap on WallpaperSetThread, which reports back through resultHandler. Throughout, the pager
 * position is the index into AppConstants.imageResources.
 */
package com.pribezo.love.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.i;
import com.pribezo.love.livewallpaper.util.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends Activity {
    /**
     * Created during Activity construction, which happens on the main thread, so handleMessage
     * runs there and may touch views that the loader thread must not.
     */
    Handler pagerHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                // The message carries nothing; its arrival only signals that ImageLoadThread has
                // finished filling imageViews, or has given up.
                ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(imageViews);
                viewPager = (ViewPager) findViewById(R.id.pager);
                viewPager.setAdapter(adapter);
                // startPosition comes from the "id" extra, so the pager opens on the image the
                // user picked.
                viewPager.setCurrentItem(startPosition);
                viewPager.setPageMargin(10);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Re-tints the status bar on every page change, so the bar follows the
                        // visible image.
                        updateStatusBarColor();
                    }
                });
                // The listener is attached after setCurrentItem, so it never saw the start page;
                // this call tints for that page.
                updateStatusBarColor();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    int startPosition;
    /**
     * viewPager, wallpaperAdapter and imageViews stay null until loading completes, which is why
     * the set button's listener checks them before use.
     */
    ViewPager viewPager;
    WallpaperListAdapter wallpaperAdapter;
    List<ImageView> imageViews;
    Button setButton,setSimpleButton;
    ProgressDialog progressDialog;
    /**
     * Receives the outcome of WallpaperSetThread on the main thread, where Toasts and dialog calls
     * are allowed.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                // The status is read from the data Bundle under the key "what", not from
                // Message.what; 0 means success and any other value means failure.
                int code = msg.getData().getInt("what");
                if (code == 0) {
                    Toast.makeText(ImageViewPager.this, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                } else {
                    Toast.makeText(ImageViewPager.this, "Loading Failed,try again", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after either outcome, undoing the disable done when the button was clicked, so
            // another attempt can be made.
            setSimpleButton.setEnabled(true);
        }
    };

    /**
     * Scales the bitmap, keeping its aspect ratio, until it covers the screen, then cuts out the
     * centred screen-sized region. Example with a 1080x1920 screen (ratio 0.5625) and a 1000x1000
     * bitmap (ratio 1.0): the else branch scales to 1920x1920, so X offset = (1920-1080)/2 = 420
     * and Y offset = 0, and the result is 1080x1920 taken from (420,0).
     */
    private Bitmap cropToScreen(Bitmap bmp) {
        float bmp_width, bmp_height, bmp_ratio;
        float screen_width, screen_height, screen_ratio;
        int fixCoordinateX, fixCoordinateY;
        int destWidth, destHeight;
        bmp_width = (float) bmp.getWidth();
        bmp_height = (float) bmp.getHeight();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screen_height = displaymetrics.heightPixels;
        screen_width = displaymetrics.widthPixels;
        Log.i("TAG", "bitmap_width " + bmp_width);
        Log.i("TAG", "bitmap_height " + bmp_height);
        bmp_ratio = bmp_width / bmp_height;
        screen_ratio = screen_width / screen_height;
        Log.i("TAG", "bitmap_ratio " + bmp_ratio);
        Log.i("TAG", "screen_ratio " + screen_ratio);
        // When the screen is relatively wider than the bitmap, the width is matched and the height
        // overflows. Example: a 900x2000 bitmap (ratio 0.45) scales to 1080x2400, giving Y offset
        // 240. Otherwise the height is matched and the width overflows.
        if (screen_ratio > bmp_ratio) {
            destWidth = (int) screen_width;
            destHeight = (int) (destWidth / bmp_ratio);
        } else {
            destHeight = (int) screen_height;
            destWidth = (int) (destHeight * bmp_ratio);
        }
        bmp = Bitmap.createScaledBitmap(bmp, destWidth, destHeight, true);
        Log.i("TAG", "screenWidth " + screen_width);
        Log.i("TAG", "screenHeight " + screen_height);
        Log.i("TAG", "bitmapNewWidth " + destWidth);
        Log.i("TAG", "bitmapNewHeight " + destHeight);
        // Halving the overflow centres the crop. On the matched axis the overflow is zero, apart
        // from truncation from the float-to-int casts.
        fixCoordinateX = (int) ((destWidth - screen_width) / 2.f);

        fixCoordinateY = (int) ((destHeight - screen_height) / 2.f);

        Log.i("TAG", "bitmapGapX " + fixCoordinateX);
        Log.i("TAG", "bitmapGapY " + fixCoordinateY);
        // Cuts a region exactly the size of the screen, so the returned bitmap has the display's
        // pixel dimensions.
        bmp = Bitmap.createBitmap(bmp, fixCoordinateX, fixCoordinateY, (int) screen_width, (int) screen_height);
        return bmp;
    }

    /**
     * The dialog cannot be cancelled by the back key or by an outside touch, so it stays up until
     * dismissProgressDialog runs from resultHandler.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show(), so the custom layout replaces the one ProgressDialog installs when it
        // is first shown.
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * Window.setStatusBarColor exists only from Lollipop on, so on older versions this does
     * nothing.
     */
    public void setStatusBarColor(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ImageViewPager.this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour only shows when translucent status is cleared and system-bar backgrounds
            // are drawn. Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * progressDialog is null until showProgressDialog has run once.
     */
    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // derives the status bar colour from the top 300 rows of the current image
    void updateStatusBarColor() {
        // Decodes the full resource again on every call, using the current pager position as the
        // index into the same array the page views were built from.
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), AppConstants.imageResources[viewPager.getCurrentItem()]);

        int myHeight = myBitmap.getHeight();
        int myWidth = myBitmap.getWidth();

        int numPixels = myHeight * myWidth;
        int pixels[] = new int[numPixels];

        // copy pixels
        myBitmap.getPixels(pixels, 0, myBitmap.getWidth(), 0, 0, myWidth, myHeight);

        int r = 0;
        int g = 0;
        int b = 0;
        int startX = 0;
        int startY = 0;
        // Sums rows 0 to 299, each across the full width.
        for (int y = startY; y < 300 + startY; y++) {
            for (int x = startX; x < myWidth; x++) {
                // getPixels wrote the pixels row-major with stride myWidth, so pixel (x,y) is at
                // y*myWidth + x.
                int curPixel = pixels[y * myWidth + x];
                // Each pixel is a packed ARGB int. Shifting and masking pull out the red, green
                // and blue bytes, and alpha is ignored.
                r += ((curPixel >> 16) & 0xff);
                g += ((curPixel >> 8) & 0xff);
                b += (curPixel & 0xff);
            }
        }
        // Averaged over the summed rows only.
        r /= 300 * myWidth;
        g /= 300 * myWidth;
        b /= 300 * myWidth;

        // Builds an opaque "#AARRGGBB" string. Example: averages 200, 30 and 90 give "#FFc81e5a".
        setStatusBarColor(String.format("#FF%02x%02x%02x", r, g, b));
    }

    /**
     * Alternates on a counter kept in preferences under "interstitialAd", which defaults to 1. A
     * call that reads 1 stores 2 and does nothing else. The next call reads 2, resets it to 1 and
     * runs the ad branch. So the ad branch runs on every second call, across both buttons and
     * across launches.
     */
    public void showInterstitialAd() {
        if (PreferenceHelper.getPreference(this, "interstitialAd", 1) == 2) {
            Log.e("showing add","yes");
            PreferenceHelper.putPreference(this, "interstitialAd", 1);
            final com.google.android.gms.ads.h interstitial = new com.google.android.gms.ads.h(ImageViewPager.this);
            interstitial.a(AppConstants.interstitialAdUnitId);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .b("YOUR_TEST_DEVICE_ID")
                    .a();
            interstitial.a(adRequest);
            interstitial.a(new com.google.android.gms.ads.AdListener() {
                @Override
                public void a() {
                    Log.e("ImageViewPager", "onAdLoaded");
                    interstitial.a();
                }

                @Override
                public void a(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.e("ImageViewPager", "onAdFailedToLoad");
                }

                @Override
                public void b() {
                    // Code to be executed when the ad is displayed.
                    Log.e("ImageViewPager", "onAdOpened");
                }

                @Override
                public void d() {
                    // Code to be executed when the user has left the app.
                    Log.e("ImageViewPager", "onAdLeftApplication");
                }

                @Override
                public void c() {
                    // Code to be executed when the interstitial ad is closed.
                    Log.e("ImageViewPager", "onAdClosed");
                }
            });
        } else {
            // Increments the stored counter so the next call reaches the value 2.
            PreferenceHelper.putPreference(this, "interstitialAd", PreferenceHelper.getPreference(this, "interstitialAd", 1) + 1);
        }
    }

    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        // call super's behavior
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when starting the live-wallpaper picker from the set
        // button.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // finishActivity(0) finishes any activity this one started with request code
                    // 0.
                    finishActivity(0);
                }
                break;

            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of relying on the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        // Called before any view work or ad use in this activity.
        i.a(this,AppConstants.adMobAppId);
        Bundle bundle = getIntent().getExtras();
        // Expects an int extra "id"; if the intent has no extras, getExtras() returns null and
        // this call throws.
        startPosition = bundle.getInt("id");
        setButton = (Button) findViewById(R.id.btnSet);
        setSimpleButton = (Button) findViewById(R.id.btnSetSimple);
        // Image views are built off the main thread, while the listeners below are attached at
        // once, so the buttons can be clicked before the pager exists.
        ImageLoadThread t = new ImageLoadThread();
        t.start();
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                // Guards against clicks before ImageLoadThread and pagerHandler have finished.
                if (wallpaperAdapter != null && viewPager != null) {
                    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ImageViewPager.this).edit();
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ImageViewPager.this);
                    // On devices whose lowercased manufacturer string matches, a one-time notice
                    // is shown first. The "xiomi" flag records that it has been acknowledged, and
                    // the apply steps then run from the dialog's OK button.
                    if (Build.MANUFACTURER.toLowerCase().equals("xiaomi") && (preferences.getBoolean("xiomi", false) == false)) {

                        new AlertDialog.Builder(ImageViewPager.this).setMessage("If Live wallpaper is disappearing on recent apps close, then perform below steps.\n\n- Go to Device setting\n- Permissions->Autostart\n- Select Love Wallpaper\n - Enable it \n\n* If you have already enabled, disable and enable again.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting the flag on OK means the notice appears at most once per
                                // install, as long as preferences persist.
                                editor.putBoolean("xiomi", true);
                                editor.commit();
                                // "Selected" stores the adapter item's toString for the current
                                // page, and "Type" is set to the literal "Starndard". These two
                                // keys are what this screen hands on through default
                                // SharedPreferences.
                                editor.putString("Selected", "" + wallpaperAdapter.getItem(viewPager.getCurrentItem()).toString());
                                editor.putString("Type", "Starndard");
                                editor.commit();
                                WallpaperManager myWallpaperManager = WallpaperManager
                                        .getInstance(ImageViewPager.this);
                                Log.v("current item", "" + wallpaperAdapter.getItem(viewPager.getCurrentItem()).toString());
                                String packageName = "";
                                WallpaperInfo wallpaperInfo = myWallpaperManager
                                        .getWallpaperInfo();
                                if (wallpaperInfo != null) {
                                    packageName = wallpaperInfo.getPackageName();
                                }
                                // getWallpaperInfo returns null when a static wallpaper is active,
                                // which leaves packageName empty and so also leads to the picker.
                                // Only when this app's service is already the live wallpaper is
                                // the picker skipped.
                                if (!packageName.equalsIgnoreCase(getPackageName())) {
                                    Intent intent = new Intent();

                                    // From API 16 on, the CHANGE_LIVE_WALLPAPER action with
                                    // EXTRA_LIVE_WALLPAPER_COMPONENT opens the preview for
                                    // LiveWallpaperService directly. Older versions get the
                                    // general live-wallpaper chooser.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        String LIVE_WALLPAPER_ACTION = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
                                        intent.setAction(LIVE_WALLPAPER_ACTION);
                                        String packageNameToUse = LiveWallpaperService.class
                                                .getPackage().getName();
                                        String classNameToUse = LiveWallpaperService.class
                                                .getCanonicalName();
                                        ComponentName componentToLaunch = new ComponentName(
                                                packageNameToUse, classNameToUse);
                                        intent.putExtra(
                                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                                componentToLaunch);
                                    } else {
                                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                                    }
                                    // Closes any earlier picker started with code 0, launches the
                                    // new one in a fresh, cleared task, and then closes this
                                    // screen.
                                    finishActivity(0);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivityForResult(intent, 0);
                                    finish();

                                } else {
                                    // Here the service is already active, so only the preferences
                                    // written above change.
                                    Toast.makeText(ImageViewPager.this, "Live Wallpaper background changed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();


                    } else {
                        // Same selection keys as the dialog path, written before the wallpaper
                        // check so they are saved even if the picker launch fails.
                        editor.putString("Selected", "" + wallpaperAdapter.getItem(viewPager.getCurrentItem()).toString());
                        editor.putString("Type", "Starndard");
                        editor.commit();
                        WallpaperManager myWallpaperManager = WallpaperManager
                                .getInstance(ImageViewPager.this);
                        try {
                            String packageName = "";
                            WallpaperInfo wallpaperInfo = myWallpaperManager
                                    .getWallpaperInfo();
                            if (wallpaperInfo != null) {
                                packageName = wallpaperInfo.getPackageName();
                            }
                            // The same rule as the dialog path: the picker opens unless this
                            // package already owns the live wallpaper.
                            if (!packageName.equalsIgnoreCase(getPackageName())) {
                                Intent intent = new Intent();

                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    String LIVE_WALLPAPER_ACTION = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
                                    intent.setAction(LIVE_WALLPAPER_ACTION);
                                    String packageNameToUse = LiveWallpaperService.class
                                            .getPackage().getName();
                                    String classNameToUse = LiveWallpaperService.class
                                            .getCanonicalName();
                                    ComponentName componentToLaunch = new ComponentName(
                                            packageNameToUse, classNameToUse);
                                    intent.putExtra(
                                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                            componentToLaunch);
                                } else {
                                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                                }
                                finishActivity(0);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivityForResult(intent, 0);
                                finish();

                            } else {
                                Toast.makeText(ImageViewPager.this, "Live Wallpaper background changed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Logs the selection after the picker launch or the toast, since finish()
                        // does not end this method.
                        Log.e("current item", "" + wallpaperAdapter.getItem(viewPager.getCurrentItem()).toString());
                    }
                } else {
                    // Shown when the pager or adapter is not ready yet.
                    Toast.makeText(ImageViewPager.this, "Loading Failed,try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setSimpleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                // The dialog and the disabled button stay in place until resultHandler gets the
                // outcome.
                showProgressDialog();
                setSimpleButton.setEnabled(false);
                WallpaperSetThread t = new WallpaperSetThread();
                t.start();
            }
        });
    }

    /**
     * Applies the current image as a static wallpaper off the main thread, because decoding,
     * scaling and setBitmap can be slow. It always ends by posting a status of 0 or 1 to
     * resultHandler.
     */
    private class WallpaperSetThread extends Thread {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                Bitmap b = BitmapFactory.decodeResource(getResources(), AppConstants.imageResources[viewPager.getCurrentItem()]);
                b = cropToScreen(b);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(ImageViewPager.this);
                // First suggests the dimensions stored under "desiredWidth" and "desiredHeight",
                // each defaulting to 0. The desired minimums read next are then based on those
                // stored values.
                wallpaperManager.suggestDesiredDimensions(
                        PreferenceHelper.getPreference(ImageViewPager.this, "desiredWidth", 0),
                        PreferenceHelper.getPreference(ImageViewPager.this, "desiredHeight", 0)
                );
                WallpaperScaler wallpaperScaler = new WallpaperScaler();
                // WallpaperScaler runs only when the desired minimum width is not larger than the
                // desired minimum height, for example 1080x1920. For a wide desired area, the
                // screen-sized crop is kept as is.
                if (wallpaperManager.getDesiredMinimumWidth() <= wallpaperManager.getDesiredMinimumHeight()) {
                    b = wallpaperScaler.scaleToWallpaper(b, wallpaperManager);
                }
                // Step 1 on both axes means a single page, so the launcher's scrolling does not
                // pan the image.
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                // The desired size is changed to the screen's dimensions before the bitmap is set.
                wallpaperManager.suggestDesiredDimensions(width, height);
                try {

                    wallpaperManager.setBitmap(b);
                } catch (
                        IOException e
                        )

                {
                    e.printStackTrace();
                    // Reported as a failure by the catch below.
                    throw e;
                }
                Message msg = new Message();
                Bundle b_msg = new Bundle();
                // Uses the same Bundle key "what" that resultHandler reads; 0 reports success.
                b_msg.putInt("what", 0);
                msg.setData(b_msg);
                resultHandler.sendMessage(msg);
            } catch (
                    Exception e
                    )

            {
                e.printStackTrace();
                Message msg = new Message();
                Bundle msg_b = new Bundle();
                // Any exception from decoding, cropping, scaling or setting the wallpaper ends
                // here and is reported as status 1.
                msg_b.putInt("what", 1);
                msg.setData(msg_b);
                resultHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds the page views off the main thread and then hands control to pagerHandler, which
     * attaches them to the ViewPager.
     */
    private class ImageLoadThread extends Thread {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            try {
                wallpaperAdapter = new WallpaperListAdapter(ImageViewPager.this);
                imageViews = new ArrayList<ImageView>();
                // wallpaperAdapter.getCount() sets the page count, and index i is used both as the
                // page position and as the index into AppConstants.imageResources.
                for (int i = 0; i < wallpaperAdapter.getCount(); i++) {
                    ImageView imageView = new ImageView(ImageViewPager.this);
                    imageView.setImageResource(AppConstants.imageResources[i]);
                    // CENTER_CROP fills each page and trims the overflow, much as cropToScreen
                    // does for the wallpaper.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageViews.add(imageView);
                }
                // Signals pagerHandler that the list is ready.
                pagerHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                // Sent on failure too, so pagerHandler still runs and its own catch handles the
                // incomplete state.
                pagerHandler.sendEmptyMessage(0);
            }
        }
    }

}
