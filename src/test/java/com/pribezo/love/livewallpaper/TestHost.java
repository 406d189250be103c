package com.pribezo.love.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import apistub.WallpaperApiServer;

import com.pribezo.love.livewallpaper.util.DataSyncService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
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
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs DataSyncService as the system starts it and waits for its "Completed" broadcast. */
    public static void sync(Context context) throws Exception {
        server();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0102")};
        final boolean[] done = {false};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                done[0] = true;
            }
        }, new IntentFilter("com.pribezo.lovewallpaper.Result.Activity"));
        Robolectric.setupService(DataSyncService.class);
        waitFor(() -> done[0]);
    }

    /** A launcher's desired wallpaper size, as the device's wallpaper service reports it. */
    public static void wallpaperHints(int width, int height) {
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        final Object service = ReflectionHelpers.getField(globals, "mService");
        final int[] hint = {width, height};
        Class<?> type = service.getClass().getInterfaces()[0];
        ReflectionHelpers.setField(globals, "mService", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "suggestDesiredDimensions":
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
