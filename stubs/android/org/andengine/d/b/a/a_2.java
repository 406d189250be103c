// Stand-in for AndEngine's BaseLiveWallpaperService: runs the create callbacks on surface creation and forwards the accelerometer.
package org.andengine.d.b.a;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Unlike AndEngine's base service, which drives a GL render loop, this stub draws nothing: each
 * surface creation reruns the resource, scene and populate callbacks in order, then hands the
 * scene to the engine.
 */
public abstract class a_2 extends WallpaperService {

    private org.andengine.b.a_2 engine;
    private final org.andengine.opengl.VertexBufferObjectManager vertexBufferObjectManager =
            new org.andengine.opengl.VertexBufferObjectManager();
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    public abstract org.andengine.b.c.b_2 a();

    public abstract org.andengine.b.a_2 a(org.andengine.b.c.b_2 engineOptions);

    public abstract void a(org.andengine.f.a_2.a_3 callback);

    public abstract void a(org.andengine.f.a_2.b_2 callback);

    public abstract void a(org.andengine.c.c.e scene, org.andengine.f.a_2.c_2 callback);

    @Override
    public void onCreate() {
        super.onCreate();
        engine = a(a());
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                runCreateResources();
            }
        };
    }

    @Override
    public void onDestroy() {
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
        super.onDestroy();
    }

    private void runCreateResources() {
        a(new org.andengine.f.a_2.a_3() {
            @Override
            public void a() {
                runCreateScene();
            }
        });
    }

    private void runCreateScene() {
        a(new org.andengine.f.a_2.b_2() {
            @Override
            public void a(org.andengine.c.c.e scene) {
                runPopulateScene(scene);
            }
        });
    }

    private void runPopulateScene(final org.andengine.c.c.e scene) {
        a(scene, new org.andengine.f.a_2.c_2() {
            @Override
            public void a() {
                engine.setScene(scene);
                engine.b();
            }
        });
    }

    public org.andengine.b.a_2 l() {
        return engine;
    }

    public org.andengine.opengl.VertexBufferObjectManager m() {
        return vertexBufferObjectManager;
    }

    public org.andengine.opengl.TextureManager n() {
        return engine.h();
    }

    public void a(final org.andengine.e.a.a.c_2 listener) {
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {
            private float x, y;

            @Override
            public void onSensorChanged(SensorEvent event) {
                x = event.values[0];
                y = event.values[1];
                listener.b(new org.andengine.e.a.a.a_2(x, y));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Accuracy changes reach the listener with the last sampled x and y, not an
                // accuracy value as in AndEngine.
                listener.a(new org.andengine.e.a.a.a_2(x, y));
            }
        };
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }
}
