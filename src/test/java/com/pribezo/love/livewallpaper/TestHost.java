package com.pribezo.love.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v4.content.LocalBroadcastManager;

import apistub.WallpaperApiServer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribezo.love.livewallpaper.util.DataSyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests: the stand-in API server on 127.0.0.1, a device's package
 * signature and wallpaper size hints, and waiting for work that ends on the main looper.
 */
public class TestHost {
    static WallpaperApiServer server;

    public static WallpaperApiServer server() throws Exception {
        if (server == null) {
            server = new WallpaperApiServer(new File("src/test/resources/pictures"), 0);
            server.start();
            AppConstants.apiBaseUrl = server.baseUrl();
        }
        return server;
    }

    public static void reset() {
        AppConstants.syncing = false;
        AppConstants.loadingImages = false;
        AppConstants.rateDialogShown = false;
        ReflectionHelpers.setStaticField(DataSyncService.class, "syncDone", false);
        // Process-wide singletons outlive a test's application: start each test with fresh ones.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ImageLoader.getInstance().destroy();
        MyApplication.initImageLoader(RuntimeEnvironment.getApplication());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Lets the device run for a while: background work, posted messages and frames. */
    public static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The status-bar colour of a one-colour picture: the average of its top 300 rows, its colour. */
    public static int statusColor(Bitmap b) {
        return b.getPixel(0, 0);
    }

    /** Same colour within the rounding of RGB_565 thumbnails. */
    public static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }

    /** Starts the live wallpaper as the wallpaper host does, on a device with an accelerometer. */
    public static LiveWallpaperService wallpaper() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return service;
    }

    /** This app's live wallpaper is the device's current one, as after the user picked it in the chooser. */
    public static void wallpaperActive(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(context), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, new ComponentName(context, LiveWallpaperService.class)));
    }

    /** A device's package always carries its signing certificate. */
    public static void signed(Context context) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0102")};
    }

    /** Runs DataSyncService as the system starts it and waits for its "Completed" broadcast. */
    public static void sync(Context context) throws Exception {
        sync(context, new Intent(context, DataSyncService.class));
    }

    public static void sync(Context context, Intent started) throws Exception {
        server();
        signed(context);
        final boolean[] done = {false};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                done[0] = true;
            }
        }, new IntentFilter("com.pribezo.lovewallpaper.Result.Activity"));
        Robolectric.buildService(DataSyncService.class, started).create().startCommand(0, 1);
        waitFor(() -> done[0]);
    }

    /** A launcher's desired wallpaper size, as the device's wallpaper service reports it. */
    public static void wallpaperHints(int width, int height) {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        final Object service = ReflectionHelpers.getField(globals, "mService");
        final int[] hint = {width, height};
        Class<?> type = service.getClass().getInterfaces()[0];
        ReflectionHelpers.setField(globals, "mService", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setDimensionHints":
                            hint[0] = (int) args[0];
                            hint[1] = (int) args[1];
                            return null;
                        case "getWidthHint":
                            return hint[0];
                        case "getHeightHint":
                            return hint[1];
                        default:
                            return method.invoke(service, args);
                    }
                }));
    }
}
