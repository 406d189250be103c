/*
 * Main screen: a toolbar and a navigation drawer whose entries swap image fragments into the
 * container or open the share, rate and more-apps screens. onCreate resolves image resource ids,
 * stores the wallpaper manager's desired size, starts DataSyncService and shows
 * LocalImagesFragment. It also schedules a one-time rate prompt and starts loading a native ad.
 * Pressing back closes an open drawer first, and otherwise shows an exit dialog that embeds the
 * native ad when one has loaded. The paused flag is shared by the lifecycle callbacks, the exit
 * dialogs and the delayed rate prompt, which appears only while the flag is false.
 */
package com.pribezo.love.livewallpaper.menu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.R;
import com.pribezo.love.livewallpaper.util.DataSyncService;
import com.pribezo.love.livewallpaper.util.PreferenceHelper;
import com.pribezo.moreappslibrary.moreApps.MoreApps;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {

    public static boolean isFirstRun = true;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView menuListView;
    private ArrayList<MenuItem> menuItems;
    private MenuAdapter menuAdapter;
    private AdLoader adLoader;
    private UnifiedNativeAd nativeAd;
    /**
     * True while the activity is paused or an exit dialog is open; the delayed rate prompt checks
     * it so it does not appear over either.
     */
    boolean paused = false;
    /**
     * Mirrors the drawer state from the toggle callbacks, so onBackPressed can close the drawer
     * instead of asking to exit.
     */
    boolean drawerOpen = false;

    /**
     * Copies the ad's content into the views bound in showNativeExitDialog, which must be bound
     * first because every getter here reads them. Optional views whose values are null become
     * INVISIBLE rather than GONE, so the layout keeps their space. The caller must pass a non-null
     * ad.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.a());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.e());
        NativeAd.Image icon = nativeAd.d();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.f());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Finds the fragment on screen, for instanceof checks only. With an empty back stack it
     * returns a fresh LocalImagesFragment rather than looking one up, because that fragment is
     * committed without a back stack entry. Otherwise it looks up the fragment whose tag equals
     * the name of the top back stack entry; this works for "Online", which is added with the same
     * tag and name.
     */
    private Fragment getCurrentFragment() {
        Fragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();

        if (fm.getBackStackEntryCount() == 0) {
            fragment = new LocalImagesFragment();
        } else {
            String fragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        return fragment;
    }

    /**
     * Shows the rate prompt at most once per process, using AppConstants.rateDialogShown, which is
     * set before the dialog appears. Choosing Rate opens the store web page and saves isReviewed,
     * so onCreate never schedules the prompt again; Later only closes it.
     */
    private void showRateDialog() {
        AppConstants.rateDialogShown = true;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us");
        builder.setMessage("If you like this wallpaper then, Please take a moment to rate the app. Thank you for your support!!!");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String url = "https://play.google.com/store/apps/details?id=" + getString(R.string.package_name);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                //Storing Preference
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isReviewed", true);
                editor.commit();
            }
        });
        builder.setNegativeButton("Later", null);
        builder.show();
    }

    private void findViews() {
        menuListView = (ListView) findViewById(R.id.list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
    }

    /**
     * Needs findViews and the menuItems list from onCreate first, because it fills and binds that
     * list and hooks the toggle to the toolbar and the drawer.
     */
    private void setupDrawer() {
        addMenuItems();
        menuAdapter = new MenuAdapter(this, R.layout.item_listview, menuItems);
        menuListView.setAdapter(menuAdapter);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpen = true;
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpen = false;
            }

        };

        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * The titles double as identifiers: onMenuItemClick compares them by string equality, so a
     * renamed entry must be renamed there too.
     */
    private void addMenuItems() {
        menuItems.add(new MenuItem(R.drawable.ic_launcher, "Classics"));
        menuItems.add(new MenuItem(R.drawable.ic_launcher, "Online"));
        menuItems.add(new MenuItem(R.drawable.ic_launcher, "Share"));
        menuItems.add(new MenuItem(R.drawable.ic_launcher, "Rate Us"));
        menuItems.add(new MenuItem(R.drawable.ic_launcher, "More Apps"));
    }

    /**
     * Requests one ad. The loaded-ad listener keeps the ad in nativeAd, and the AdListener
     * callback that receives an error code clears it, so onBackPressed falls back to the plain
     * exit dialog.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnitId);
        adLoader = builder.a(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void a(UnifiedNativeAd nativeAdData) {
                Log.e("MainActivity", "Native ads loaded sucessfully");
                nativeAd = nativeAdData;
            }
        }).a(new AdListener() {
            @Override
            public void a(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");

                nativeAd = null;
            }
        }).a();
        adLoader.a(new AdRequest.Builder().a(), 1);
    }

    /**
     * Dispatches on the item title, and every branch ends by closing the drawer. Classics and
     * Online swap fragments only when the other section is on screen, so choosing the current
     * section just closes the drawer.
     */
    public void onMenuItemClick(MenuItem menuItem) {
        Fragment fragment = getCurrentFragment();
        if (menuItem.getTitle().equals("Classics")) {
            if (!(fragment instanceof LocalImagesFragment)) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                // Classics replaces the container without a back stack entry. The popBackStack,
                // queued before the commit, removes any "Online" entry, so the stack ends empty,
                // which getCurrentFragment relies on.
                t.replace(R.id.container, LocalImagesFragment.newInstance());
                getSupportFragmentManager().popBackStack();
                t.commit();
                getSupportActionBar().setTitle(menuItem.getTitle());
            }
        } else if (menuItem.getTitle().equals("Online")) {
            if (!(fragment instanceof OnlineImagesFragment)) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.replace(R.id.container, OnlineImagesFragment.newInstance(), "Online");
                // The entry is named and tagged "Online" so getCurrentFragment can find it, and
                // popping first keeps at most one entry on the stack.
                t.addToBackStack("Online");
                getSupportFragmentManager().popBackStack();
                t.commit();
                getSupportActionBar().setTitle(menuItem.getTitle());
            }
        } else if (menuItem.getTitle().equals("Share")) {
            // Shares a plain-text recommendation with this app's store link through a chooser; any
            // exception is swallowed.
            try {
                String applicationPackageName = getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Love Live Wallpaper");
                shareBody = "\nLet me recommend you this application\n\n";
                shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + applicationPackageName + "\n\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share with.."));
            } catch (Exception ex) {

            }
        } else if (menuItem.getTitle().equals("Rate Us")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                // The market link opens only if some activity can handle it. If none can, or
                // starting it throws, the store's web page opens instead.
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
                    startActivity(intent);
                } else {
                    throw new ActivityNotFoundException();
                }
            } catch (Exception e) {
                String strUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(strUrl));
                startActivity(i);
            }
        } else if (menuItem.getTitle().equals("More Apps")) {
            // Falls back to the publisher's store search page when the MoreApps activity cannot be
            // started.
            try {
                Intent i2 = new Intent(this, MoreApps.class);
                startActivity(i2);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio")));
            }
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Binds the ad's asset views before populateNativeAd reads them, then shows a cancelable
     * dialog that contains the ad; it is called only when nativeAd is non-null. Setting paused
     * keeps the rate prompt away. Yes finishes the activity and No clears paused, while cancelling
     * by back or an outside touch leaves paused set until onResume.
     */
    void showNativeExitDialog() {
        final View promptView = getLayoutInflater().inflate(R.layout.app_close_popup, null);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) promptView.findViewById(R.id.ad_view);

        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        populateNativeAd(nativeAd, adView);

        paused = true;

        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("Close")
                .setView(promptView)
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                paused = false;
                            }
                        }).show();
    }

    /**
     * Same flow as showNativeExitDialog, with a text message in place of the ad.
     */
    void showExitDialog() {
        paused = true;
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("Close")
                .setMessage("Are you sure, you want to close this app?")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                paused = false;
                            }
                        }).show();
    }

    /**
     * Back never leaves directly: it closes an open drawer, and otherwise asks for confirmation,
     * using the ad dialog when an ad has loaded.
     */
    @Override
    public void onBackPressed() {
        if (drawerOpen) {
            drawerLayout.closeDrawers();
            Log.v("BackPressed", "true");
        } else {
            Log.v("BackPressed", "false");
            if (nativeAd != null) {
                showNativeExitDialog();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle needs configuration changes forwarded to it to keep its indicator up
        // to date.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_main);

        // Resolve the drawable resource ids of the images from their names
        for (int i = 0; i < AppConstants.imageNames.length; i++) {
            // getIdentifier returns 0 for a name with no matching drawable, and imageResIds must
            // be at least as long as imageNames.
            int resId = getResources().getIdentifier(AppConstants.imageNames[i], "drawable", getPackageName());
            AppConstants.imageResIds[i] = resId;
        }

      /* Getting and saving the desired width and height of wallpaper */
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.this);
        // The desired minimum wallpaper size in pixels is saved under the "desiredWidth" and
        // "desiredHeight" keys.
        PreferenceHelper.putPreference(MainActivity.this, "desiredWidth", wallpaperManager.getDesiredMinimumWidth());
        PreferenceHelper.putPreference(MainActivity.this, "desiredHeight", wallpaperManager.getDesiredMinimumHeight());
      /* Ends Getting and saving the desired width and height of wallpaper */

        startService(new Intent(this, DataSyncService.class));

        // Must exist before setupDrawer, which appends the menu entries to it.
        menuItems = new ArrayList<>();
        findViews();
        setSupportActionBar(toolbar);


        setupDrawer();

        // The first fragment is committed without a back stack entry, which matches the
        // empty-stack case in getCurrentFragment.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.container, LocalImagesFragment.newInstance());

        t.commit();


        getSupportActionBar().setTitle("Love Wallpaper");
        // A white 20dip TextView stands in for the standard title and copies the title text once.
        TextView titleTextView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams titleTextViewLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleTextViewLayoutParams);
        titleTextView.setText(getSupportActionBar().getTitle());
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the custom view is
        // the title that shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(titleTextView);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        boolean isReviewed = sharedPreferences.getBoolean("isReviewed", false);
        // The prompt is scheduled only if the user has never tapped Rate and it has not been shown
        // in this process. It fires 4000 ms later and is skipped if paused is true at that moment,
        // for example after onPause or while an exit dialog is open.
        if (!isReviewed) {
            if(!AppConstants.rateDialogShown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused) {
                            showRateDialog();
                        }
                    }
                }, 4000);
            }
        }

        // Started last; a back press before the ad loads shows the plain exit dialog.
        loadNativeAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets a pending rate prompt skip itself while the activity is in the background.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // The loaded native ad holds its resources until it is destroyed.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer state after any restoration.
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        Log.e("main", "create");
    }
}
