/*
 * Starts LiveWallpaperService through TestHost as a wallpaper host would, then inspects the scene
 * of l(). It checks the default background, the four scene children, and how the last child's h
 * initializer reacts to a tilt. It also checks a bundled wallpaper chosen in the preferences, both
 * at start and when the choice changes while running.
 */
package com.pribezo.love.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import org.andengine.c.b.ParticleInitializer;
import org.andengine.c.b.b.h;
import org.andengine.c.c.e;
import org.andengine.opengl.c.c.c_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /**
     * Source of the scene background's texture region; OnlineImageViewPagerTest reuses this
     * helper.
     */
    static c_2 background(LiveWallpaperService service) {
        return (c_2) service.l().getScene().getBackground().getSprite().getTextureRegion();
    }

    @Test
    public void defaultSceneHasBundledBackgroundUnderFourParticleSystemsAndTiltSteersThem() {
        LiveWallpaperService service = TestHost.wallpaper();
        // No preferences are set in this test, so the scene uses the bundled default background.
        assertTrue(service.l().isRunning());
        assertEquals("gfx/pribezo00.jpg", background(service).getSource());
        assertEquals(480f, background(service).b(), 0f);
        e scene = service.l().getScene();
        assertEquals(4, scene.getChildren().size());
        org.andengine.c.b.a_2 last = (org.andengine.c.b.a_2) scene.getChildren().get(3);
        assertEquals("gfx/leaf1.png", ((c_2) last.getTextureRegion()).getSource());

        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        // Accelerometer values 1, 9, 0 are sent to the registered listeners; the last child's h
        // initializer is expected to change from them.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{1, 9, 0}).build());
        // Only the first h initializer is checked; return ends the test there, and fail below runs
        // only if none exists.
        for (ParticleInitializer initializer : last.getInitializers()) {
            if (initializer instanceof h) {
                h<?> velocity = (h<?>) initializer;
                // Expected for that reading: min x 6, max x -2, min y 25, max y 15.
                assertArrayEquals(new float[]{6, -2, 25, 15}, new float[]{velocity.getMinX(), velocity.getMaxX(),
                        velocity.getMinY(), velocity.getMaxY()}, 0f);
                return;
            }
        }
        fail("no velocity initializer");
    }

    @Test
    public void storedAndChangedBundledChoiceGiveTheBackgroundAndRestart() {
        // Type "Starndard" with a drawable id in Selected is a bundled choice, and its texture
        // source reads "res:" followed by the id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Type", "Starndard")
                .putString("Selected", String.valueOf(R.drawable.wallpaper_01)).commit();
        LiveWallpaperService service = TestHost.wallpaper();
        assertEquals("res:" + R.drawable.wallpaper_01, background(service).getSource());
        service.l().c();
        // Changing Selected while the service runs must swap the background without a new start
        // and leave l() running.
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putString("Selected", String.valueOf(R.drawable.wallpaper_02)).commit();
        assertEquals("res:" + R.drawable.wallpaper_02, background(service).getSource());
        // c() of the new region is expected to be 640.
        assertEquals(640f, background(service).c(), 0f);
        assertTrue(service.l().isRunning());
    }
}
