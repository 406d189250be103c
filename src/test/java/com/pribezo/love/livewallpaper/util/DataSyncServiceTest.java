/*
 * Robolectric tests for DataSyncService against the test WallpaperApiServer from TestHost. They
 * check the query parameters a sync sends, the rows it leaves in ImageDatabaseHelper, and the
 * grid-loaded broadcast that starts a further sync. They also check that ResultCallbackReceiver
 * hands results to its callback. AppConstants.loadingImages is static and shared with the service;
 * tests that set it decide whether a sync may write rows.
 */
package com.pribezo.love.livewallpaper.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import apistub.WallpaperApiServer;

import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataSyncServiceTest {
    /**
     * The same application context serves the database helper and LocalBroadcastManager, so the
     * service and the test see one table and one broadcast bus.
     */
    Context app = RuntimeEnvironment.getApplication();
    WallpaperApiServer server;
    String main;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        server = TestHost.server();
        main = server.mainPath();
    }

    /**
     * Returns the stored rows in table order, so comparing with served() checks the order as well
     * as the contents.
     */
    List<String> mainUrls() {
        List<String> urls = new ArrayList<>();
        for (ImageRecord record : new ImageDatabaseHelper(app).getImages()) urls.add(record.getMainUrl());
        return urls;
    }

    List<String> served(String prefix) {
        return Arrays.asList(prefix + "online_a.png", prefix + "online_b.png", prefix + "online_c.png");
    }

    /**
     * Imitates the grid's notice that it finished loading; a service created earlier reacts by
     * starting a sync. Idling delivers the local broadcast.
     */
    void gridLoaded() throws InterruptedException {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.pribezo.lovewallpaper.Result.Service")
                .putExtra("resultCode", 1).putExtra("resultValue", "Completed"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncAppendsNewPicturesThenSendsTheListItHolds() throws Exception {
        TestHost.sync(app);
        assertEquals(served(main), mainUrls());
        assertEquals(server.mainPath().replace("main", "thumb") + "online_a.png", new ImageDatabaseHelper(app).getImages().get(0).getThumbUrl());
        Map<String, String> query = server.lastQuery();
        // With an empty table the sync sends an empty list and an empty base URL.
        assertEquals("", query.get("list"));
        assertEquals("", query.get("main_base_url"));
        byte[] sha = MessageDigest.getInstance("SHA").digest(new byte[]{1, 2});
        // The token is the SHA-1 digest of the bytes 1 and 2, Base64-encoded without line breaks.
        assertEquals(Base64.encodeToString(sha, Base64.NO_WRAP), query.get("token"));

        TestHost.sync(app);
        // The second sync lists the stored file names, comma-joined in table order.
        assertEquals("online_a.png,online_b.png,online_c.png", server.lastQuery().get("list"));
        // The base URL sent is the main path with its last character dropped, so a path ending in
        // a slash is sent without it.
        assertEquals(main.substring(0, main.length() - 1), server.lastQuery().get("main_base_url"));
        // The table is unchanged, so nothing the server serves a second time is appended twice.
        assertEquals(served(main), mainUrls());
    }

    @Test
    public void syncAgainstAnotherPathReplacesTheTable() throws Exception {
        new ImageDatabaseHelper(app).saveImage(new ImageRecord("http://old.example/t/x.png", "http://old.example/m/x.png"));
        TestHost.sync(app);
        // The stored row under another path is gone: this sync replaced the whole table.
        assertEquals(served(main), mainUrls());
    }

    @Test
    public void writesNoRowsWhileTheGridIsLoading() throws Exception {
        AppConstants.loadingImages = true;
        Map<String, String> before = server.lastQuery();
        TestHost.signed(app);
        Robolectric.buildService(DataSyncService.class).create().startCommand(0, 1);
        // A new request shows up as a different map instance; equal contents would not tell two
        // requests apart.
        TestHost.waitFor(() -> server.lastQuery() != before);
        TestHost.run(500);
        // The request was sent, but with loadingImages set the sync stores nothing.
        assertTrue(mainUrls().isEmpty());
    }

    @Test
    public void gridLoadStartsOneMoreSyncOnlyOnce() throws Exception {
        // Created but never started, so the grid-loaded broadcast is the only thing that starts a
        // sync here.
        Robolectric.buildService(DataSyncService.class).create();
        // One that writes nothing, as while the grid loads, leaves the next grid load free to sync.
        AppConstants.loadingImages = true;
        Map<String, String> skipped = server.lastQuery();
        gridLoaded();
        TestHost.waitFor(() -> server.lastQuery() != skipped);
        TestHost.run(500);
        AppConstants.loadingImages = false;
        final boolean[] done = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, new IntentFilter("com.pribezo.lovewallpaper.Result.Activity"));
        // Now that loading is over, this sync stores the rows and announces completion on the
        // activity's result action.
        gridLoaded();
        TestHost.waitFor(() -> done[0]);
        assertEquals(served(main), mainUrls());
        Map<String, String> before = server.lastQuery();
        gridLoaded();
        TestHost.run(500);
        // The same map instance means no request was sent: only one further sync runs after the
        // one that wrote rows.
        assertSame(before, server.lastQuery());
    }

    @Test
    public void resultReceiverHandsResultsToItsCallbackOnItsHandler() {
        final int[] got = {0};
        ResultCallbackReceiver receiver = new ResultCallbackReceiver(new Handler(Looper.getMainLooper()));
        receiver.setCallback((code, data) -> got[0] = code * 100 + data.getInt("n"));
        Bundle data = new Bundle();
        data.putInt("n", 7);
        receiver.send(3, data);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback runs on the handler's looper, so it fires only at the idle; code 3 and n 7
        // give 3 * 100 + 7 = 307.
        assertEquals(307, got[0]);
    }
}
