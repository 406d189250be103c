/*
 * Runs the app and the live wallpaper under Robolectric and prints what each shows, instead of
 * asserting. app launches MainActivity against the local test API and lets the sync service run.
 * It then prints the title, drawer rows and grid sizes, and saves screenshots of the Classics and
 * Online grids. wallpaper prints the started scene's background and the settings of each child.
 */
package com.pribezo.love.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribezo.love.livewallpaper.menu.MainActivity;
import com.pribezo.love.livewallpaper.menu.MenuItem;

import org.andengine.c.Entity;
import org.andengine.c.c.e;
import org.andengine.opengl.c.c.c_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start commands: the app as its user starts it, and the live wallpaper as the
 * wallpaper host starts it, with Robolectric as the device. Not a test; surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Draws the whole window, decor included, into an ARGB bitmap at its laid-out size and writes
     * it as a PNG to target/<name>.png, relative to the working directory.
     */
    static void screenshot(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File("target", name + ".png");
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    @Test
    public void app() throws Exception {
        TestHost.reset();
        // ApiClient reads apiBaseUrl once, so the server's URL has to be set before MainActivity
        // can build the client.
        TestHost.server();
        System.out.println("API stand-in: " + AppConstants.apiBaseUrl);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The system runs the service that MainActivity started; the sync ends with "Completed".
        TestHost.sync(main, shadowOf(main).getNextStartedService());
        // Gives posted work, image loads and frames 1.5 seconds before the screen is read.
        TestHost.run(1500);
        System.out.println("title: " + ((TextView) main.getSupportActionBar().getCustomView()).getText());
        ListView drawer = main.findViewById(R.id.list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("drawer row: " + ((MenuItem) drawer.getAdapter().getItem(i)).getTitle());
        }
        System.out.println("Classics grid: " + ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount() + " wallpapers");
        screenshot("classics", main);
        main.onMenuItemClick(new MenuItem(R.drawable.ic_launcher, "Online"));
        // Gives the Online grid's pictures 3 seconds to load before the count and the screenshot.
        TestHost.run(3000);
        System.out.println("Online grid: " + ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount() + " pictures");
        screenshot("online", main);
    }

    @Test
    public void wallpaper() {
        LiveWallpaperService service = TestHost.wallpaper();
        e scene = service.l().getScene();
        c_2 background = (c_2) scene.getBackground().getSprite().getTextureRegion();
        System.out.println("engine running: " + service.l().isRunning());
        // b() and c() are printed as whole numbers joined by "x".
        System.out.println("background: " + background.getSource() + " " + (int) background.b() + "x" + (int) background.c());
        for (Entity child : scene.getChildren()) {
            // The cast assumes every scene child is an a_2; a child of another kind would throw
            // here.
            org.andengine.c.b.a_2 particles = (org.andengine.c.b.a_2) child;
            System.out.println("particle system: " + ((c_2) particles.getTextureRegion()).getSource() + " from x "
                    + particles.getEmitter().getX() + ", up to " + particles.getParticlesMax() + " particles, "
                    + particles.getInitializers().size() + " initializers, " + particles.getModifiers().size() + " modifiers");
        }
    }
}
