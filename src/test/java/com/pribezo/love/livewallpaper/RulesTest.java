package com.pribezo.love.livewallpaper;

import static com.pribezo.love.livewallpaper.ImageScaler.ScaleMode.CROP;
import static com.pribezo.love.livewallpaper.ImageScaler.ScaleMode.FIT;
import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Build;

import apistub.WallpaperApiServer;

import com.pribezo.love.livewallpaper.api.ApiClient;
import com.pribezo.love.livewallpaper.api.model.ImageListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void cropTakesTheCentredRegionOfTheTargetRatioAndFitKeepsTheImageRatio() {
        assertEquals(new Rect(250, 0, 750, 500), ImageScaler.getSourceRect(1000, 500, 400, 400, CROP));
        assertEquals(new Rect(0, 250, 500, 750), ImageScaler.getSourceRect(500, 1000, 400, 400, CROP));
        assertEquals(new Rect(0, 0, 400, 400), ImageScaler.getTargetRect(1000, 500, 400, 400, CROP));
        assertEquals(new Rect(0, 0, 1000, 500), ImageScaler.getSourceRect(1000, 500, 400, 400, FIT));
        assertEquals(new Rect(0, 0, 400, 200), ImageScaler.getTargetRect(1000, 500, 400, 400, FIT));
        assertEquals(new Rect(0, 0, 200, 400), ImageScaler.getTargetRect(500, 1000, 400, 400, FIT));
    }

    @Test
    public void everyApiRequestCarriesDeviceModelOsVersionAndPlatform() throws Exception {
        WallpaperApiServer server = TestHost.server();
        String manufacturer = Build.MANUFACTURER, model = Build.MODEL;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "SM-G960F");
        try {
            ImageListResponse answer = ApiClient.createService().getImages("online_a.png", "t", "").execute().body();
            assertEquals(1, answer.getStatus());
            assertEquals(Arrays.asList("online_b.png", "online_c.png"), answer.getFileNames());
            Map<String, String> query = server.lastQuery();
            assertEquals("Samsung SM-G960F", query.get("deviceModel"));
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), query.get("deviceOsVersion"));
            assertEquals("1", query.get("platform"));
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "");
            ApiClient.getDeviceModel();
            fail("an empty manufacturer has no first letter");
        } catch (StringIndexOutOfBoundsException expected) {
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
    }
}
