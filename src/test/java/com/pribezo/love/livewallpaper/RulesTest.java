/*
 * Checks two rules with fixed numbers: ImageScaler's centred crop for a square target, and the
 * device fields that ApiClient adds to a request.
 */
package com.pribezo.love.livewallpaper;

import static com.pribezo.love.livewallpaper.ImageScaler.ScaleMode.CROP;
import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Build;

import apistub.WallpaperApiServer;

import com.pribezo.love.livewallpaper.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void cropTakesTheCentredRegionOfTheTargetRatio() {
        // Worked: a 1000x500 source into 400x400 keeps a 500x500 square, limited by the height,
        // offset (1000 - 500) / 2 = 250 from the left; the tall source gets the same offset from
        // the top.
        assertEquals(new Rect(250, 0, 750, 500), ImageScaler.getSourceRect(1000, 500, 400, 400, CROP));
        assertEquals(new Rect(0, 250, 500, 750), ImageScaler.getSourceRect(500, 1000, 400, 400, CROP));
        // With CROP the target is the whole 400x400 area.
        assertEquals(new Rect(0, 0, 400, 400), ImageScaler.getTargetRect(1000, 500, 400, 400, CROP));
    }

    @Test
    public void everyApiRequestCarriesDeviceModelOsVersionAndPlatform() throws Exception {
        WallpaperApiServer server = TestHost.server();
        String manufacturer = Build.MANUFACTURER, model = Build.MODEL;
        // A lower-case manufacturer goes in; deviceModel must carry it capitalised and joined to
        // the model by a space.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "SM-G960F");
        try {
            ApiClient.createService().getImages("online_a.png", "t", "").execute();
            Map<String, String> query = server.lastQuery();
            assertEquals("Samsung SM-G960F", query.get("deviceModel"));
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), query.get("deviceOsVersion"));
            assertEquals("1", query.get("platform"));
        } finally {
            // Build fields are static, so they are restored for later tests.
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
    }
}
