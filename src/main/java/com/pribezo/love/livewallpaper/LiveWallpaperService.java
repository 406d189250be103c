/*
 * Runs a live wallpaper. Engine-option creation measures the display into the static width and
 * height and registers for preference changes. Resource loading then builds four 64x64 particle
 * textures and a 1024x2048 background atlas, picked from the "Selected" and "Type" preferences.
 * createScene builds a scene from that background and four particle systems, so it depends on
 * screenWidth, screenHeight and backgroundRegion already being set. Acceleration readings retune
 * velocityInitializer, and a later change to "Selected" rebuilds the background with the same
 * selection rules.
 */
package com.pribezo.love.livewallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.opengl.GLES20;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

public class LiveWallpaperService extends org.andengine.d.b.a.a_2
	implements  SharedPreferences.OnSharedPreferenceChangeListener, org.andengine.e.a.a.c_2{

	/**
	 * Defaults that a() replaces with the measured display size; the scene and camera sizes are
	 * read from these.
	 */
	private static int screenWidth = 800, screenHeight=1280;
	SharedPreferences preferences;
	private  org.andengine.b.a.a_2 camera;
	private  org.andengine.c.c.e scene;
	private org.andengine.opengl.c.c.b_2 heartRegion,leafRegion,heart2Region,leaf1Region;
	private org.andengine.opengl.c.a.a.a_2 heartTexture,leafTexture,heart2Texture,leaf1Texture,backgroundAtlas;
	private org.andengine.c.b.b.h<org.andengine.c.e.b_2> velocityInitializer;
	private org.andengine.opengl.c.c.c_2 backgroundRegion;
	private SharedPreferences defaultPreferences = null;

	final DisplayMetrics displayMetrics = new DisplayMetrics();

	@Override
	public org.andengine.b.a_2 a(final org.andengine.b.c.b_2 engineOptions) {
		Log.e("process","onCreateEngine");
		return new org.andengine.b.b_2(engineOptions, 16);
	}

	@SuppressLint("NewApi")
	@Override
	public org.andengine.b.c.b_2 a(){
		Log.e("engine option","create");
		// The same default preferences are fetched again in resource creation and in the listener,
		// so this field always holds that one store.
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		wm.getDefaultDisplay().getRotation();

		// getSize exists from API 13 (HONEYCOMB_MR2) onward; older devices fall back to the
		// deprecated width and height getters, and both paths store the same two values.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			final Display display = wm.getDefaultDisplay();
			@SuppressWarnings("deprecation")
			final int width = display.getWidth();  // deprecated
			@SuppressWarnings("deprecation")
			final int height = display.getHeight();  // deprecated
			
			screenWidth=width;
			screenHeight=height;
			
		} else {
			final Display display = wm.getDefaultDisplay();
			final Point size = new Point();
			display.getSize(size);
			final int width = size.x;
			final int height = size.y;
			screenWidth=width;
			screenHeight=height;
		}
		WallpaperManager.getInstance(this);

		// Spans the full measured screen from the origin, for example 0,0 to 1080,1920 on a
		// 1080x1920 display.
		camera = new org.andengine.b.a.a_2(0, 0,screenWidth, screenHeight);

		Log.v("sizes",displayMetrics.scaledDensity + " ");
		defaultPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		defaultPreferences.registerOnSharedPreferenceChangeListener(this);
		// The null key makes the listener skip its "Selected" branch, so this call only logs "null
		// change"; the background is first chosen during resource creation instead.
		onSharedPreferenceChanged(defaultPreferences, null);

		// Uses the same measured width and height as the camera, with the orientation fixed to
		// portrait.
		return new org.andengine.b.c.b_2(true, org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.c_2(screenWidth,screenHeight), camera);
	}

	@Override
	public void a(org.andengine.c.c.e pScene, org.andengine.f.a_2.c_2 populateCallback){
		Log.e("process","onPopulateScene");
		// Nothing is added here; the scene is fully built in createScene, so this only completes
		// the callback.
		populateCallback.a();
	}

	@Override
	public void a(org.andengine.e.a.a.a_2 accelerationData) {
		Log.e("process","onAccelerationAccuracyChanged");
	}

	@Override
	public void a(org.andengine.f.a_2.a_3 resourcesCallback){
		Log.e("create resouce","create");
		// Each image gets its own 64x64 texture and is placed at its origin, so one texture holds
		// exactly one image.
		heartTexture = new org.andengine.opengl.c.a.a.a_2(n(), 64, 64,org.andengine.opengl.c.f.f);
		leafTexture = new org.andengine.opengl.c.a.a.a_2(n(), 64, 64,org.andengine.opengl.c.f.f);
		heart2Texture = new org.andengine.opengl.c.a.a.a_2(n(), 64, 64,org.andengine.opengl.c.f.f);
		leaf1Texture = new org.andengine.opengl.c.a.a.a_2(n(), 64, 64,org.andengine.opengl.c.f.f);

		heartRegion = org.andengine.opengl.c.a.a.b_2.a(heartTexture, this, "gfx/heart5.png", 0, 0);
		leafRegion = org.andengine.opengl.c.a.a.b_2.a(leafTexture, this, "gfx/leaf.png", 0, 0);
		heart2Region = org.andengine.opengl.c.a.a.b_2.a(heart2Texture, this, "gfx/heart2.png", 0, 0);
		leaf1Region = org.andengine.opengl.c.a.a.b_2.a(leaf1Texture, this, "gfx/leaf1.png", 0, 0);
		l().h().a(heartTexture);
		l().h().a(leafTexture);
		l().h().a(heart2Texture);
		l().h().a(leaf1Texture);

		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		// The background gets a larger atlas with a different option constant than the four
		// particle textures.
		backgroundAtlas = new org.andengine.opengl.c.a.a.a_2(n(), 1024, 2048, org.andengine.opengl.c.f.a);

// Three cases: an empty "Selected" uses the bundled image; a "Type" of "Starndard" treats
// "Selected" as a numeric resource id; any other type treats it as a file path. A non-numeric
// "Selected" with type "Starndard" makes parseInt throw NumberFormatException.
if(preferences.getString("Selected", "").equals(""))
{
	// No background chosen yet: use the bundled default image.
	backgroundRegion = org.andengine.opengl.c.a.a.b_2.a(backgroundAtlas, this, "gfx/pribezo00.jpg", 0, 0);

	Log.e("selected","yes");

}else{
	if(preferences.getString("Type", "").equals("Starndard"))
	{
		// "Selected" holds a resource id.
		backgroundRegion = org.andengine.opengl.c.a.a.b_2.a(backgroundAtlas, this, Integer.parseInt(preferences.getString("Selected","")), 0, 0);
	}else
		// "Selected" holds a file path.
		backgroundRegion = org.andengine.opengl.c.a.a.b_2.a(backgroundAtlas, org.andengine.opengl.c.a.a.a.b_2.a(new File(preferences.getString("Selected",""))), 0, 0);

}
		backgroundAtlas.i();

		a(this);
		Log.v("process","onCreateResources");
		resourcesCallback.a();
	}

	@Override
	public void a(org.andengine.f.a_2.b_2 sceneCallback) {
		
		// The scene is built synchronously, so the callback always receives a non-null scene.
		createScene();
		sceneCallback.a(scene);
	}

	public void createScene() {
		scene=new org.andengine.c.c.e();
		scene.a(new org.andengine.c.c.a.d_2(new org.andengine.c.e.a_2(0.0f, 0.0f, screenWidth,
			screenHeight, backgroundRegion, m())));
		/* Initialize the first heart particle system. */
		int main=screenWidth/2;
		int quarterWidth=main/2;
		org.andengine.c.b.a.c_2 particleEmitter = new org.andengine.c.b.a.c_2(quarterWidth, -50.0f);
		org.andengine.c.b.a_2 particleSystem = new org.andengine.c.b.a_2(particleEmitter, 1.0f, 1.0f, 50, this.heartRegion, m());
		particleSystem.a(new org.andengine.c.b.b.d_2(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// velocityInitializer keeps only the most recent instance, and b() adjusts only that one.
		this.velocityInitializer = new org.andengine.c.b.b.h<>(-100.0f, 100.0f, 20.0f, 190.0f);
		particleSystem.a(this.velocityInitializer);
		particleSystem.a(new org.andengine.c.b.b.e());
		particleSystem.a(new org.andengine.c.b.b.a_2(0, 0));
		particleSystem.a(new org.andengine.c.b.b.g(0, 90));
		// The four systems differ only in their texture region, their emitter x and this argument:
		// 50, 45, 50 and 40.
		particleSystem.a(new org.andengine.c.b.c.c_2(50));
		// These four intervals cover 0 to 40 in steps of 10, and each ends on the value the next
		// one starts from: 0, -180, 90, 0, -90.
		particleSystem.a(new org.andengine.c.b.c.e(0, 10, 0, -180));
		particleSystem.a(new org.andengine.c.b.c.e(10, 20, -180, 90));
		particleSystem.a(new org.andengine.c.b.c.e(20, 30, 90, 0));
		particleSystem.a(new org.andengine.c.b.c.e(30, 40, 0, -90));
		// The value goes from 0 to 1 over 0 to 10, and from 1 back to 0 over 25 to 40.
		particleSystem.a(new org.andengine.c.b.c.a_2(0, 10, 0, 1));
		particleSystem.a(new org.andengine.c.b.c.a_2(25, 40, 1, 0));

		scene.b(particleSystem);
		/* Initialize the leaf particle system. */
		org.andengine.c.b.a.c_2 particleEmitter2 = new org.andengine.c.b.a.c_2(main,-50.0f);
		org.andengine.c.b.a_2 particleSystem2 = new org.andengine.c.b.a_2(particleEmitter2, 1.0f, 1.0f, 50, this.leafRegion, m());
		particleSystem2.a(new org.andengine.c.b.b.d_2(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		this.velocityInitializer = new org.andengine.c.b.b.h<>(-100.0f, 100.0f, 20.0f, 190.0f);
		particleSystem2.a(this.velocityInitializer);
		particleSystem2.a(new org.andengine.c.b.b.e());
		particleSystem2.a(new org.andengine.c.b.b.a_2(0, 0));
		particleSystem2.a(new org.andengine.c.b.b.g(0, 90));
		particleSystem2.a(new org.andengine.c.b.c.c_2(45));
		particleSystem2.a(new org.andengine.c.b.c.e(0, 10, 0, -180));
		particleSystem2.a(new org.andengine.c.b.c.e(10, 20, -180, 90));
		particleSystem2.a(new org.andengine.c.b.c.e(20, 30, 90, 0));
		particleSystem2.a(new org.andengine.c.b.c.e(30, 40, 0, -90));
		particleSystem2.a(new org.andengine.c.b.c.a_2(0, 10, 0, 1));
		particleSystem2.a(new org.andengine.c.b.c.a_2(25, 40, 1, 0));
		scene.b(particleSystem2);

		/* Initialize the second heart particle system. */
		org.andengine.c.b.a.c_2 particleEmitter3 = new org.andengine.c.b.a.c_2(main, -50.0f);
		org.andengine.c.b.a_2 particleSystem3 = new org.andengine.c.b.a_2(particleEmitter3, 1.0f, 1.0f, 50, this.heart2Region, m());
		particleSystem3.a(new org.andengine.c.b.b.d_2(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		this.velocityInitializer = new org.andengine.c.b.b.h<>(-100.0f, 100.0f, 20.0f, 190.0f);
		particleSystem3.a(this.velocityInitializer);
		particleSystem3.a(new org.andengine.c.b.b.e());
		particleSystem3.a(new org.andengine.c.b.b.a_2(0, 0));
		particleSystem3.a(new org.andengine.c.b.b.g(0, 90));
		particleSystem3.a(new org.andengine.c.b.c.c_2(50));
		particleSystem3.a(new org.andengine.c.b.c.e(0, 10, 0, -180));
		particleSystem3.a(new org.andengine.c.b.c.e(10, 20, -180, 90));
		particleSystem3.a(new org.andengine.c.b.c.e(20, 30, 90, 0));
		particleSystem3.a(new org.andengine.c.b.c.e(30, 40, 0, -90));
		particleSystem3.a(new org.andengine.c.b.c.a_2(0, 10, 0, 1));
		particleSystem3.a(new org.andengine.c.b.c.a_2(25, 40, 1, 0));

		scene.b(particleSystem3);

		/* Initialize the second leaf particle system. */
		org.andengine.c.b.a.c_2 particleEmitter4 = new org.andengine.c.b.a.c_2(main, -50.0f);
		org.andengine.c.b.a_2 particleSystem4 = new org.andengine.c.b.a_2(particleEmitter4, 1.0f, 1.0f, 50, this.leaf1Region, m());
		particleSystem4.a(new org.andengine.c.b.b.d_2(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		 velocityInitializer = new org.andengine.c.b.b.h<>(-100.0f, 100.0f, 20.0f, 190.0f);
		particleSystem4.a(velocityInitializer);
		particleSystem4.a(new org.andengine.c.b.b.e());
		particleSystem4.a(new org.andengine.c.b.b.a_2(0, 0));
		particleSystem4.a(new org.andengine.c.b.b.g(0, 90));
		particleSystem4.a(new org.andengine.c.b.c.c_2(40));
		particleSystem4.a(new org.andengine.c.b.c.e(0, 10, 0, -180));
		particleSystem4.a(new org.andengine.c.b.c.e(10, 20, -180, 90));
		particleSystem4.a(new org.andengine.c.b.c.e(20, 30, 90, 0));
		particleSystem4.a(new org.andengine.c.b.c.e(30, 40, 0, -90));
		particleSystem4.a(new org.andengine.c.b.c.a_2(0, 10, 0, 1));
		particleSystem4.a(new org.andengine.c.b.c.a_2(25, 40, 1, 0));
		scene.b(particleSystem4);

	}

	@Override
	public void b(org.andengine.e.a.a.a_2 pAccelerationData) {
		
		// The two horizontal bounds always differ by 8, and the two vertical ones by 10. For
		// readings of 1 and 9: horizontal 6, horizontalTo -2, vertical 25, verticalTo 15.
		final float horizontal = (pAccelerationData.a()+2.0f) * 2;
		final float horizontalTo = (pAccelerationData.a()-2.0f) * 2;
		final float vertical = (pAccelerationData.b()-4.0f) * 5;
		final float verticalTo = (pAccelerationData.b()-6.0f) * 5;

		// Reaches only the instance stored last in createScene, the one attached to the fourth
		// system. If this runs before createScene, the field is still null.
		this.velocityInitializer.a(horizontal,horizontalTo,vertical,verticalTo);
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Log.e("kkey",key + " change");
		// Only the "Selected" key rebuilds anything; other keys, and the null key from a(), just
		// log.
		if (key != null && key.equals("Selected")){
			preferences=PreferenceManager.getDefaultSharedPreferences(this);

			// Uses the same selection rules as resource creation, so both must change together.
			// The atlas of the background being replaced is released first.
			if (backgroundAtlas != null) backgroundAtlas.unload();
			// A new atlas is created on every change, so the old region is never reused.
			backgroundAtlas = new org.andengine.opengl.c.a.a.a_2(n(), 1024, 2048, org.andengine.opengl.c.f.a);

			if(preferences.getString("Selected", "").equals(""))
			{
				backgroundRegion = org.andengine.opengl.c.a.a.b_2.a(backgroundAtlas, this, "gfx/pribezo00.jpg", 0, 0);

			}else{
				if(preferences.getString("Type", "").equals("Starndard"))
				{
					backgroundRegion = org.andengine.opengl.c.a.a.b_2.a(backgroundAtlas, this, Integer.parseInt(preferences.getString("Selected","")), 0, 0);
				}else
					backgroundRegion = org.andengine.opengl.c.a.a.b_2.a(backgroundAtlas, org.andengine.opengl.c.a.a.a.b_2.a(new File(preferences.getString("Selected",""))), 0, 0);

			}backgroundAtlas.i();

			// The null check guards only the scene update below it; the two engine calls after it
			// run on every "Selected" change, whether or not a scene exists.
			if (scene != null)
				scene.a(new org.andengine.c.c.a.d_2(new org.andengine.c.e.a_2(0.0f, 0.0f, screenWidth,
					screenHeight, backgroundRegion, m())));

				// Restart the engine so the new background is shown.
				l().c();
				l().b();

		}
		
	}
}
